/*
 * One-button dialog whose button calls watchTV on the listener, which must implement
 * SkipThisLevelClickEvent for the cast in onButton to succeed.
 */
package com.sybelia.simplegamelibrary.dialog;

/**
 * Skip the level by watching a video.
 */
public class SkipThisLevelDialog extends BaseDialog {
    public interface SkipThisLevelClickEvent extends OnClickListener {
        void watchTV(SkipThisLevelDialog dialog);
    }

    @Override
    protected String getText() {
        return "看一段视频就可以跳过本关";
    }

    @Override
    protected String[] getButtons() {
        return new String[]{"看视频跳过"};
    }

    @Override
    protected void onButton(int index) {
        ((SkipThisLevelClickEvent) mListener).watchTV(this);
    }
}
