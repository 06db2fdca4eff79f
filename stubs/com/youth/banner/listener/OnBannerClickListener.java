/* Replacement for youth Banner 1.4's click listener (see Banner): positions count from 1. */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
