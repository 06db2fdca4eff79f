/*
 * Hub for the mental checks: a four-tab pager of MentalityCheckFragment pages plus four cards.
 * Three cards each load the first stored row of their LitePal table, parse its quizzes JSON with
 * Gson, and open MentalityOptionsCheckActivity with the first quiz and a title resource. The
 * emotion card asks for camera permission first and opens DetectFaceActivity only when
 * onRequestPermissionsResult reports it granted.
 */
package com.pelsarix.medicaltreasure.mentalitycheck;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.TabLayout;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.QuizzesEntity;
import com.pelsarix.medicaltreasure.mentalitycheck.fragment.MentalityCheckFragment;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.AutismTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.DepressionTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.PressureTable;

import java.util.List;

import org.litepal.LitePal;

public class MentalityCheckActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MentalityCheckActivity";

    private ConstraintLayout cslDepression;
    private ConstraintLayout cslEmotional;
    private ConstraintLayout cslPressure;
    private ConstraintLayout cslAutism;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentality_check);
        // The adapter builds one fragment per tab title, and the tab strip is then tied to the
        // pager.
        MentalityCheckPagerAdapter mentalityCheckPagerAdapter = new MentalityCheckPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(mentalityCheckPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(1);
        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViews();
        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog.newInstance(R.string.mentality_check_help).show(getSupportFragmentManager(), "helpdialog");
            }
        });

    }

    /**
     * Binds the four cards and routes all their taps to this activity's onClick, which tells them
     * apart by identity.
     */
    private void findViews() {
        cslDepression = findViewById(R.id.csl_depression);
        cslEmotional = findViewById(R.id.csl_emotional);
        cslPressure = findViewById(R.id.csl_pressure);
        cslAutism = findViewById(R.id.csl_autism);

        cslDepression.setOnClickListener(this);
        cslEmotional.setOnClickListener(this);
        cslPressure.setOnClickListener(this);
        cslAutism.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each quiz branch runs the same steps on its own table. When the table is empty, nothing
        // happens. Otherwise only the first row is used, and only the first quiz in its JSON list.
        if (v == cslDepression) {
            // Reads all rows, though only the first is used.
            List<DepressionTable> depressionTables = LitePal.findAll(DepressionTable.class);
            if (depressionTables != null && depressionTables.size() > 0) {
                DepressionTable depressionTable = depressionTables.get(0);
                // The anonymous TypeToken subclass keeps the List<QuizzesEntity> element type, so
                // Gson builds QuizzesEntity objects instead of generic maps.
                List<QuizzesEntity> quizzesEntities = new Gson().fromJson(depressionTable.getQuizzesJson(), new TypeToken<List<QuizzesEntity>>() {
                }.getType());
                Intent intent = new Intent(this, MentalityOptionsCheckActivity.class);
                // The quiz travels as an extra under the fragment's QUIZZES key, so QuizzesEntity
                // must be Serializable or Parcelable for putExtra to accept it.
                intent.putExtra(MentalityCheckFragment.QUIZZES, quizzesEntities.get(0));
                // titleresid carries the string resource id rather than the text.
                intent.putExtra("titleresid", R.string.depression_test);
                startActivity(intent);
            }

        } else if (v == cslEmotional) {
            // The camera check does not start here. PermissionUtils asks for CAMERA with
            // Constant.CAMERA_REQUESTCODE, and the check screen is opened from
            // onRequestPermissionsResult.
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, Constant.CAMERA_REQUESTCODE);
        } else if (v == cslPressure) {
            List<PressureTable> pressureTables = LitePal.findAll(PressureTable.class);
            if (pressureTables != null && pressureTables.size() > 0) {
                PressureTable pressureTable = pressureTables.get(0);
                List<QuizzesEntity> quizzesEntities = new Gson().fromJson(pressureTable.getQuizzesJson(), new TypeToken<List<QuizzesEntity>>() {
                }.getType());
                Intent intent = new Intent(this, MentalityOptionsCheckActivity.class);
                intent.putExtra(MentalityCheckFragment.QUIZZES, quizzesEntities.get(0));
                intent.putExtra("titleresid", R.string.pressure_test);
                startActivity(intent);
            }
        } else if (v == cslAutism) {
            List<AutismTable> autismTables = LitePal.findAll(AutismTable.class);
            if (autismTables != null && autismTables.size() > 0) {
                AutismTable autismTable = autismTables.get(0);
                List<QuizzesEntity> quizzesEntities = new Gson().fromJson(autismTable.getQuizzesJson(), new TypeToken<List<QuizzesEntity>>() {
                }.getType());
                Intent intent = new Intent(this, MentalityOptionsCheckActivity.class);
                intent.putExtra(MentalityCheckFragment.QUIZZES, quizzesEntities.get(0));
                intent.putExtra("titleresid", R.string.autism_test);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result for this activity goes through this CAMERA check; requestCode
        // and permissions are passed over. A grant opens DetectFaceActivity, and a plain refusal
        // shows a toast. A refusal with don't-ask-again shows a dialog: its positive button opens
        // the app settings and its negative button just closes it.
        PermissionUtils.onRequestPermissionResult(this, Manifest.permission.CAMERA, grantResults,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        startActivity(new Intent(MentalityCheckActivity.this, DetectFaceActivity.class));
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        ToastUtil.showToastShort(MentalityCheckActivity.this, "需要开启摄像头权限才能使用哦");
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        // When the system will no longer prompt, the app's settings page is where
                        // the permission can still be granted, so the dialog offers to go there.
                        new AlertDialog.Builder(MentalityCheckActivity.this)
                                .setMessage("需要开启摄像头权限才能使用哦")
                                .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.toAppSetting(MentalityCheckActivity.this);
                                    }
                                }).setNegativeButton("不了", null).show();
                    }
                });
    }
}
