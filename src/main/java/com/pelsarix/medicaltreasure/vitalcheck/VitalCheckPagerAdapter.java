/*
 * Gives the ViewPager one page per entry in TAB_TITLES. Each string id both titles the tab and
 * picks the page's fragment through VitalCheckFragmentFactory, so the array order sets tab order
 * and page type together.
 */
package com.pelsarix.medicaltreasure.vitalcheck;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.vitalcheck.fragment.VitalCheckFragmentFactory;

/**
 * Tab自定义适配器
 *
 */
public class VitalCheckPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    /**
     * Index 0 is the microphone check and index 1 is manual input. Any id added here needs its own
     * case in the factory, or it gets a ManualInputFragment.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.vital_check, R.string.manual_input};

    public VitalCheckPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions from 0 to getCount() - 1, which keeps this index
        // inside the array.
        return VitalCheckFragmentFactory.newInstance(TAB_TITLES[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
