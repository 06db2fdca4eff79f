/*
 * Hosts the eye-check screen. It inflates a shared check-container layout, sets the title, and
 * fills a ViewPager with the five test pages from VisionCheckPagerAdapter. It then links the app's
 * own TabLayout to that pager. The toolbar back button closes the activity, and the help button
 * opens a HelpDialog built from the eye-check help text.
 */
package com.pelsarix.medicaltreasure.eyecheck;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonview.TabLayout;

/**
 * 视力测验
 */
public class VisionCheckActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_check_container);

        AppCompatTextView title = findViewById(R.id.title);
        title.setText(R.string.eye_check);
        // The adapter gets the activity as its Context to resolve tab title strings, and the
        // support fragment manager so the page fragments belong to this activity.
        VisionCheckPagerAdapter adapter = new VisionCheckPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        com.pelsarix.medicaltreasure.commonview.TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });

        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap and shown under the tag "helpdialog" in the
                // activity's fragment manager.
                HelpDialog helpDialog = HelpDialog.newInstance(R.string.eye_check_help);
                helpDialog.show(getSupportFragmentManager(), "helpdialog");
            }
        });
    }
}
