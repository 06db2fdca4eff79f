/*
 * Supplies the three breath check pages to the ViewPager. Each page is built by
 * BreathCheckFragmentFactory from its title string resource, so TAB_TITLES fixes both the page
 * order and which fragment appears.
 */
package com.pelsarix.medicaltreasure.breathcheck;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.breathcheck.fragment.BreathCheckFragmentFactory;

public class BreathCheckPagerAdapter extends FragmentPagerAdapter {

    /**
     * Entry order here is the tab order, and getCount follows the array length, so adding an entry
     * adds a page.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.photoelectricity_check, R.string.audio_check, R.string.manual_input};
    private final Context mContext;

    public BreathCheckPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return BreathCheckFragmentFactory.newInstance(TAB_TITLES[position]);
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
