/*
 * Robolectric tests of application start and the about screen. They run the application's onCreate
 * with and without a saved agreement flag and check the static values it leaves behind. They then
 * build AbouteActivity and click its rows to check the intents, toasts, dialogs and web pages each
 * row opens. All tests share the application object from RuntimeEnvironment and the static
 * SevenUtils.isInit2 flag. The agreement flag is written through SPUtils before onCreate or the
 * activity reads it.
 */
package com.pelsarix.medicaltreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.yyes.CommonData;
import com.yyes.MyWebDialog;
import com.yyes.MyXieyiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application Robolectric created, cast to the app's own class so onCreate can be called
     * again directly.
     */
    private final MedicalTreasureApplication app = (MedicalTreasureApplication) RuntimeEnvironment.getApplication();

    @Test
    public void applicationStartsWithoutAgreement() {
        // isInit2 is static and outlives a single onCreate, so it is cleared first; the assertion
        // at the end then reflects only this call.
        SevenUtils.isInit2 = false;
        app.onCreate();
        // These static values are set by onCreate even though no agreement has been saved.
        assertEquals("2025-9-29-14-00-00", CommonData.endTime);
        assertEquals("9148791196725183", com.yyes.gdt.YYUtils.RewardVideo);
        assertFalse(SevenUtils.isInit2);
    }

    @Test
    public void applicationWithAgreementRunsTheSecondInit() {
        // The agreement is saved before onCreate runs, which is what makes it take the second init
        // step and gives isload its answer of "1".
        com.yyes.utils.SPUtils.saveXieyi(app, true);
        app.onCreate();
        assertTrue(SevenUtils.isInit2);
        assertEquals("1", SevenUtils.isload(app));
    }

    private AbouteActivity about() {
        // Builds the activity through create, start and resume, so its header and rows are laid
        // out and clickable.
        return Robolectric.buildActivity(AbouteActivity.class).setup().get();
    }

    @Test
    public void aboutFeedbackOpensTheGroupLink() {
        AbouteActivity a = about();
        assertEquals(a.getString(R.string.about), a.mHeader.mTvTitle.getText().toString());
        // The feedback row starts an activity whose data is a link of the checked scheme, and it
        // also shows a toast.
        a.findViewById(R.id.view_feek).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertTrue(started.getData().toString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertEquals("用户反馈请加入Q群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPrivacyWithdrawsTheAgreementAndAsksAgain() {
        com.yyes.utils.SPUtils.saveXieyi(app, true);
        AbouteActivity a = about();
        // The privacy row clears the saved agreement and shows the agreement dialog again; that
        // dialog's OK button saves the agreement back.
        a.findViewById(R.id.view_private).performClick();
        assertFalse(com.yyes.utils.SPUtils.getXieyi(app));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyXieyiDialog && dialog.isShowing());
        ((MyXieyiDialog) dialog).mTvOK.performClick();
        assertTrue(com.yyes.utils.SPUtils.getXieyi(app));
    }

    @Test
    public void aboutSdkAndPersonalDataRowsShowTheirPages() {
        AbouteActivity a = about();
        a.findViewById(R.id.view_sdk).performClick();
        assertEquals("file:///android_asset/sdk.html", pageOf(ShadowDialog.getLatestDialog()));
        a.findViewById(R.id.view_geren).performClick();
        assertEquals("file:///android_asset/geren.html", pageOf(ShadowDialog.getLatestDialog()));
        // The header's left button finishes the activity.
        a.mHeader.mBtnLeft.performClick();
        assertTrue(a.isFinishing());
    }

    private static String pageOf(Dialog dialog) {
        // The main looper is idled first so that a load posted by the dialog has run before its
        // web view is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = ((MyWebDialog) dialog).mWebView;
        return shadowOf(web).getLastLoadedUrl();
    }
}
