/*
 * Feeds a ViewPager from a fixed list of fragments, with the tab title taken from the same index
 * in a parallel list of strings.
 */
package app.zalletix.a15509.customer.coupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragments; titles and fragments are matched by position.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<? extends Fragment> mFragments;

    public MyPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be non-null and hold an entry for every fragment position, or the
        // get call throws.
        return mTitles.get(position);
    }
}
