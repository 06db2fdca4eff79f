package com.sybelia.simplegamelibrary.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sybelia.simplegamelibrary.R;

/**
 * The game's dialogs: a text and a row of buttons. A button closes the dialog and runs its
 * action; the listener then hears the dismiss with cancelable false. Closed any other way (back,
 * outside), it hears cancelable true.
 */
public abstract class BaseDialog extends DialogFragment {

    public interface OnClickListener {
        void dismiss(BaseDialog dialog, boolean cancelable);
    }

    protected OnClickListener mListener;
    private boolean mByButton;

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /** Gives the dialog its text as the "text" argument. */
    static <T extends BaseDialog> T withText(T dialog, String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        dialog.setArguments(args);
        return dialog;
    }

    /** The dialog's text. */
    protected abstract String getText();

    /** The buttons' labels, in order. */
    protected abstract String[] getButtons();

    /** The action of the button at this index. */
    protected abstract void onButton(int index);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(getText());
        LinearLayout buttons = view.findViewById(R.id.ll_dialog_buttons);
        String[] labels = getButtons();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(labels[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mByButton = true;
                    dismiss();
                    onButton(index);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.dismiss(this, !mByButton);
        }
    }
}
