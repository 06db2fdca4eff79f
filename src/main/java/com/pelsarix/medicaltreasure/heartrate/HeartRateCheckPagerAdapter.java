/*
 * Supplies the three heart-rate pages: one array of string resources drives the page count, each
 * tab's title and, through HeartRateCheckFragmentFactory, which fragment is built for each
 * position.
 */
package com.pelsarix.medicaltreasure.heartrate;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.heartrate.fragment.HeartRateCheckFragmentFactory;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class HeartRateCheckPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order here is tab order; position 0 must stay the measurement page because
     * HeartRateCheckActivity.switchToCheckPage jumps to index 0.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.mobile_measurement, R.string.manual_input,
            R.string.heart_rate_standard};
    private final Context mContext;

    public HeartRateCheckPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return HeartRateCheckFragmentFactory.newInstance(TAB_TITLES[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the resource id to display text through the context given at construction.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
