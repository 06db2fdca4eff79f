/*
 * Hosts the breath check screen: a ViewPager filled by BreathCheckPagerAdapter with one page per
 * check method, linked to the custom TabLayout. When audio recording is not yet granted, a dialog
 * explains the microphone use. Its OK button requests RECORD_AUDIO on Android 6.0 and later before
 * closing. The back and help buttons finish the activity or show a HelpDialog.
 */
package com.pelsarix.medicaltreasure.breathcheck;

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


public class BreathCheckActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_check_container);
        AppCompatTextView title = findViewById(R.id.title);
        title.setText(R.string.breath_check);

        BreathCheckPagerAdapter sectionsPagerAdapter = new BreathCheckPagerAdapter(this, getSupportFragmentManager());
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

        // The explanation dialog appears only when RECORD_AUDIO is not yet held by this app.
        if (checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            final MyBackDialog dialog = SevenUtils.showPre(this, "该功能需要录音权限, 进入会调用麦克风，用力向它吹气可以测试呼吸频率。", "申请权限");
            dialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runtime permission requests exist only from API 23, so on older versions the
                    // dialog simply closes. The inner check skips the request if the permission
                    // was granted in the meantime.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.checkAndRequestPermission(BreathCheckActivity.this,
                                    Manifest.permission.RECORD_AUDIO, Constant.AUDIO_REQUESTCODE);
                        }
                    }
                    // The dialog closes whether or not a request was made.
                    dialog.cancel();
                }
            });
        }

        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag names this dialog within the activity's fragment manager.
                HelpDialog.newInstance(R.string.brath_check_help)
                        .show(BreathCheckActivity.this.getSupportFragmentManager(), "helpdialog");
            }
        });
    }
}
