/*
 * Reads weight in kilograms and height in centimetres, computes body mass index and an ideal
 * weight, and shows both in a custom dialog. The submit click handler validates the two fields and
 * parses them into the shared double fields. It then calls bmi_dialog, which inflates the dialog
 * and binds the text views that the handler fills right after. Results are formatted to two
 * decimals, and the weight band is picked from fixed BMI thresholds. A back button starts the
 * health management screen.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelsarix.medicaltreasure.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class BmiActivity extends AppCompatActivity {
    public double bmi;
    public double idealWeight;
    public double weight;
    /**
     * Height in metres (the entered centimetres divided by 100), used in the BMI formula; heightCm
     * keeps the entered value for the ideal-weight formula.
     */
    public double height;
    public double heightCm;
    public NumberFormat nf;
    private ImageButton mReturn;
    private EditText weightEditText;
    private EditText heightEditText;
    private Button mCount;
    private Button button;
    private Button re_count;
    private AlertDialog dialog;
    /**
     * Views inside the result dialog; they are null until bmi_dialog binds them, and each submit
     * rebinds them to the new dialog's views.
     */
    private TextView text;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);

        //点击返回按钮后返回“健康管理”界面
        mReturn = findViewById(R.id.fanhui);
        // Starts Health_manageActivity with a new intent instead of finishing, so this activity
        // stays on the back stack underneath.
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BmiActivity.this,Health_manageActivity.class);
                startActivity(intent);
            }
        });


        //提交按钮和结果
        weightEditText=findViewById(R.id.weight);
        heightEditText=findViewById(R.id.height);

        mCount=findViewById(R.id.submit);
        mCount.setOnClickListener(new View.OnClickListener() {
            //判断异常
            @Override
            public void onClick(View v) {
                // Emptiness is checked here; text that is not a number is caught below.
                if(weightEditText.getText().toString().length()<1){
                    android.app.AlertDialog.Builder builder= new android.app.AlertDialog.Builder(BmiActivity.this);
                    builder.setMessage(" 请輸入你的体重");
                    builder.show();
                }
                else if(heightEditText.getText().toString().length()<1) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BmiActivity.this);
                    builder.setMessage("请輸入你的身高");
                    builder.show();
                }

                else{
                    NumberFormat nf = new DecimalFormat("0.00");

                    //弹窗
                    try {
                        // Height is parsed twice: once converted to metres for BMI, once kept in
                        // centimetres. If any of the three parses throws, the catch sets height to
                        // 0 so the check below rejects the input.
                        height=Double.parseDouble(heightEditText.getText().toString())/100;
                        heightCm=Double.parseDouble(heightEditText.getText().toString());
                        weight=Double.parseDouble(weightEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        height=0;
                    }
                    // Text that is not a number, or a height of 0, gets a message instead of a
                    // result.
                    if(!(height>0)) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BmiActivity.this);
                        builder.setMessage("请輸入正确的身高和体重");
                        builder.show();
                        return;
                    }
                    // E.g. 65 kg at 1.70 m gives 65 / 2.89 = 22.49.
                    bmi=weight/(height*height);
                    // E.g. 170 cm gives (170 - 100) * 0.9 = 63.00 kg.
                    idealWeight=(heightCm-100)*0.9;
                    // The dialog must be created before the setText calls below, because it
                    // assigns the text fields they write to.
                    bmi_dialog();
                    text.setText("你的体重指数（BMI）是：");
                    text1.setText(nf.format(bmi));
                    // Bands are half-open: 24.0 falls in the second band, 28.0 in the third and
                    // 34.0 in the last.
                    if(bmi>=18.5&&bmi<24.0) {
                        text2.setText("你的体重状态为：适中");
                    }
                    else if(bmi>=24.0&&bmi<28.0){
                        text2.setText("你的体重状态为：偏重");
                    }
                    else if(bmi>=28.0&&bmi<34.0){
                        text2.setText("你的体重状态为：肥胖");
                    }
                    else if(bmi<18.5){
                        text2.setText("你的体重状态为：过轻");
                    }
                    else if(bmi>=34.0){
                        text2.setText("你的体重状态为：非常肥胖");
                    }

                    text3.setText("你的理想体重为：");
                    text4.setText(nf.format(idealWeight)+"公斤");

                }
            }
            // Builds a fresh dialog on each call, resizes its window after show, then binds the
            // result views and a close button.
            private void bmi_dialog() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(BmiActivity.this);

                View dialog_view = View.inflate(BmiActivity.this, R.layout.bmi_dialog,null);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setView(dialog_view);
                alertDialog.show();
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
                WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes(); // 获取对话框当前的参值
                // Width comes from the screen height and height from the screen width; on a 1080 x
                // 1920 portrait display this gives 768 x 972 pixels.
                p.width = (int) (d.getHeight() * 0.4);    // 宽度设置为屏幕高度的0.4
                p.height = (int) (d.getWidth() * 0.9);
                alertDialog.getWindow().setAttributes(p);     // 设置生效
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bgborder);//添加边框

                text = dialog_view.findViewById(R.id.text);
                text1 = dialog_view.findViewById(R.id.answer1);
                text2 = dialog_view.findViewById(R.id.text_bmi2);
                text3 = dialog_view.findViewById(R.id.text_fit);
                text4 = dialog_view.findViewById(R.id.answer_fit);
                // Reassigns the mCount field to the dialog's close button; the submit button keeps
                // its listener because that listener was attached earlier.
                mCount = dialog_view.findViewById(R.id.recount);//关闭对话框的按钮
                mCount.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
            }

        });
    }



}
