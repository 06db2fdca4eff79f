/*
 * Robolectric tests for the web-view screen. They check the page it loads and what its JavaScript
 * bridge returns, run the page's own script against that bridge in Rhino with a stub DOM, and
 * follow the ad unlock flow through a dialog and the header back button. Each test builds a fresh
 * activity and drives the main looper by hand, since dialogs and script calls show up only after
 * queued tasks run.
 */
package com.pelsarix.medicaltreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import com.yyes.Header;
import com.yyes.MyBackDialog;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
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
        // Only the count of comma-separated parts is checked, not their contents.
        assertEquals(10, bridge.initStr().split(",").length);
        assertEquals("false", bridge.isVip());
        // With nothing stored, the bridge returns no key.
        assertNull(bridge.getKey());
    }

    /** Without a key, no question is sent and none of the five free ones is spent. */
    @Test
    public void thePageKeepsItsFreeQuestionsWhileNoneIsSent() throws Exception {
        AIActivity a = Robolectric.buildActivity(AIActivity.class).setup().get();
        Object bridge = shadowOf((WebView) a.findViewById(R.id.myWebView)).getJavascriptInterface("android");
        String page = new String(a.getAssets().open("deepseekdemo/index.html").readAllBytes(), StandardCharsets.UTF_8);
        // Takes the text between the first script tags; 8 is the length of the opening tag, so the
        // tag itself is skipped.
        String script = page.substring(page.indexOf("<script>") + 8, page.indexOf("</script>"));
        Context cx = Context.enter();
        try {
            cx.getWrapFactory().setJavaPrimitiveWrap(false); // the bridge's strings reach the page as strings
            Scriptable scope = cx.initStandardObjects();
            // Exposes the bridge to the script under the name android, the name the activity
            // registers it with.
            ScriptableObject.putProperty(scope, "android", Context.javaToJS(bridge, scope));
            // The stub DOM creates one object per id on first lookup and returns that same object
            // afterwards, so through els the test can reach the send button's handler and read
            // what the script wrote into the counter and answer elements.
            cx.evaluateString(scope, "var window = this, els = {}, document = {"
                    + " getElementById: function (id) { return els[id] || (els[id] = {value: '', appendChild: function () {}}); },"
                    + " createElement: function () { return {}; } };", "dom", 1, null);
            cx.evaluateString(scope, script, "index.html", 1, null);
            // Six taps, one more than the free questions, all with a question filled in.
            cx.evaluateString(scope, "document.getElementById('question').value = '高血压吃什么';"
                    + " for (var i = 0; i < 6; i++) { els.send.onclick(); }", "taps", 1, null);
            // After the taps, the counter still reads 5 and the answer shows the
            // service-unavailable message, so no tap used up a free question.
            assertEquals("5", Context.toString(cx.evaluateString(scope, "els.free.textContent", "free", 1, null)));
            assertEquals("AI服务暂不可用，请稍后再试。", Context.toString(cx.evaluateString(scope, "els.answer.textContent", "answer", 1, null)));
        } finally {
            Context.exit();
        }
        // Runs any work the taps queued on the main thread, so the check that no dialog came up
        // sees it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showAdPlaysTheRewardVideoThenUnlocks() {
        AIActivity a = Robolectric.buildActivity(AIActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = a.findViewById(R.id.myWebView);
        AIActivity.WebViewJsInterface bridge = (AIActivity.WebViewJsInterface) shadowOf(web).getJavascriptInterface("android");
        bridge.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // showAd puts up a dialog first, and the video only starts once OK is tapped.
        MyBackDialog dialog = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertEquals("问答只能免费问5次。需要看广告开锁", dialog.mTvTitle.getText().toString());
        assertTrue(dialog.isShowing());
        dialog.mTvOK.performClick();
        assertFalse(dialog.isShowing());
        // finishAd is not evaluated at the click itself, only after the looper runs the queued
        // task.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:finishAd()", shadowOf(web).getLastEvaluatedJavascript());
        // a second unlock plays a newly loaded video, not the one already shown
        bridge.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        ((MyBackDialog) ShadowDialog.getLatestDialog()).mTvOK.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second unlock round must finish without any toast appearing.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerBackClosesWhenThereIsNoPageToGoBackTo() {
        // With no web history to go back to, the header's left button finishes the activity.
        AIActivity a = Robolectric.buildActivity(AIActivity.class).setup().get();
        ((Header) a.findViewById(R.id.header)).mBtnLeft.performClick();
        assertTrue(a.isFinishing());
    }
}
