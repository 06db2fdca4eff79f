/*
 * Ends the game with a single button whose action calls onRight on the listener, which must
 * implement ClearanceClickEvent or the cast in onButton fails.
 */
package com.sybelia.simplegamelibrary.dialog;

/**
 * Every level is passed.
 */
public class ClearanceDialog extends BaseDialog {
    public interface ClearanceClickEvent extends OnClickListener {
        void onRight(ClearanceDialog dialog);
    }

    @Override
    protected String getText() {
        return "恭喜你，全部通关！";
    }

    @Override
    protected String[] getButtons() {
        return new String[]{"返回首页"};
    }

    @Override
    protected void onButton(int index) {
        ((ClearanceClickEvent) mListener).onRight(this);
    }
}
