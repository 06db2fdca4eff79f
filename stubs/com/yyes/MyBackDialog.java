/* Stand-in for the maker's confirm dialog (not served): a title, a room for an ad, and
 * cancel / OK buttons that close it until the caller sets its own. */
package com.yyes;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyBackDialog extends Dialog {
    public TextView mTvTitle;
    public TextView mTvOK;
    public TextView mTvCancel;
    public TextView mBtnClose;
    private final LinearLayout viewAd;

    public MyBackDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mBtnClose = addText(activity, root, "\u00d7");
        mBtnClose.setVisibility(View.GONE);
        mTvTitle = addText(activity, root, "\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f");
        viewAd = new LinearLayout(activity);
        root.addView(viewAd);
        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        mTvCancel = addText(activity, buttons, "\u53d6\u6d88");
        mTvOK = addText(activity, buttons, "\u786e\u5b9a");
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mBtnClose.setOnClickListener(close);
        mTvCancel.setOnClickListener(close);
        mTvOK.setOnClickListener(close);
        setContentView(root);
    }

    static TextView addText(Activity activity, ViewGroup parent, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(30, 30, 30, 30);
        parent.addView(view);
        return view;
    }

    public ViewGroup getViewAd() {
        return viewAd;
    }
}
