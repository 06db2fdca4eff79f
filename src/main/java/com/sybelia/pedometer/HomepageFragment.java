/*
 * Home tab of the pedometer, showing the live step count, target, distance, calories and duration
 * from StepService. dataInit takes the user record from the UserInfoUtil cache, or loads it from
 * the database and caches it. It then adopts the stored target and binds to and starts the
 * service. When the connection is made, conn fills the views and registers a callback that repeats
 * the same updates on each step change. dataInit runs from onCreateView, onResume and
 * onHiddenChanged, so a bind is requested each time.
 */
package com.sybelia.pedometer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sybelia.pedometer.entity.UserInfoData;
import com.sybelia.pedometer.services.StepService;
import com.sybelia.pedometer.services.UpdateUiCallBack;
import com.sybelia.pedometer.utils.DbUtils;
import com.sybelia.pedometer.utils.StrUtil;
import com.sybelia.pedometer.utils.UserInfoUtil;

import java.util.List;

public class HomepageFragment extends Fragment {

    private FragmentActivity activity;

    private UserInfoUtil userInfoUtil;

    /**
     * Keeps "111" unless the stored target has more than one character.
     */
    private String target = "111";      //目标步数

    private TextView text_bu, text_target, text_distance, text_calorie, text_duration;

    /**
     * Holds the result of the latest bindService call. onDestroy unbinds conn only when it is
     * true.
     */
    private boolean isBind = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        userInfoUtil = UserInfoUtil.getUserInfoUtil();
        idInit(view);
        dataInit();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isBind){
            activity.unbindService(conn);
        }
    }

    @Override
    public void onResume() {
        dataInit();
        // The target text is set here as well as in the connection callbacks, so it shows even
        // before the service connects.
        text_target.setText("目标 " + target);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the tab again reloads the user record and requests a new bind, which refreshes
        // the figures through conn.
        if(!hidden){
            dataInit();
            text_target.setText("目标 " + target);
        }
        super.onHiddenChanged(hidden);
    }

    private void idInit(View view){
        text_bu = view.findViewById(R.id.text_bu);
        text_target = view.findViewById(R.id.text_target);
        text_distance = view.findViewById(R.id.text_distance);
        text_calorie = view.findViewById(R.id.text_calorie);
        text_duration = view.findViewById(R.id.text_duration);
        // The host activity is kept for the database and service calls in dataInit, so idInit must
        // run before dataInit.
        activity = getActivity();
    }

    private void dataInit(){
        UserInfoData userInfoData = userInfoUtil.getData();
        // The record is cached here because the distance and calorie figures in conn read the user
        // record from UserInfoUtil.
        if(userInfoData == null){
            userInfoData = getUserInfoData();
            userInfoUtil.setData(userInfoData);
        }
        String s = userInfoData.getTarget();
        // A one-character target such as "5" is ignored, and the previous target stays.
        if(s != null && s.length() > 1){
            target = s;
        }
        setupService();
    }


    /**
     * Opens the "pedometer" database and looks up UserInfoData rows whose name is "user". With
     * none, it inserts and returns a new record with target "99999". Otherwise it returns the
     * first row, even when there are several.
     */
    public UserInfoData getUserInfoData(){
        //创建一个名为pedometer的数据库

        DbUtils.createDb(activity, "pedometer");
        //获取LiteOrm 并关闭数据库的调试开关
        DbUtils.getLiteOrm().setDebugged(false);

        String whereValue[] = {"user"};
        List users = DbUtils.getQueryByWhere(UserInfoData.class,"name",whereValue);
        if(users == null || users.size() < 1){
            UserInfoData userInfoData = new UserInfoData();
            userInfoData.setName("user");
            userInfoData.setTarget("99999");
            DbUtils.insert(userInfoData);
            return userInfoData;
        } else if(users.size() == 1){
            return (UserInfoData)users.get(0);
        } else {
            return (UserInfoData)users.get(0);
        }
    }

    ServiceConnection conn = new ServiceConnection() {
        /**
         * 在建立起于Service的连接时会调用该方法，目前Android是通过IBind机制实现与服务的连接。
         * @param name 实际所建立连接的名称（类名）
         * @param service 包含与服务通信的可用信息的IBind
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to StepService.StepBinder to reach the service instance and read
            // its count and time directly.
            StepService stepService = ((StepService.StepBinder)service).getService();
            //设置初始化数据
            int currentStep = stepService.getStepCount();
            text_bu.setText(currentStep + " 步");
            text_target.setText("目标 " + target);
            // Distance comes from the step count and a step length derived from the cached user
            // record. Calories then come from that distance and the record's weight.
            Double d = StrUtil.distanceCompute(currentStep,StrUtil.getStepLength(userInfoUtil.getData()));
            text_distance.setText(d.toString() + "千米");
            text_calorie.setText(StrUtil.calorieCompute(d,userInfoUtil.getData().getWeight()) + "千卡");
            long duration = stepService.getTimeCount();
            text_duration.setText(StrUtil.timeCompute(duration));

            //设置步数监听回调
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int currentStep) {
                    text_bu.setText(currentStep + " 步");
                    text_target.setText("目标 " + target);
                    Double d = StrUtil.distanceCompute(currentStep,StrUtil.getStepLength(userInfoUtil.getData()));
                    text_distance.setText(d.toString() + "千米");
                    text_calorie.setText(StrUtil.calorieCompute(d,userInfoUtil.getData().getWeight()) + "千卡");
                    long duration = stepService.getTimeCount();
                    text_duration.setText(StrUtil.timeCompute(duration));
                }
            });
        }

        /**
         * 当与Service之间的连接丢失的时候会调用该方法，
         * 这种情况经常发生在Service所在的进程崩溃或者被Kill的时候调用，
         * 此方法不会在客户端解除绑定的时候调用。
         * @param name 丢失连接的组件名称
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void setupService(){
        Intent intent = new Intent(activity, StepService.class);
        // BIND_AUTO_CREATE creates the service if it isn't running. startService also keeps it
        // running after this fragment unbinds.
        isBind = activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        activity.startService(intent);
    }


}
