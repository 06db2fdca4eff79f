/*
 * Shows the check points as pages of a ViewPager, each page a grid of up to twenty entries.
 * onCreate takes the HomeViewModel and, when it holds no check points, loads them all from LitePal
 * asynchronously. The result fills the ViewModel and the static list, and a pool thread cuts it
 * into one grid RecyclerView per page. The pages go to the ViewModel on the UI thread, and its
 * LiveData calls the observer set in onCreateView, which fills the pager and its indicator. Static
 * members let other classes read entities and the level, and ask for a refresh.
 */
package com.sybelia.simplegamelibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sybelia.simplegamelibrary.databinding.FragmentHomeBinding;
import com.sybelia.simplegamelibrary.entity.CheckPointEntity;
import com.sybelia.simplegamelibrary.fragment.basefragment.BaseFragment;
import com.sybelia.simplegamelibrary.recycleview.CheckPointAdapter;
import com.sybelia.simplegamelibrary.recycleview.CheckPointPagerAdapter;
import com.sybelia.simplegamelibrary.recycleview.CheckPointRecycleView;
import com.sybelia.simplegamelibrary.utils.SharedPreferencesUtil;
import com.pelsarix.medicaltreasure.commonutils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

public class HomeFragment extends BaseFragment {
    private static final String TAG = HomeFragment.class.getSimpleName();

    //每页行数和列数
    private static final int ROWNUM = 4;
    /**
     * Together with ROWNUM this gives 20 items per page, 4 rows of 5 columns; 5 is also the
     * GridLayoutManager span.
     */
    private static final int SPANNUM = 5;

    /**
     * Static so the static helpers at the bottom can reach it. It is set in every onCreate, so it
     * points at the ViewModel of the latest fragment created.
     */
    private static HomeViewModel mHomeViewModel;

    private FragmentHomeBinding mBinding;

    /**
     * The full check-point list, shared through getCheckPointEntity and getCheckPointAllNum. It is
     * null until the ViewModel holds data or the database load ends.
     */
    private static List<CheckPointEntity> mCheckPointEntities;   //关卡数据
    private static List<RecyclerView> mPageData;    //每页关卡信息数据

