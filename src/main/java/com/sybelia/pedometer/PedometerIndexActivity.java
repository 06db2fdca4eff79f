/*
 * Host screen with a top bar and three tab buttons that switch RecordFragment, HomepageFragment
 * and MyFragment inside R.id.ly_content. Each tab's fragment is added on its first click and
 * afterwards hidden and shown, not replaced. They therefore keep their views and receive
 * onHiddenChanged. onCreate takes back fragments restored by the manager and opens the record tab
 * when the intent's "data" extra is "record", otherwise the home tab. The back button finishes the
 * activity.
 */
package com.sybelia.pedometer;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

public class PedometerIndexActivity extends FragmentActivity implements View.OnClickListener {

    private RelativeLayout ly_top_bar;
    private RadioButton tabBtnRecord;
    private RadioButton tabBtnHomepage;
    private RadioButton tabBtnMy;
    private TextView titleView;
    private ImageButton fanhui;

    public static final String TAG = "PedometerIndexActivity";

    // 页卡内容
    private ViewPager vpager;
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;

    private FragmentManager fManager;
    //Fragment
    private RecordFragment mRecordFragment;
    private HomepageFragment mHomepageFragment;
    private MyFragment mMyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer_index);
        // 页面初始化
        idInit();
        fManager = getSupportFragmentManager();
        // After a recreation the restored tabs are taken back, so none is added twice.
        for (Fragment fragment : fManager.getFragments()) {
            if (fragment instanceof RecordFragment) {
                mRecordFragment = (RecordFragment) fragment;
            } else if (fragment instanceof HomepageFragment) {
                mHomepageFragment = (HomepageFragment) fragment;
            } else if (fragment instanceof MyFragment) {
                mMyFragment = (MyFragment) fragment;
            }
        }
        Intent intent = getIntent();
        String msg = intent.getStringExtra("data");
        Log.i("TAG", "msg:" + msg);
        if("record".equals(msg)){
            // performClick goes through onClick, so the first tab is added by the same code path
            // as a user's click.
            tabBtnRecord.performClick();
        } else {
            tabBtnHomepage.performClick(); // 进入当前界面并触发单击效果
        }
    }



    private void idInit(){
        fanhui = findViewById(R.id.fanhui);
        tabBtnRecord = findViewById(R.id.tab_btn_record);
        tabBtnHomepage = findViewById(R.id.tab_btn_homepage);
        tabBtnMy = findViewById(R.id.tab_btn_my);
        titleView = findViewById(R.id.text_title);

        ly_top_bar = findViewById(R.id.ly_top_bar);

        // 注册按钮点击事件
        fanhui.setOnClickListener(this);
        tabBtnRecord.setOnClickListener(this);
        tabBtnHomepage.setOnClickListener(this);
        tabBtnMy.setOnClickListener(this);
    }


    // 将每个RadioButton顶部图标放大一倍
    private void setRadioButton() {
        RadioButton[] rbArray = {tabBtnRecord, tabBtnHomepage, tabBtnMy};
        for (int i = 0; i < rbArray.length; i++) {
            Drawable[] drawables = rbArray[i].getCompoundDrawables();
            // Index 1 of getCompoundDrawables is the top drawable. Its bounds become twice its
            // minimum size, so a 24×24 icon is drawn at 48×48.
            Rect r = new Rect(0, 0, drawables[1].getMinimumWidth() * 2,
                    drawables[1].getMinimumHeight() * 2);
            drawables[1].setBounds(r); // 给每个RadioButton 设置大小

            rbArray[i].setCompoundDrawables(null, drawables[1], null, null);
        }
    }

    /*
     *
     * 所有菜单选项false状态
     */
    private void setSelected() {
        // Clears all three tabs so that onClick can then mark just the chosen one.
        tabBtnRecord.setSelected(false);
        tabBtnHomepage.setSelected(false);
        tabBtnMy.setSelected(false);
    }

    /**
     * Hides every tab created so far. Tabs still null haven't been added yet and are skipped.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction){
        if(mMyFragment != null){
            fragmentTransaction.hide(mMyFragment);
        }
        if(mHomepageFragment != null){
            fragmentTransaction.hide(mHomepageFragment);
        }
        if (mRecordFragment != null) {
            fragmentTransaction.hide(mRecordFragment);
        }
    }


    @Override
    public void onClick(View arg0) {
        // One transaction per click: hide every tab, then add or show the chosen one. The commit
        // at the end runs for every click, including the back button.
        FragmentTransaction fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        int id = arg0.getId();
        Log.d("点击事件", "id:" + id);
        if (id == R.id.tab_btn_record) {
            setSelected();
            titleView.setText(R.string.tab_record_name);
            tabBtnRecord.setSelected(true);

            // The first visit adds the fragment, which makes it visible. Later visits show the
            // existing one, and its onHiddenChanged(false) then runs its refresh.
            if (mRecordFragment == null) {
                mRecordFragment = new RecordFragment();
                fTransaction.add(R.id.ly_content, mRecordFragment);
            } else {
                fTransaction.show(mRecordFragment);
            }
        } else if (id == R.id.tab_btn_homepage) {
            setSelected();
            titleView.setText(R.string.pedometer_name);
            tabBtnHomepage.setSelected(true);
            if (mHomepageFragment == null) {
                mHomepageFragment = new HomepageFragment();
                fTransaction.add(R.id.ly_content, mHomepageFragment);
            } else {
                fTransaction.show(mHomepageFragment);
            }
        } else if (id == R.id.tab_btn_my) {
            titleView.setText("个人中心");
            setSelected();
            tabBtnMy.setSelected(true);
            if (mMyFragment == null) {
                mMyFragment = new MyFragment();
                fTransaction.add(R.id.ly_content, mMyFragment);
            } else {
                fTransaction.show(mMyFragment);
            }
        } else if (id == R.id.fanhui) {
            Log.d("TAG", "onClick() R.id.fanhui: " + R.id.fanhui);
            finish();
        }
        // commit schedules the transaction, so the fragment changes apply after onClick returns.
        fTransaction.commit();
    }
}
