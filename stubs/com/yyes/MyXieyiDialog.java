/* Stand-in for the maker's agreement dialog (not served): agreeing stores the consent and
 * closes it; disagreeing closes it and leaves the screen. */
package com.yyes;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yyes.utils.SPUtils;

public class MyXieyiDialog extends Dialog {
    public TextView mBtnClose;
    public TextView mTvOK;
    public TextView mTvCancel;
    private final LinearLayout viewAd;

    public MyXieyiDialog(final Activity activity) {
        super(activity);
        setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mBtnClose = MyBackDialog.addText(activity, root, "\u00d7");
        mBtnClose.setVisibility(View.GONE);
        MyBackDialog.addText(activity, root, "\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u653f\u7b56");
        viewAd = new LinearLayout(activity);
        root.addView(viewAd);
        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        mTvCancel = MyBackDialog.addText(activity, buttons, "\u4e0d\u540c\u610f");
        mTvOK = MyBackDialog.addText(activity, buttons, "\u540c\u610f");
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.saveXieyi(activity, true);
                dismiss();
            }
        });
        View.OnClickListener leave = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        };
        mTvCancel.setOnClickListener(leave);
        mBtnClose.setOnClickListener(leave);
        setContentView(root);
    }

    public LinearLayout getViewAd() {
        return viewAd;
    }
}
