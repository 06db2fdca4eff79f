/* Stand-in for Pangle's full-screen video ad (not served): shown, it plays through and closes
 * at once. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity and scene arguments are unused, and nothing appears on screen; Pangle opens its
     * video player.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        if (listener == null) {
            return;
        }
        final FullScreenVideoAdInteractionListener l = listener;
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
                l.onVideoComplete();
                l.onAdClose();
            }
        });
    }
}
