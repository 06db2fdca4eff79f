/*
 * Loads a bundled HTML page into a WebView and ties the header to it. The page's title becomes the
 * header title, and the left button steps back through the WebView history before it closes the
 * screen. The page name comes from an intent extra and is turned into an asset URL.
 */
package com.pelsarix.medicaltreasure;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yyes.Header;

/**
 * Shows one of the health pages that ship with the app (assets/web/), picked by the ACTION_TYPE
 * extra; the header shows the page's title.
 */
public class WebActivity extends Activity {
    /**
     * Intent extra key whose string value is the page's base file name; the ACTION_VALUE_
     * constants are the names defined here.
     */
    public static final String ACTION_TYPE = "action_type";
    public static final String ACTION_VALUE_KONW = "knowledge";
    public static final String ACTION_VALUE_ILLNEWSS = "illness";
    public static final String ACTION_VALUE_HEPATITIS = "hepatitis";
    public static final String ACTION_VALUE_CORPOREITY = "corporeity";
    public static final String ACTION_VALUE_DERMA = "derma";
    public static final String ACTION_VALUE_SECURE = "secure";
    public static final String ACTION_VALUE_BLOOD = "blood";
    public static final String ACTION_VALUE_LOSE = "lose";
    public static final String ACTION_VALUE_BIGOTED = "bigoted";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        final Header header = findViewById(R.id.header);
        mWebView = findViewById(R.id.myWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The WebView calls this each time a loaded page reports its title, so following a
                // link inside a page updates the header too.
                header.mTvTitle.setText(title);
            }
        });
        header.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back through the page history first means only the first page loaded
                // closes the activity.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        String page = getIntent().getStringExtra(ACTION_TYPE);
        mWebView.loadUrl("file:///android_asset/web/" + (page == null ? ACTION_VALUE_KONW : page) + ".html");
    }
}
