package com.sybelia.simplegamelibrary.dialog;

import android.os.Bundle;

/**
 * Shows a hint (or any short message) until the user closes it.
 */
public class TipKeyDialog extends BaseDialog {
    public static TipKeyDialog newInstance(String text) {
        TipKeyDialog dialog = new TipKeyDialog();
        Bundle args = new Bundle();
        args.putString("text", text);
        dialog.setArguments(args);
        return dialog;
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