    private int mPageNum;    //总页数
    private static int currentLevel=1;  //当前关卡


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取ViewModel
        mHomeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        initData();
    }

    /**
     * 视图加载
     * @param inflater 布局解析器
     * @param container 父容器
     * @return 布局
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 数据绑定获取binding
        mBinding = FragmentHomeBinding.inflate(inflater,container,false);
        // 获取每页recycleview的数据
        mHomeViewModel.getPageData().observe(getViewLifecycleOwner(), new Observer<List<RecyclerView>>() {
            @Override
            public void onChanged(List<RecyclerView> list) {
                // LiveData also delivers the value already held when the observer is added, so
                // this can run once the view is started; the observer goes with the view.
                mPageData = list;
                initViewPager();    //更新viewPager
            }
        });
        mBinding.vpSelectCheckPoint.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // The selected page is applied to the indicator in a posted task, so it runs from
                // the UI queue after this callback returns.
                mBinding.pageindicatorview.post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.pageindicatorview.setSelectedPage(position);
                    }
                });
            }
        });
        return mBinding.getRoot();
    }

    /**
     * 初始化数据
     * 获取viewModel数据，无数据则从数据库中拉数据
     */
    private void initData() {
        // A ViewModel kept across recreation still holds the list, and then nothing is loaded
        // again. The pages it holds come back through the observer.
        mCheckPointEntities = mHomeViewModel.getData().getValue() ;
        if (mCheckPointEntities == null || mCheckPointEntities.isEmpty()) {
            // 数据为空时 从数据加载数据
            LitePal.findAllAsync(CheckPointEntity.class).listen(new FindMultiCallback<CheckPointEntity>() {
                @Override
                public void onFinish(List<CheckPointEntity> t) {
                    // A null result leaves the list and the pages untouched; an empty one goes on
                    // and builds zero pages.
                    if (null != t) {
                        mCheckPointEntities = t;
                        mHomeViewModel.setData(mCheckPointEntities);
                        // 生成recycleview
                        initPageList();
                    }
                }
            });
        }
    }

    /**
     * 初始化生成页面resycleView
     */
    private void initPageList() {
        // Taken now: a fragment left before the pages are built has none, and builds none.
        final Context context = getContext();
        final FragmentActivity activity = getActivity();
        if (context == null || activity == null) {
            return;
        }
        // 利用线程池生成数据
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //计算页数
                mPageNum=mCheckPointEntities.size()/(ROWNUM* SPANNUM);//被行列整除
                // Rounds up: 45 entries give 45/20 = 2 full pages plus a remainder of 5, so 3
                // pages, while 40 entries give exactly 2.
                if (mCheckPointEntities.size()%(ROWNUM* SPANNUM)>0){
                    mPageNum+=1;
                }
                mPageData = new ArrayList<>();
                for(int i=0;i<mPageNum;i++){
                    //每页通过获取的数量创建一个gridview
                    CheckPointRecycleView recycleView = new CheckPointRecycleView(context);
                    recycleView.setLayoutManager(new GridLayoutManager(context,SPANNUM));
                    recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);  //取消滑动效果
                    int itemMax = (i + 1) * ROWNUM * SPANNUM;
                    //判断是否是最后一页，数据不够
                    if (itemMax > mCheckPointEntities.size()) {
                        itemMax = mCheckPointEntities.size();
                    }
                    // Takes the slice from i*20 up to itemMax, copied so the adapter has its own
                    // list. For the last of 3 pages over 45 entries, itemMax drops from 60 to 45,
                    // giving entries 40 to 44.
                    List<CheckPointEntity> pageData = new ArrayList<>(mCheckPointEntities.subList(i*(ROWNUM*SPANNUM),itemMax));
                    CheckPointAdapter adapter = new CheckPointAdapter(context, (ArrayList<CheckPointEntity>) pageData,ROWNUM,SPANNUM, i);
                    recycleView.setAdapter(adapter);
                    mPageData.add(recycleView);
                }
                // LiveData.setValue must run on the main thread, so the finished list is handed to
                // the ViewModel through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 加载数据之后调用这个方法，就会触发observer接口
                        mHomeViewModel.setPageData(mPageData);
                    }
                });
            }
        });
    }

    /**
     * 加载vewPager的数据
     */
    private void initViewPager() {
        // Next, the saved level is read under "current_check_point", with the current static value
        // as fallback; requireNonNull throws if the fragment has no context.
        Log.d(TAG, "run —> ");
        //获取当前进度
        currentLevel = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getContext()).getApplicationContext()).
                getInt("current_check_point",currentLevel);
        // A new adapter over the page views is set each time the LiveData changes, so the pager
        // shows the latest list.
        CheckPointPagerAdapter adapter = new CheckPointPagerAdapter(mPageData);
        mBinding.vpSelectCheckPoint.setAdapter(adapter);
        //初始化页面指示器, one dot for each page built (also for pages a kept ViewModel held)
        mBinding.pageindicatorview.initIndicator(mPageData.size());
    }

    public HomeFragment() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public static int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Changes only the in-memory level; initViewPager replaces it with the stored preference the
     * next time the pages are shown.
     */
    public static void setCurrentLevel(int currentCheckPointNum) {
        currentLevel = currentCheckPointNum;
    }

    /**
     * 获取数据中的关卡数据
     * @param position 位置
     * @return 实体类
     */
    public static CheckPointEntity getCheckPointEntity(int position) {
        // Needs the list to be loaded. position indexes the whole list, 0 to getCheckPointAllNum()
        // - 1, not one page.
        return mCheckPointEntities.get(position);
    }

    /**
     * 获取
     * @return 关卡数量
     */
    public static int getCheckPointAllNum() {
        return mCheckPointEntities.size();
    }

    public static void notifyPageData() {
        // Goes through the ViewModel of the latest HomeFragment to refresh the adapters of the
        // built pages.
        mHomeViewModel.notifyPageData();
    }
}
