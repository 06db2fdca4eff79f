/*
 * Collects a systolic and a diastolic reading typed by the user and opens BloodCheckResultActivity
 * with them, or opens MobileMeasureBloodPressActivity for a camera-based measurement once camera
 * permission is held. Permission handling runs along two paths: at creation an explanation dialog
 * may request the camera permission, and the start button checks it again through PermissionUtils
 * callbacks. Either request reports back through onRequestPermissionsResult, which opens the
 * measurement screen when the permission is granted. Every click on the back, result and start
 * buttons goes through one onClick, which tells them apart by comparing view references.
 */
package com.pelsarix.medicaltreasure.bloodcheck;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.yyes.MyBackDialog;

import java.util.Objects;

public class BloodCheckActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in findViews; onClick compares the clicked view against these references, so they
     * must be assigned before any click can arrive.
     */
    private AppCompatImageButton btnToolbarBack;
    private AppCompatEditText edtSystolicPressure;
    private AppCompatEditText edtDiastolicPressure;
    private AppCompatButton btnShowResult;
    private AppCompatButton btnStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_check);
        findViews();

        // The explanation dialog appears only when the camera permission is missing at creation,
        // and nothing is requested until the user taps its OK button.
        if(checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
            final MyBackDialog myBackDialog = SevenUtils.showPre(BloodCheckActivity.this,"该功能需要相机权限, 进入会调用相机" +
                    "，血压测量需要用到相机。","申请权限");
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runtime permission requests exist only from Android M onward; older releases
                    // grant permissions at install, so the request is skipped there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                            PermissionUtils.checkAndRequestPermission(BloodCheckActivity.this, Manifest.permission.CAMERA, Constant.CAMERA_REQUESTCODE);
                        }
                    }
                    // The dialog is dismissed whether or not a request was sent.
                    myBackDialog.cancel();
                }
            });
        }

    }

    /**
     * Binds the views and routes the back, result and start buttons to this activity's onClick;
     * the help button gets its own listener and shows the blood-check help text in a dialog
     * fragment.
     */
    private void findViews() {
        btnToolbarBack = findViewById(R.id.btn_toolbar_back);
        edtSystolicPressure = findViewById(R.id.edt_systolic_pressure);
        edtDiastolicPressure = findViewById(R.id.edt_diastolic_pressure);
        btnShowResult = findViewById(R.id.btn_show_result);
        btnStart = findViewById(R.id.btn_start);

        btnToolbarBack.setOnClickListener(this);
        btnShowResult.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog.newInstance(R.string.blood_check_help).show(getSupportFragmentManager(), "helpdialog");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == btnToolbarBack)
        {
            finish();
        }
        else if(v == btnShowResult)
        {
            // requireNonNull turns a null editable into an immediate NullPointerException;
            // trimming makes a field that holds only spaces count as empty below.
            String strSystolicPressure = Objects.requireNonNull(edtSystolicPressure.getText()).toString();
            strSystolicPressure = strSystolicPressure.trim();
            String strDiastolicPressure = Objects.requireNonNull(edtDiastolicPressure.getText()).toString();
            strDiastolicPressure = strDiastolicPressure.trim();
            // Both-empty is tested first so the user gets one combined prompt; each field is then
            // tested alone so the toast names only the missing value.
            if(TextUtils.isEmpty(strSystolicPressure) && TextUtils.isEmpty(strDiastolicPressure))
            {
                ToastUtil.showToastShort(this,"请输入" + getResources().getString(R.string.systolic_pressure)
                        + "和" + getResources().getString(R.string.diastolic_pressure) + "！");
            }
            else if(TextUtils.isEmpty(strSystolicPressure))
            {
                ToastUtil.showToastShort(this,"请输入" + getResources().getString(R.string.systolic_pressure));
            }
            else if(TextUtils.isEmpty(strDiastolicPressure))
            {
                ToastUtil.showToastShort(this,"请输入" + getResources().getString(R.string.diastolic_pressure));
            }
            else
            {
                Intent it = new Intent(this,BloodCheckResultActivity.class);
                // The key "bloodpress" and the order systolic, then diastolic must match what
                // BloodCheckResultActivity reads at indexes 0 and 1.
                it.putExtra("bloodpress",new int[]{Integer.parseInt(strSystolicPressure),Integer.parseInt(strDiastolicPressure)});
                startActivity(it);
            }
        }
        else if(v == btnStart)
        {
            // PermissionUtils calls exactly one of three callbacks: permission held, denied but
            // still askable, or denied with further prompts suppressed.
            PermissionUtils.checkPermission(BloodCheckActivity.this, Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    Intent i = new Intent(BloodCheckActivity.this,MobileMeasureBloodPressActivity.class);
                    startActivity(i);

                }
                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    // The answer to this request arrives in onRequestPermissionsResult, which
                    // opens the measurement screen when it is granted.
                    PermissionUtils.requestPermission(BloodCheckActivity.this,Manifest.permission.CAMERA,Constant.CAMERA_REQUESTCODE);

                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // When the system will no longer show the prompt, the only way forward is the
                    // app settings page; the neutral button just closes the dialog.
                    new AlertDialog.Builder(BloodCheckActivity.this)
                            .setMessage("需要开启摄像头权限才能使用哦")
                            .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.toAppSetting(BloodCheckActivity.this);
                                }
                            })
                            .setNeutralButton("不了", null)
                            .show();
                }
            });
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the result whichever request produced it, so a grant from the creation dialog
        // also opens the measurement screen straight away.
        PermissionUtils.onRequestPermissionResult(BloodCheckActivity.this,Manifest.permission.CAMERA, grantResults, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                Intent i = new Intent(BloodCheckActivity.this,MobileMeasureBloodPressActivity.class);
                startActivity(i);
            }
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // Unlike the start button path, a plain denial here only shows a toast and sends
                // no new request.
                ToastUtil.showToastShort(BloodCheckActivity.this,"需要开启摄像头权限才能使用哦");
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                new AlertDialog.Builder(BloodCheckActivity.this)
                        .setMessage("需要开启摄像头权限才能使用哦")
                        .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.toAppSetting(BloodCheckActivity.this);
                            }
                        })
                        .setNegativeButton("不了", null)
                        .show();
            }
        });
    }
}
