/*
 * Hosts the oximetry check screen: it fills the shared check-container layout, sets the title, and
 * links a ViewPager carrying OximetryCheckPagerAdapter's two tabs to the TabLayout. If the camera
 * permission is missing it shows an explanatory dialog, and the dialog's OK button requests the
 * permission on API 23 and above before dismissing it. The toolbar back button finishes the
 * activity, and the help button opens a HelpDialog with the oximetry help text.
 */
package com.pelsarix.medicaltreasure.oximetrycheck;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonview.TabLayout;
import com.yyes.MyBackDialog;


/**
 * Description: 血氧检测的Activity
 */
public class OximetryCheckkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_check_container);
        AppCompatTextView textView = findViewById(R.id.title);
        textView.setText(R.string.oximetry_check);
        OximetryCheckPagerAdapter sectionsPagerAdapter = new OximetryCheckPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(1);
        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The check runs in onCreate, so the explanatory dialog appears every time the activity is
        // created while the camera permission is still missing.
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 未获取权限
            String notice = "该功能需要相机权限, 进入会调用相机的摄像头，用手按住可以用于测试血氧。";
            final MyBackDialog myBackDialog = SevenUtils.showPre(this, notice, "申请权限");
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 申请权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Checked again at click time because the permission may have changed
                        // while the dialog was open.
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.checkAndRequestPermission(OximetryCheckkActivity.this, Manifest.permission.CAMERA, Constant.CAMERA_REQUESTCODE);
                        }
                    }
                    // The dialog closes whether or not a request was made, including below API 23,
                    // where no runtime request is sent.
                    myBackDialog.cancel();
                }
            });
        }

        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpDialog.newInstance(R.string.oximetry_check_help).show(getSupportFragmentManager(), "helpdialog");
            }
        });

    }
}
