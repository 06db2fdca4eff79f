/*
 * Serves as the hub for the health tools, sending each tap to a separate screen. The knowledge
 * image opens WebActivity with an action extra, while the BMI, calorie, heart-rate and smoking
 * buttons start their activities with no extras. The back button starts MainActivity instead of
 * closing this screen, and the ad view is handed to SevenUtils.showPic once the listeners are set.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsarix.medicaltreasure.MainActivity;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.WebActivity;

public class Health_manageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_manage);

        ImageView bank=this.findViewById(R.id.ima_knowledge);
        bank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The health knowledge is WebActivity's knowledge page.
                Intent intent = new Intent(Health_manageActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_KONW);
                startActivity(intent);
            }
        });

        // The four tool buttons below follow the same pattern: a plain explicit intent with no
        // data, so each tool screen starts empty and gathers its own input.
        ImageButton btnBmi = this.findViewById(R.id.iconBmi);
        btnBmi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Health_manageActivity.this,BmiActivity.class);
                startActivity(intent);
            }
        });
        ImageButton btnCal = this.findViewById(R.id.iconCal);
        btnCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Health_manageActivity.this,CalorieActivity.class);
                startActivity(intent);
            }
        });
        ImageButton btnHeart = this.findViewById(R.id.iconHeart);
        btnHeart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Health_manageActivity.this,HeartActivity.class);
                startActivity(intent);
            }
        });
        ImageButton btnSmoke = this.findViewById(R.id.iconSmoke);
        btnSmoke.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Health_manageActivity.this,SmokeActivity.class);
                startActivity(intent);
            }
        });

        // Unlike HealthMultipleActivity, the back action here starts MainActivity through an
        // explicit intent and does not call finish().
        ImageButton btnFanhui=this.findViewById(R.id.fanhui);
        btnFanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Health_manageActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        // Runs after every listener is attached; the layout must provide a view with id adView.
        SevenUtils.showPic(this, this.findViewById(R.id.adView));
    }
}
