/*
 * A dialog fragment that shows one string resource as help text, with a single button that closes
 * it. The resource id travels in the fragment arguments so it survives recreation, is read back in
 * onCreate and is applied in onCreateView.
 */
package com.pelsarix.medicaltreasure.commondialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelsarix.medicaltreasure.R;

public class HelpDialog extends DialogFragment implements View.OnClickListener {

    private int mResid;


    public static HelpDialog newInstance(int resid) {
        HelpDialog dialog = new HelpDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("resid", resid);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mResid = args.getInt("resid", -1);
            // Arguments present without "resid" make creation fail at once instead of when the
            // text is looked up.
            if (-1 == mResid) {
                throw new NullPointerException("StringResId not Found");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_help, container, false);
        TextView textViewContent = view.findViewById(R.id.tv_content);
        textViewContent.setText(getResources().getString(mResid));
        Button buttonNow = view.findViewById(R.id.btn_inow);
        buttonNow.setOnClickListener(this);
        return view;
    }


    /**
     * This listener is set only on the button, so a click on it dismisses the dialog.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}
