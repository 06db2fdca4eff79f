/*
 * Feeds the mental-check ViewPager four pages, one per TAB_TITLES entry. Each entry serves both as
 * the fragment's argument and, through the stored context, as the tab title.
 */
package com.pelsarix.medicaltreasure.mentalitycheck;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.mentalitycheck.fragment.MentalityCheckFragment;

public class MentalityCheckPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order here is the tab order. Adding an entry adds a page, because getCount returns the
     * array length.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{
            R.string.personality_check,
            R.string.emotional_check,
            R.string.success_check,
            R.string.another_check};
    private final Context mContext;

    public MentalityCheckPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return MentalityCheckFragment.newInstance(TAB_TITLES[position]);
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
