/*
 * Holds the home screen's check-point list and its built page views in two LiveData, so both
 * outlive fragment recreation and reach observers when set.
 */
package com.sybelia.simplegamelibrary.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelia.simplegamelibrary.entity.CheckPointEntity;

import java.util.List;

public class HomeViewModel extends ViewModel {
    private MutableLiveData<List<CheckPointEntity>> mData;    //关卡数据
    private MutableLiveData<List<RecyclerView>> mPageData;  //每页关卡信息数据

    public HomeViewModel() {
        mData = new MutableLiveData<>();
        mPageData = new MutableLiveData<>();
    }

    /**
     * 获取关卡数据
     * @return LiveData
     */
    public LiveData<List<CheckPointEntity>> getData() {
        return mData;
    }

    /**
     * 设置 更新关卡数据
     * @param checkPointEntities 关卡数据
     */
    public void setData(List<CheckPointEntity> checkPointEntities) {
        // setValue must be called on the main thread and notifies active observers right away.
        mData.setValue(checkPointEntities); // 赋值
    }

    /**
     * 获取页面 recycleview
     * @return  返回页面 recycleview
     */
    public LiveData<List<RecyclerView>> getPageData() {
        return mPageData;
    }

    /**
     * 设置 每页关卡信息数据 viewPager数据
     * @param recyclerViews 每页关卡信息数据
     */
    public void setPageData(List<RecyclerView> recyclerViews) {
        // HomeFragment's observer rebuilds the pager from whatever list is set here.
        mPageData.setValue(recyclerViews);
    }

    /**
     * Calls notifyDataSetChanged on each page's adapter in list order. A null or empty list does
     * nothing, and the walk ends at the first page whose adapter is null, leaving later pages as
     * they were.
     */
    public void notifyPageData() {
        List<RecyclerView> dataList = mPageData.getValue();
        if (dataList != null && dataList.size() >= 1){
            RecyclerView.Adapter adapter;
            for (RecyclerView recyclerView : dataList) {
                adapter = recyclerView.getAdapter();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }else{
                    return;
                }
            }
        }
    }

}
