/*
 * Five-button dialog with fixed text; onButton turns the clicked index into one TimeOutClickEvent
 * callback.
 */
package com.sybelia.simplegamelibrary.dialog;

/**
 * Time is up (a life is lost): play again, skip, share, go back or leave it.
 */
public class TimeOutDialog extends BaseDialog {
    public interface TimeOutClickEvent extends OnClickListener {
        void back(TimeOutDialog dialog);

        void share(TimeOutDialog dialog);

        void cancel(TimeOutDialog dialog);

        void restart(TimeOutDialog dialog);

        void skipLevel(TimeOutDialog dialog);
    }

    @Override
    protected String getText() {
        return "时间到，失去一条生命";
    }

    @Override
    protected String[] getButtons() {
        return new String[]{"重新开始", "跳过本关", "分享", "返回", "取消"};
    }

    /**
     * Index 0 restarts, 1 skips, 2 shares, 3 goes back and anything else cancels; reordering
     * getButtons without changing this chain sends clicks to the wrong callback.
     */
    @Override
    protected void onButton(int index) {
        TimeOutClickEvent event = (TimeOutClickEvent) mListener;
        if (index == 0) {
            event.restart(this);
        } else if (index == 1) {
            event.skipLevel(this);
        } else if (index == 2) {
            event.share(this);
        } else if (index == 3) {
            event.back(this);
        } else {
            event.cancel(this);
        }
    }
}
