package com.pelsarix.medicaltreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.yyes.Header;
import com.yyes.MyBackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AIActivityTest {

    @Test
    public void pageAndBridgeAnswerAsWritten() {
        AIActivity a = Robolectric.buildActivity(AIActivity.class).setup().get();
        WebView web = a.findViewById(R.id.myWebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/deepseekdemo/index.html", shadow.getLastLoadedUrl());
        AIActivity.WebViewJsInterface bridge = (AIActivity.WebViewJsInterface) shadow.getJavascriptInterface("android");
        assertEquals(10, bridge.initStr().split(",").length);
        assertEquals("false", bridge.isVip());
        assertNull(bridge.getKey());
    }

    @Test
    public void showAdPlaysTheRewardVideoThenUnlocks() {
        AIActivity a = Robolectric.buildActivity(AIActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = a.findViewById(R.id.myWebView);
        AIActivity.WebViewJsInterface bridge = (AIActivity.WebViewJsInterface) shadowOf(web).getJavascriptInterface("android");
        bridge.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        MyBackDialog dialog = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertEquals("问答只能免费问5次。需要看广告开锁", dialog.mTvTitle.getText().toString());
        assertTrue(dialog.isShowing());
        dialog.mTvOK.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:finishAd()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void headerBackClosesWhenThereIsNoPageToGoBackTo() {
        AIActivity a = Robolectric.buildActivity(AIActivity.class).setup().get();
        ((Header) a.findViewById(R.id.header)).mBtnLeft.performClick();
        assertTrue(a.isFinishing());
    }
}
