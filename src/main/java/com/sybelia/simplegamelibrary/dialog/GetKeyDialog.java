/*
 * Offers three ways to earn a key, one button each; onButton maps the clicked button's index to
 * the matching GetKeyClickEvent callback.
 */
package com.sybelia.simplegamelibrary.dialog;

/**
 * No keys left: watch a video or share to get one.
 */
public class GetKeyDialog extends BaseDialog {
    public interface GetKeyClickEvent extends OnClickListener {
        void watchTV(GetKeyDialog dialog);

        void shareWechat(GetKeyDialog dialog);

        void shareQQ(GetKeyDialog dialog);
    }

    @Override
    protected String getText() {
        return "钥匙用完了，看视频或分享可以得到一把钥匙";
    }

    @Override
    protected String[] getButtons() {
        return new String[]{"看视频", "分享到朋友圈", "分享到QQ"};
    }

    /**
     * Index 0 is the video, 1 the first share and any other index the second share; this order
     * must match getButtons, and the listener must implement GetKeyClickEvent.
     */
    @Override
    protected void onButton(int index) {
        GetKeyClickEvent event = (GetKeyClickEvent) mListener;
        if (index == 0) {
            event.watchTV(this);
        } else if (index == 1) {
            event.shareWechat(this);
        } else {
            event.shareQQ(this);
        }
    }
}
