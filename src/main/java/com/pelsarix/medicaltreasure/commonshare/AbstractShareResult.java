/*
 * Base activity for result screens that can be shared as an image. onCreate sets up the common
 * layout and binds the four share buttons and the back button. It then has the subclass read its
 * intent and fill the result card, and finally places a banner in the adView container. A share
 * button checks that the target app is installed, snapshots the result card into a bitmap and
 * sends it through the Umeng share SDK, reporting the outcome with toasts.
 */
package com.pelsarix.medicaltreasure.commonshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.EyeMathUtils;
import com.pelsarix.medicaltreasure.commonutils.PackageUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public abstract class AbstractShareResult extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AbstractShareResult";

    /**
     * Bound in findViews before the subclass hooks run; subclasses set the title text and add
     * their content to cvResult.
     */
    protected TextView title;
    protected CardView cvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_result);
        findViews();

        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Order matters: the subclass reads its intent data first, then builds the views from it.
        handleResultIntent();
        handleResultUI();

        ViewGroup viewGroup = findViewById(R.id.adView);
        SevenUtils.showBannerByHome2(this, viewGroup);

    }

    private void findViews() {
        findViewById(R.id.btn_wechat_friends).setOnClickListener(this);
        findViewById(R.id.btn_wechat_space).setOnClickListener(this);
        findViewById(R.id.btn_qqspace).setOnClickListener(this);
        findViewById(R.id.btn_qq_friends).setOnClickListener(this);
        title = findViewById(R.id.title);
        cvResult = findViewById(R.id.cv_result);
    }


    /**
     * Called from onCreate after the views are bound and before handleResultUI; a subclass may
     * call finish() here when the intent lacks its data.
     */
    protected abstract void handleResultIntent();

    protected abstract void handleResultUI();


    @Override
    public void onClick(View v) {
        // QQ and QZone accept either QQ or TIM being installed, while WeChat targets need WeChat;
        // otherwise a toast says the app is missing and nothing is shared.
        switch (v.getId()) {
            case R.id.btn_qq_friends:
                if (PackageUtil.isAppInstalled(this, Constant.QQ) || PackageUtil.isAppInstalled(this, Constant.TIM)) {
                    createShareImage(SHARE_MEDIA.QQ);
                } else {
                    Toast.makeText(this, "QQ/TIM未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_qqspace:
                if (PackageUtil.isAppInstalled(this, Constant.QQ) || PackageUtil.isAppInstalled(this, Constant.TIM)) {
                    createShareImage(SHARE_MEDIA.QZONE);
                } else {
                    Toast.makeText(this, "QQ/TIM未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_wechat_friends:
                if (PackageUtil.isAppInstalled(this, Constant.WECHAT)) {
                    createShareImage(SHARE_MEDIA.WEIXIN);
                } else {
                    Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_wechat_space:
                if (PackageUtil.isAppInstalled(this, Constant.WECHAT)) {
                    createShareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can complete shares that return through
        // an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    protected void createShareImage(SHARE_MEDIA share_media) {
        // Snapshots the card at its current laid-out size, so it must already be measured; a zero
        // width or height makes Bitmap.createBitmap throw. The same bitmap serves as both image
        // and thumbnail.
        View view = findViewById(R.id.cv_result);
        Bitmap bitmap = EyeMathUtils.getInstance().loadBitmapFromView(view);
        UMImage shareImage = new UMImage(this, bitmap);
        shareImage.setThumb(new UMImage(this, bitmap));
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(shareImage)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Reports the share outcome with long toasts; failures are also logged with the throwable's
     * message, and onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(AbstractShareResult.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.i(TAG, "分享失败\n" + throwable.getMessage());
            Toast.makeText(AbstractShareResult.this, "分享失败\n" + throwable.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(AbstractShareResult.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };
}
