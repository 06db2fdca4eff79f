/*
 * Maps pager positions to the five eye tests. Each entry of TAB_TITLES is both the tab label and
 * the key that VisionCheckFragmentFactory turns into a fragment, so a position's title and page
 * always match.
 */
package com.pelsarix.medicaltreasure.eyecheck;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.eyecheck.fragment.VisionCheckFragmentFactory;

public class VisionCheckPagerAdapter extends FragmentPagerAdapter {

    /**
     * This order sets the tab order. A new test needs its string id here and a case in the
     * factory; without the case its tab shows the eye chart.
     */
    private static final int[] TAB_TITLES = new int[]{
            R.string.eye_chart,
            R.string.vision_check,
            R.string.achromatopsia_check,
            R.string.astigmatism_check,
            R.string.color_sensitivity
    };
    private final Context mContext;

    public VisionCheckPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment for position
        return VisionCheckFragmentFactory.newInstance(TAB_TITLES[position]);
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
