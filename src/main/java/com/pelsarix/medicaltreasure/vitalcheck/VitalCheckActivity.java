/*
 * Shows the vital capacity screen as two tabs: a ViewPager fed by VitalCheckPagerAdapter and
 * linked to the custom TabLayout, plus back and help buttons. If the RECORD_AUDIO permission is
 * not granted yet, a prompt dialog appears first, and its confirm button asks for that permission
 * before the user reaches the microphone tab.
 */
package com.pelsarix.medicaltreasure.vitalcheck;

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


public class VitalCheckActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_check_container);
        AppCompatTextView title = findViewById(R.id.title);
        title.setText(R.string.vital_check);
        // The activity is passed as the context so the adapter can resolve the tab title strings.
        VitalCheckPagerAdapter vitalCheckPagerAdapter = new VitalCheckPagerAdapter(
                this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(vitalCheckPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);

        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checked once, at creation; when the permission is already granted no prompt is shown.
        boolean hasRecordPermission =
                checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if(!hasRecordPermission){
            final MyBackDialog backDialog = SevenUtils.showPre(this, "该功能需要录音权限, 进入会调用麦克风，用力向它吹气可以测试肺活量。", "申请权限");
            backDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runtime permission requests exist only from API 23 (M). On older devices the
                    // permission is granted at install, so the button just closes the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                            PermissionUtils.checkAndRequestPermission(VitalCheckActivity.this, Manifest.permission.RECORD_AUDIO, Constant.AUDIO_REQUESTCODE);
                        }
                    }
                    // Reached on every path, so the dialog closes whether or not a request was
                    // launched.
                    backDialog.cancel();
                }
            });
        }

        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help text is the vital_check_help string, shown under the fragment tag
                // "helpdialog".
                HelpDialog.newInstance(R.string.vital_check_help).show(getSupportFragmentManager(), "helpdialog");
            }
        });
    }

}
