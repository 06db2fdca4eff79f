package com.sybelia.simplegamelibrary.dialog;

/**
 * Shows a hint (or any short message) until the user closes it.
 */
public class TipKeyDialog extends BaseDialog {
    public static TipKeyDialog newInstance(String text) {
        return withText(new TipKeyDialog(), text);
    }

    @Override
    protected String getText() {
        return requireArguments().getString("text");
    }

    @Override
    protected String[] getButtons() {
        return new String[]{"知道了"};
    }

    @Override
    protected void onButton(int index) {
    }
}
