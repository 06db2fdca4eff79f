/*
 * Form for editing the user's gender, height, weight and step values. dataInit loads the record
 * from the UserInfoUtil cache, or from the "pedometer" database, and prefills the fields. The
 * confirm button calls saveMessage, which requires all four values to be non-empty, then updates
 * the database and the cache. It finishes on success or shows a toast otherwise. The back button
 * finishes without saving.
 */
package com.sybelia.pedometer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelia.pedometer.entity.UserInfoData;
import com.sybelia.pedometer.utils.DbUtils;
import com.sybelia.pedometer.utils.UserInfoUtil;

import java.util.List;

public class MessageActivity extends Activity implements View.OnClickListener {

    private ImageButton fanhui, btn_determine;

    private EditText edit_height, edit_weight, edit_step;

    private TextView text_title;

    private RadioGroup btn_gender;
    private RadioButton btn_gender_nan, btn_gender_nv;

    /**
     * Record being edited. saveMessage writes the form values into this object before updating it.
     */
    private UserInfoData data;
    private UserInfoUtil userInfoUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        userInfoUtil = UserInfoUtil.getUserInfoUtil();
        idInit();
        dataInit();
    }

    private void idInit(){
        fanhui = findViewById(R.id.fanhui);
        text_title = findViewById(R.id.text_title);
        edit_height = findViewById(R.id.edit_height);
        edit_weight = findViewById(R.id.edit_weight);
        edit_step = findViewById(R.id.edit_step);
        btn_determine = findViewById(R.id.btn_determine);
        btn_gender = findViewById(R.id.btn_gender);
        btn_gender_nan = findViewById(R.id.btn_gender_nan);
        btn_gender_nv = findViewById(R.id.btn_gender_nv);

        fanhui.setOnClickListener(this);
        btn_determine.setOnClickListener(this);
    }

    public void dataInit(){
        data = userInfoUtil.getData();
        // A record created here is inserted with target "99999". It enters the cache only after a
        // successful save in saveMessage.
        if(data == null){
            //创建一个名为pedometer的数据库
            DbUtils.createDb(this, "pedometer");
            //获取LiteOrm 并关闭数据库的调试开关
            DbUtils.getLiteOrm().setDebugged(false);

            String whereValue[] = {"user"};
            // Rows are matched by the name "user". When several exist, the first is used.
            List users = DbUtils.getQueryByWhere(UserInfoData.class,"name",whereValue);
            if(users == null || users.size() < 1){
                data = new UserInfoData();
                data.setName("user");
                data.setTarget("99999");
                DbUtils.insert(data);
            } else if(users.size() == 1){
                data = (UserInfoData)users.get(0);
            } else {
                data = (UserInfoData)users.get(0);
            }
        }
        String s = data.getGender();
        // With no stored gender, the "男" button is checked. Either way one button is always
        // checked, which saveMessage relies on.
        if(s == null || "男".equals(s)){
            btn_gender_nan.setChecked(true);
        } else {
            btn_gender_nv.setChecked(true);
        }
        s = data.getHeight();
        // Only values longer than one character are prefilled. A stored height of "5" would leave
        // the field empty, and saveMessage would then reject the form.
        if(s != null && s.length() > 1){
            edit_height.setText(s);
        }

        s = data.getWeight();
        if(s != null && s.length() > 1){
            edit_weight.setText(s);
        }

        s = data.getStep();
        if(s != null && s.length() > 1){
            edit_step.setText(s);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.fanhui){
            finish();
        } else if(id == R.id.btn_determine){
            // False comes from an empty field or from an exception during saving. The screen stays
            // open in both cases.
            Boolean saved = saveMessage();
            if(saved){
                finish();
            } else {
                Toast.makeText(this,"请完善信息",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Boolean saveMessage(){
        int id = btn_gender.getCheckedRadioButtonId();
        RadioButton btn = findViewById(id);

        // Gender is stored as the checked button's label text. dataInit's comparison with "男"
        // therefore depends on that label.
        String gender = btn.getText().toString();
        String height = edit_height.getText().toString();
        String weight = edit_weight.getText().toString();
        String step = edit_step.getText().toString();
        // Only emptiness is checked here, so any non-empty text is accepted and saved.
        if(gender.length() < 1 || height.length() < 1 || weight.length() < 1 || step.length() < 1){
            return false;
        }
        // The cache is set only after DbUtils.update returns. An exception from the update or from
        // setData yields false.
        try{
            data.setGender(gender);
            data.setHeight(height);
            data.setWeight(weight);
            data.setStep(step);
            DbUtils.update(data);
            userInfoUtil.setData(data);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    public void showToast(String str){
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
