/*
 * Shown after a level is won. Its text combines the level number and explanation taken from the
 * arguments, and its three buttons route to next level, back and share.
 */
package com.sybelia.simplegamelibrary.dialog;

import android.os.Bundle;

/**
 * The level is passed: its explanation, then on to the next level, back, or share.
 */
public class PassDialog extends BaseDialog {
    public interface PassClickEvent extends OnClickListener {
        void nextLevel(PassDialog dialog);

        void back(PassDialog dialog);

        void share(PassDialog dialog);
    }

    /**
     * This is the way to create the dialog, since getText uses requireArguments, which throws when
     * no arguments are set.
     */
    public static PassDialog newInstance(int pointnum, String tip) {
        PassDialog dialog = new PassDialog();
        Bundle args = new Bundle();
        args.putInt("pointnum", pointnum);
        args.putString("tip", tip);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected String getText() {
        // With pointnum 3 and tip "abc", the first line carries the number 3 and the second line
        // reads abc.
        return "第" + requireArguments().getInt("pointnum") + "关 通过！\n" + requireArguments().getString("tip");
    }

    @Override
    protected String[] getButtons() {
        return new String[]{"下一关", "返回", "分享"};
    }

    @Override
    protected void onButton(int index) {
        PassClickEvent event = (PassClickEvent) mListener;
        if (index == 0) {
            event.nextLevel(this);
        } else if (index == 1) {
            event.back(this);
        } else {
            event.share(this);
        }
    }
}
