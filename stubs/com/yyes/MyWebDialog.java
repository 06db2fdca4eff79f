/* Stand-in for the maker's web page dialog (not served): a title over a WebView of the page. */
package com.yyes;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MyWebDialog extends Dialog {
    public WebView mWebView;

    public MyWebDialog(Activity activity, String title, String url) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MyBackDialog.addText(activity, root, title);
        mWebView = new WebView(activity);
        root.addView(mWebView);
        mWebView.loadUrl(url);
        setContentView(root);
    }
}
