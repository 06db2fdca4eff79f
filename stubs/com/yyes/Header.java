/* Stand-in for the maker's title bar view (not served): a back button and a title. */
package com.yyes;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Header extends LinearLayout {
    public TextView mBtnLeft;
    public TextView mTvTitle;

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0xD7));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mBtnLeft = new TextView(context);
        mBtnLeft.setText("\u8fd4\u56de");
        mBtnLeft.setTextColor(Color.WHITE);
        mBtnLeft.setPadding(pad, pad, pad, pad);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(18);
        mTvTitle.setTextColor(Color.WHITE);
        addView(mBtnLeft);
        addView(mTvTitle);
    }
}
