/*
 * Four-button dialog whose text can be supplied through newInstance; each button's index is routed
 * to one GetLifeClickEvent callback.
 */
package com.sybelia.simplegamelibrary.dialog;

/**
 * Out of lives (or asking for one): watch a video or share, go back, or carry on.
 */
public class GetLifeDialog extends BaseDialog {
    public interface GetLifeClickEvent extends OnClickListener {
        void cancel(GetLifeDialog dialog);

        void back(GetLifeDialog dialog);

        void share(GetLifeDialog dialog);

        void watchTv(GetLifeDialog dialog);
    }

    public static GetLifeDialog newInstance(String text) {
        return withText(new GetLifeDialog(), text);
    }

    @Override
    protected String getText() {
        // Without arguments, as when built with the plain constructor, the fixed default text is
        // shown; newInstance always sets arguments, so its text is used instead.
        return getArguments() != null ? getArguments().getString("text") : "生命用完了，看视频或分享可以得到一条生命";
    }

    @Override
    protected String[] getButtons() {
        return new String[]{"看视频", "分享", "返回", "取消"};
    }

    /**
     * Indexes 0 to 3 map to video, share, back and cancel, in the order getButtons lists them; the
     * final else handles cancel.
     */
    @Override
    protected void onButton(int index) {
        GetLifeClickEvent event = (GetLifeClickEvent) mListener;
        if (index == 0) {
            event.watchTv(this);
        } else if (index == 1) {
            event.share(this);
        } else if (index == 2) {
            event.back(this);
        } else {
            event.cancel(this);
        }
    }
}
