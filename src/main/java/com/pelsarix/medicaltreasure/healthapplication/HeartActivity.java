/*
 * Works out heart-rate targets from an age and a resting heart rate and shows them in a custom
 * dialog. A submit click checks both fields, parses them as doubles, fills the four result fields
 * using the heart-rate-reserve (Karvonen) formulas, and then builds the dialog. The dialog's
 * TextViews are stored in the activity's public fields, so the dialog has to be built before any
 * text is written. Each click makes a new dialog and points those fields at the new dialog's
 * views.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsarix.medicaltreasure.R;

import java.text.DecimalFormat;

public class HeartActivity extends AppCompatActivity {
    private ImageButton mReturn;
    public TextView text;
    public TextView text1;
    public TextView text2;
    public TextView heart_result;
    public TextView heart_scope;
    public TextView heart_idea;
    /**
     * Holds the last parsed inputs; they are overwritten on every submit that passes the checks.
     */
    public double age;
    public double heart;

    /**
     * Holds the outputs derived from age and heart in the order targetMin, targetMax,
     * targetHeartRate, maxHeartRate.
     */
    public double targetHeartRate;
    public double targetMax;
    public double targetMin;
    public double maxHeartRate;

    private Button hCount;
    private Button rCount;
    private EditText ageEditText;
    private EditText heartEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart);

        // The back button starts Health_manageActivity with a fresh intent and does not call
        // finish().
        mReturn=findViewById(R.id.fanhui);
        mReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(HeartActivity.this,Health_manageActivity.class);
                startActivity(intent);
            }
        });


        ageEditText=findViewById(R.id.age);
        heartEditText=findViewById(R.id.heart);
        //点击计算按钮
        hCount=findViewById(R.id.submit);
        hCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Empty input is rejected here; text that Double.parseDouble cannot read gets a
                // message below.
                if(ageEditText.getText().toString().length()<1){
                    AlertDialog.Builder dialog=new AlertDialog.Builder(HeartActivity.this);
                    dialog.setMessage("请輸入年龄");
                    dialog.show();
                }else if(heartEditText.getText().toString().length()<1){
                    AlertDialog.Builder dialog=new AlertDialog.Builder(HeartActivity.this);
                    dialog.setMessage("请輸入静息心率");
                    dialog.show();
                }else{
                    //算出目标心率
                    try {
                        // Both values are parsed inside a single try, so bad text in either field
                        // shows one combined alert and the return skips every calculation.
                        heart = Double.parseDouble(heartEditText.getText().toString());
                        age = Double.parseDouble(ageEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        AlertDialog.Builder dialog=new AlertDialog.Builder(HeartActivity.this);
                        dialog.setMessage("请輸入正确的年龄和静息心率");
                        dialog.show();
                        return;
                    }
                    // The pattern "0" formats with no decimals and uses DecimalFormat's default
                    // HALF_EVEN rounding, so 154.5 becomes "154" while 155.5 becomes "156".
                    DecimalFormat df = new DecimalFormat("0");
                    // Reserve is 220 minus age minus resting rate. For age 30 and rest 70: reserve
                    // 120, so min = 72 + 70 = 142, max = 96 + 70 = 166, ideal = (142 + 166) / 2 =
                    // 154 and maximum = 190.
                    targetMin = (220 - age - heart) * 0.6 + heart;;
                    targetMax = (220 - age - heart)*0.8 + heart;
                    targetHeartRate = (targetMax + targetMin)/2;
                    maxHeartRate = 220 - age ;

                    // This call must come before the setText calls, because text, text1, text2 and
                    // the result views are only assigned inside heart_dialog; on the first submit
                    // they are still null.
                    heart_dialog();
                    text.setText("你的目标心率理想值是：");
                    heart_result.setText(df.format(targetHeartRate));
                    text1.setText("你的目标心率范围是：");
                    heart_scope.setText(df.format(targetMin) + "~" + df.format(targetMax) + "(上限~下限)");
                    text2.setText("你的最大心率值是：");
                    heart_idea.setText(df.format(maxHeartRate));
                }
            }
            //定义弹出对话框
            private void heart_dialog() {
                // Builds the dialog from the androidx AlertDialog, which is a different class from
                // the android.app AlertDialog used for the validation messages above.
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(HeartActivity.this);
                View dialogView = View.inflate(HeartActivity.this, R.layout.heart_dialog, null);
                final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.setView(dialogView);
                // The dialog is shown before its window attributes are read and changed, so the
                // size below is applied to a window that is already showing.
                alertDialog.show();

                //获取屏幕管理器
                WindowManager manager=getWindowManager();
                Display d=manager.getDefaultDisplay();
                WindowManager.LayoutParams params=alertDialog.getWindow().getAttributes();

                //宽取屏幕高的0.4，高取屏幕宽的0.8
                params.width=(int)(d.getHeight()*0.4);
                params.height=(int)(d.getWidth()*0.8);
                alertDialog.getWindow().setAttributes(params);
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bgborder);

                //获取对话框中的控件
                text=dialogView.findViewById(R.id.text);
                text1=dialogView.findViewById(R.id.text1);
                text2=dialogView.findViewById(R.id.text2);
                heart_result=dialogView.findViewById(R.id.heart_result);
                heart_scope=dialogView.findViewById(R.id.heart_scope);
                heart_idea=dialogView.findViewById(R.id.heart_idea);

                //再算一次按钮
                rCount = dialogView.findViewById(R.id.recount);
                rCount.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // cancel() only closes the dialog; the inputs and computed fields stay as
                        // they are, so the user can edit and submit again.
                        alertDialog.cancel();
                    }
                });
            }
        });

    }
}
