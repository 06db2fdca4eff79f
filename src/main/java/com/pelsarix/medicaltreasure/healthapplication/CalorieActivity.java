/*
 * Estimates daily calorie needs from age, height in centimetres, weight in kilograms, sex and an
 * activity level, and shows them in a custom dialog. The submit handler checks for empty fields
 * and an unselected activity, then maps the checked radio buttons to label strings in sex and
 * sport. It parses the numbers and computes a male and a female base value. calorie_dialog then
 * inflates the dialog and binds its text fields, after which the handler writes the figure for the
 * chosen level plus all five levels for the chosen sex, rounded to whole numbers.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsarix.medicaltreasure.R;

import java.text.DecimalFormat;

public class CalorieActivity extends AppCompatActivity {
    private ImageButton mReturn;
    private EditText weightEditText;
    private EditText heightEditText;
    private EditText ageEditText;



    private Button mCount;
    private Button cCount;
    /**
     * Both groups are looked up again on each submit, not in onCreate.
     */
    private RadioGroup sexRadioGroup;
    private RadioGroup sportRadioGroup;

    /**
     * Parsed inputs; each submit that parses without error overwrites them.
     */
    public double age;
    public double weight;
    public double height;

    /**
     * Base values before the activity multiplier, computed for both sexes on every accepted
     * submit; the chosen sex decides which one is shown.
     */
    public double maleCalorie;
    public double femaleCalorie;
    /**
     * Dialog views; they are null until calorie_dialog binds them, and each submit rebinds them to
     * the new dialog's views.
     */
    public TextView result_cal;

    public TextView text;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;

    DecimalFormat nf;

    /**
     * Labels chosen from the radio groups; the branches below compare against these exact strings,
     * so a label changed in one place must be changed in the other.
     */
    private String sex;
    private String sport;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie);

        //点击返回按钮后返回“健康管理”界面
        mReturn = findViewById(R.id.fanhui);
        // Starts Health_manageActivity with a new intent instead of finishing, so this activity
        // stays on the back stack underneath.
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CalorieActivity.this,Health_manageActivity.class);
                startActivity(intent);
            }
        });


        //提交按钮和结果
        weightEditText=findViewById(R.id.weight);
        heightEditText=findViewById(R.id.height);
        ageEditText=findViewById(R.id.age);

        cCount=findViewById(R.id.submit);
        cCount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //判断输入是否为空
                if(ageEditText.getText().toString().length()<1){
                    AlertDialog.Builder builder= new AlertDialog.Builder(CalorieActivity.this);
                    builder.setMessage(" 请輸入年龄");
                    builder.show();
                }

                else if(heightEditText.getText().toString().length()<1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CalorieActivity.this);
                    builder.setMessage("请輸入身高");
                    builder.show();
                }
                else if(weightEditText.getText().toString().length()<1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CalorieActivity.this);
                    builder.setMessage("请輸入体重");
                    builder.show();
                }
                else if(((RadioGroup)findViewById(R.id.sport)).getCheckedRadioButtonId() == -1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CalorieActivity.this);
                    builder.setMessage("请选择运动量");
                    builder.show();
                }
                else {

                    //判断性别
                    sexRadioGroup = findViewById(R.id.sex);
                    // Sex is not validated above: anything other than the man button, including no
                    // selection, counts as female.
                    if(sexRadioGroup.getCheckedRadioButtonId() == R.id.man){
                        sex=new String("男");
                    }else{
                        sex=new String("女");
                    }
                    //判断运动
                    sportRadioGroup = findViewById(R.id.sport);
                    // Each activity button maps to one label, and the multiplier chosen later
                    // depends on this label, not on the button id.
                    if(sportRadioGroup.getCheckedRadioButtonId() == R.id.sport1){
                        sport=new String("基本不运动或很少运动");
                    }
                    else if(sportRadioGroup.getCheckedRadioButtonId() == R.id.sport2){
                        sport=new String("稍微有运动（每周1-3词轻度运动)");
                    }
                    else if(sportRadioGroup.getCheckedRadioButtonId() == R.id.sport3){
                        sport=new String("经常运动（每周3-5次中度运动）");
                    }
                    else if(sportRadioGroup.getCheckedRadioButtonId() == R.id.sport4){
                        sport=new String("几乎每天都有较高强调运动");
                    }
                    else if(sportRadioGroup.getCheckedRadioButtonId() == R.id.sport5){
                        sport=new String("几乎每天都有很高强度运动（如重体力工作或运动员）");
                    }

                    // Any parse failure shows one message and returns before a result is computed
                    // or the dialog opens.
                    try {
                        age=Double.parseDouble(ageEditText.getText().toString());
                        System.out.println("年龄"+age);
                        height=Double.parseDouble(heightEditText.getText().toString());
                        System.out.println("身高"+height);
                        weight=Double.parseDouble(weightEditText.getText().toString());
                        System.out.println("体重"+weight);
                    } catch (NumberFormatException e) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CalorieActivity.this);
                        builder.setMessage("请輸入正确的年龄、身高和体重");
                        builder.show();
                        return;
                    }
                    // Pattern "0" prints no decimals, so results are rounded to whole calories.
                    DecimalFormat nf = new DecimalFormat("0");
                    //计算

                    maleCalorie=66.0+13.7*weight+5.0*height-6.8*age;
                    femaleCalorie=655.0+9.6*weight+1.9*height-4.7*age;
                   // Must run before the setText calls below, since it assigns result_cal and text
                   // to text5.
                   calorie_dialog();
                   // Multipliers rise with activity: 1.2, 1.375, 1.55, 1.725, 1.9. The 1696 male
                   // example at the third level gives 2628.8, shown as 2629.
                   if(sex.equals("男")&&sport.equals("基本不运动或很少运动")){
                       result_cal.setText(nf.format(maleCalorie*1.2));
                   }
                   else if(sex.equals("男")&&sport.equals("稍微有运动（每周1-3词轻度运动)")){
                       result_cal.setText(nf.format(maleCalorie*1.375));
                   }
                   else if(sex.equals("男")&&sport.equals("经常运动（每周3-5次中度运动）")){
                       result_cal.setText(nf.format(maleCalorie*1.55));
                   }
                   else if(sex.equals("男")&&sport.equals("几乎每天都有较高强调运动")){
                       result_cal.setText(nf.format(maleCalorie*1.725));
                   }
                   else  if(sex.equals("男")&&sport.equals("几乎每天都有很高强度运动（如重体力工作或运动员）")){
                       result_cal.setText(nf.format(maleCalorie*1.9));
                   }
                    // This chain is separate from the male one; since sex holds a single label, at
                    // most one of the two chains writes result_cal.
                    if(sex.equals("女")&&sport.equals("基本不运动或很少运动")){
                        result_cal.setText(nf.format(femaleCalorie*1.2));
                    }
                    else if(sex.equals("女")&&sport.equals("稍微有运动（每周1-3词轻度运动)")){
                        result_cal.setText(nf.format(femaleCalorie*1.375));
                    }
                    else if(sex.equals("女")&&sport.equals("经常运动（每周3-5次中度运动）")){
                        result_cal.setText(nf.format(femaleCalorie*1.55));
                    }
                    else if(sex.equals("女")&&sport.equals("几乎每天都有较高强调运动")){
                        result_cal.setText(nf.format(femaleCalorie*1.725));
                    }
                    else  if(sex.equals("女")&&sport.equals("几乎每天都有很高强度运动（如重体力工作或运动员）")){
                        result_cal.setText(nf.format(femaleCalorie*1.9));
                    }

                    text.setText("你每天摄入的卡路里大概是:");
                // All five levels are listed for the chosen sex in the same multiplier order; the
                // female example at 1.2 gives 1684.2, shown as 1684.
                if(sex.equals("男")) {
                    text1.setText(nf.format(maleCalorie * 1.2));
                    text2.setText(nf.format(maleCalorie * 1.375));
                    text3.setText(nf.format(maleCalorie * 1.55));
                    text4.setText(nf.format(maleCalorie * 1.725));
                    text5.setText(nf.format(maleCalorie * 1.9));

                }
                else if(sex.equals("女")) {
                    text1.setText(nf.format(femaleCalorie * 1.2));
                    text2.setText(nf.format(femaleCalorie * 1.375));
                    text3.setText(nf.format(femaleCalorie * 1.55));
                    text4.setText(nf.format(femaleCalorie * 1.725));
                    text5.setText(nf.format(femaleCalorie * 1.9));

                }
            }
            }
            // Builds a new dialog for each submit and sets its window size after show.
            private void calorie_dialog() {
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CalorieActivity.this);

                View dialog_view = View.inflate(CalorieActivity.this, R.layout.calorie_dialog,null);
                final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.setView(dialog_view);
                alertDialog.show();
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
                WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes(); // 获取对话框当前的参值
                // Width comes from the screen height, and height equals the full screen width; a
                // 1080 x 1920 portrait display gives 768 x 1080 pixels.
                p.width = (int) (d.getHeight() * 0.4);    // 宽度设置为屏幕高度的0.4
                p.height = (int) (d.getWidth() * 1);
                alertDialog.getWindow().setAttributes(p);     // 设置生效
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bgborder);//添加边框



                text = dialog_view.findViewById(R.id.text);
                result_cal = dialog_view.findViewById(R.id.result_cal);
                text1 = dialog_view.findViewById(R.id.text_1);
                text2 = dialog_view.findViewById(R.id.text_2);
                text3 = dialog_view.findViewById(R.id.text_3);
                text4 = dialog_view.findViewById(R.id.text_4);
                text5 = dialog_view.findViewById(R.id.text_5);
                // Reassigns mCount to the dialog's close button, whose click cancels this dialog.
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
