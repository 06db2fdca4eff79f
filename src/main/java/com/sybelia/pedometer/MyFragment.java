/*
 * "My" tab showing the user's step target and this week's totals. The target can be edited in a
 * custom dialog, and the tab also links to MessageActivity and to the history tab of
 * PedometerIndexActivity. onCreateView builds the dialog first because idInit looks up the
 * dialog's buttons and input in its view. dataInit reloads the user record, sums StepData rows
 * into workStep and workTime, and renders them. It runs again from onResume, while onHiddenChanged
 * refreshes only the totals.
 */
package com.sybelia.pedometer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sybelia.pedometer.entity.StepData;
import com.sybelia.pedometer.entity.UserInfoData;
import com.sybelia.pedometer.utils.DbUtils;
import com.sybelia.pedometer.utils.StrUtil;
import com.sybelia.pedometer.utils.UserInfoUtil;

import java.util.List;

public class MyFragment extends Fragment implements View.OnClickListener {

    private FragmentManager fragmentManager;

    private TextView ico_modify, ico_history, text_target, text_target_title;
    private TextView text_count_step, text_count_distance, text_count_calorie, text_count_duration;

    /**
     * Set only by a successful updateTarget. The btn_sure branch then shows it in text_target.
     */
    private String target;

    private AlertDialog.Builder builder = null;

    /**
     * Created once in popoutInit and reused for each target edit.
     */
    private AlertDialog alert = null;

    private View view_custom;

    private ImageButton btn_close, btn_sure;

    private EditText edit_target;

    private UserInfoUtil userInfoUtil;

    /**
     * Totals written by getWorkStep and read by setData.
     */
    private int workStep;
    private long workTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        userInfoUtil = UserInfoUtil.getUserInfoUtil();
        // Must run before idInit, which reads view_custom.
        popoutInit();
        idInit(view);
        getUserInfo();
        dataInit();
        fragmentManager = getFragmentManager();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            // Only the weekly totals are recomputed here. The target text isn't reread.
            getWorkStep();
            setData();
        }
        super.onHiddenChanged(hidden);
    }

    public void myFragment(String str){

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ico_modify){
            Log.d("","修改信息");
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, MessageActivity.class);
            startActivity(intent);
        } else if(id == R.id.ico_history){
            Log.d("","历史记录");
            FragmentActivity activity = getActivity();
            // The "record" extra makes the new index activity open on its record tab. The current
            // host activity is then finished.
            Intent intent = new Intent(activity, PedometerIndexActivity.class);
            intent.putExtra("data", "record");
            startActivity(intent);
            activity.finish();
        } else if(id == R.id.text_target || id == R.id.text_target_title){
            alert.show();
            // The input is prefilled with the target text as currently shown.
            edit_target.setText(text_target.getText());
        } else if(id == R.id.btn_close){
            alert.dismiss();
        } else if(id == R.id.btn_sure){
            Boolean saved = updateTarget();
            if(saved){
                alert.dismiss();
                // When the update fails, the dialog stays open with the entered text.
                text_target.setText(target);
            }
        }
    }

    @Override
    public void onResume() {
        dataInit();
        super.onResume();
    }

    private void popoutInit(){
        builder = new AlertDialog.Builder(getActivity());

        final FragmentActivity activity = getActivity(); // 获取父Activity
        LayoutInflater inflater = activity.getLayoutInflater();
        view_custom = inflater.inflate(R.layout.view_dialog_custom, null, false);
        builder.setView(view_custom);
        // Back can't dismiss the dialog, so only btn_close or a successful btn_sure closes it.
        builder.setCancelable(false);

        alert = builder.create();
    }

    public void idInit(View view){
        ico_modify = view.findViewById(R.id.ico_modify);
        ico_history = view.findViewById(R.id.ico_history);
        text_target = view.findViewById(R.id.text_target);
        text_target_title= view.findViewById(R.id.text_target_title);
        text_count_step = view.findViewById(R.id.text_count_step);
        text_count_distance= view.findViewById(R.id.text_count_distance);
        text_count_calorie= view.findViewById(R.id.text_count_calorie);
        text_count_duration = view.findViewById(R.id.text_count_duration);
        btn_close = view_custom.findViewById(R.id.btn_close);
        btn_sure = view_custom.findViewById(R.id.btn_sure);
        edit_target = view_custom.findViewById(R.id.edit_target);

        text_target.setOnClickListener(this);
        text_target_title.setOnClickListener(this);
        ico_modify.setOnClickListener(this);
        ico_history.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    public void dataInit(){
        getUserInfo();
        getWorkStep();
        setData();
    }

    public void getUserInfo(){
        UserInfoData data = userInfoUtil.getData();
        // On a cache miss, the record is loaded or created as a "user" row, with target "9999"
        // when it is new.
        if(data == null){
            DbUtils.createDb(getActivity(), "pedometer");
            DbUtils.getLiteOrm().setDebugged(false);
            String s[] = {"user"};
            List users = DbUtils.getQueryByWhere(UserInfoData.class,"name",s);
            if(users == null || users.size() < 1) {
                data = new UserInfoData();
                data.setName("user");
                data.setTarget("9999");
                DbUtils.insert(data);
            } else if(users.size() == 1){
                data = (UserInfoData)users.get(0);
            } else {
                data = (UserInfoData)users.get(0);
            }
            // Cached for this tab's figures, which read the user record from the cache.
            userInfoUtil.setData(data);
        }
        String targetText = data.getTarget();
        if(targetText == null || targetText.length() < 1){
            // An empty or missing target is shown as "9999" but not written back.
            targetText = "9999";
        }
        text_target.setText(targetText);
    }

    public void getWorkStep(){
        //获得数据库中limit个数据
        List list = DbUtils.getQueryLimit(StepData.class, 0, 7);
        int step = 0;
        long time = 0L;
        for(int i=0; i< list.size(); i++){
            StepData stepData = (StepData) list.get(i);
            boolean thisWeek = StrUtil.isThisWeek(stepData.getCreateTime().getTime());
            if(!thisWeek){
                break;
            }
            // Step and time are stored as text. A non-numeric value throws NumberFormatException
            // out of this method.
            step += Integer.valueOf(stepData.getStep());
            time += Long.valueOf(stepData.getTime());
        }
        workStep = step;
        workTime = time;
    }

    public void setData(){
        text_count_step.setText(workStep + "步");
        // Reads the user record from the cache, which getUserInfo fills before setData runs in
        // dataInit.
        Double d = StrUtil.distanceCompute(workStep,StrUtil.getStepLength(userInfoUtil.getData()));
        text_count_distance.setText(d.toString() + "千米");
        text_count_calorie.setText(StrUtil.calorieCompute(d,userInfoUtil.getData().getWeight()) + "千卡");
        text_count_duration.setText(StrUtil.timeCompute(workTime));
    }

    /**
     * Returns false on empty input or any exception, for example when no record is cached. On
     * success it updates the database, the cache and target.
     */
    public Boolean updateTarget(){
        try{
            UserInfoData data = userInfoUtil.getData();
            String targetText = edit_target.getText().toString();
            if(targetText == null || targetText.length() < 1){
                return false;
            }
            data.setTarget(targetText);
            DbUtils.update(data);
            userInfoUtil.setData(data);
            target = targetText;
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
