/*
 * Hosts the heart-rate screen by binding a tab strip to a swipeable pager whose three pages come
 * from HeartRateCheckPagerAdapter. The back button closes the screen, and the help button opens a
 * help dialog. When camera permission is missing, a rationale dialog appears at startup and its
 * confirm button starts the runtime request. Pages call switchToCheckPage to jump back to the
 * first page, the measurement page.
 */
package com.pelsarix.medicaltreasure.heartrate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonview.DoubleFingerViewPager;
import com.pelsarix.medicaltreasure.commonview.TabLayout;
import com.yyes.MyBackDialog;


public class HeartRateCheckActivity extends AppCompatActivity {

    /**
     * Kept as a field so switchToCheckPage can change pages after onCreate; null until onCreate
     * has run.
     */
    private DoubleFingerViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_check_container);

        AppCompatTextView title = findViewById(R.id.title);
        title.setText(R.string.heart_rate_check);
        HeartRateCheckPagerAdapter sectionsPagerAdapter = new HeartRateCheckPagerAdapter(this, getSupportFragmentManager());
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(sectionsPagerAdapter);
        com.pelsarix.medicaltreasure.commonview.TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(mViewPager);
        tabs.setTabMode(com.google.android.material.tabs.TabLayout.MODE_FIXED);

        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // checkCallingOrSelfPermission works on every API level, so the dialog also appears below
        // API 23, where its confirm button then only closes it.
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final MyBackDialog myBackDialog = SevenUtils.showPre(this,"该功能需要相机权限, 进入会调用相机的摄像头，用手按住可以用于测试心率测量。", "申请权限");
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checked at click time because the permission may have been granted while
                    // the dialog was open; below API 23 there is no runtime request to make.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            checkSelfPermission(Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.checkAndRequestPermission(HeartRateCheckActivity.this,
                                Manifest.permission.CAMERA, Constant.CAMERA_REQUESTCODE );
                    }
                    // The dialog closes whether or not a request was made; any request is tagged
                    // with Constant.CAMERA_REQUESTCODE.
                    myBackDialog.cancel();
                }
            });
        }
        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog dialog = HelpDialog.newInstance(R.string.heart_rate_check_help);
                dialog.show(getSupportFragmentManager(), "helpdialog");
            }
        });
    }

    public void switchToCheckPage() {
        // Guards against a call before onCreate assigns the pager; index 0 is the measurement page
        // because it is first in the adapter's TAB_TITLES.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }
}
