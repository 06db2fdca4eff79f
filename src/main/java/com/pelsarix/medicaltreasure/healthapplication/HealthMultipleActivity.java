/*
 * Shows a grid of health-topic buttons, each of which opens WebActivity with a single ACTION_TYPE
 * extra that selects the page, plus a back button and an ad view. Nothing is kept between clicks;
 * every listener builds a fresh intent from the same pattern, and WebActivity alone decides what
 * each action value shows. Several buttons share an action value, so changing one constant can
 * move more than one button.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.WebActivity;

public class HealthMultipleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_multiple);

        // The back button only calls finish(), so the user returns to whichever screen launched
        // this one and no new activity is created.
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Passes the view with id adView to SevenUtils.showPic together with this activity; the
        // layout must contain that id, or the lookup returns null.
        SevenUtils.showPic(this, findViewById(R.id.adView));

        // This banner button and btnDisease below both send ACTION_VALUE_ILLNEWSS, so they open
        // the same WebActivity page.
        findViewById(R.id.btnHMBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_ILLNEWSS);
                startActivity(intent);
            }
        });

        findViewById(R.id.btnDisease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_ILLNEWSS);
                startActivity(intent);
            }
        });

        // Sends ACTION_VALUE_HEPATITIS; no other button here uses that value.
        findViewById(R.id.btnLiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_HEPATITIS);
                startActivity(intent);
            }
        });

        // btnConstitution and btnZhongyi below both send ACTION_VALUE_CORPOREITY, so they lead to
        // the same page.
        findViewById(R.id.btnConstitution).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_CORPOREITY);
                startActivity(intent);
            }
        });

        findViewById(R.id.btnZhongyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_CORPOREITY);
                startActivity(intent);
            }
        });

        // Sends ACTION_VALUE_DERMA.
        findViewById(R.id.btnSkin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_DERMA);
                startActivity(intent);
            }
        });

        // Sends ACTION_VALUE_SECURE.
        findViewById(R.id.btnAnquanqi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_SECURE);
                startActivity(intent);
            }
        });

        // The click is bound to the icon view iconXuexing rather than to a btn-prefixed id; it
        // sends ACTION_VALUE_BLOOD.
        findViewById(R.id.iconXuexing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_BLOOD);
                startActivity(intent);
            }
        });

        // Sends ACTION_VALUE_LOSE.
        findViewById(R.id.btnJianfei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_LOSE);
                startActivity(intent);
            }
        });

        // Sends ACTION_VALUE_BIGOTED, the last of the topic buttons.
        findViewById(R.id.btnParanoid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthMultipleActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_BIGOTED);
                startActivity(intent);
            }
        });

    }
}
