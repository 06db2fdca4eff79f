/*
 * Supplies a two-tab pager in which position 0 is the oximetry check and position 1 the manual
 * input. TAB_TITLES drives all three callbacks: the count, the title text resolved through the
 * stored Context, and the fragment that OximetryCheckFragmentFactory makes from the same string
 * resource ID. Adding a tab therefore means adding its ID here and a matching case in the factory.
 */
package com.pelsarix.medicaltreasure.oximetrycheck;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.oximetrycheck.fragment.OximetryCheckFragmentFactory;

/**
 * Description: 血氧检测的pageradapter
 */
public class OximetryCheckPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.oximetry_check, R.string.manual_input};
    private final Context mContext;



    public OximetryCheckPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }


    @Override
    public Fragment getItem(int position) {
        // Positions index straight into TAB_TITLES, so a position outside 0 to 1 would throw.
        return OximetryCheckFragmentFactory.newInstance(TAB_TITLES[position]);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

}
