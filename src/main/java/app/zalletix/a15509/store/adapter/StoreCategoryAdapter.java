/*
 * Backs a fragment pager with a list of StoreCategoryModel. Each entry becomes one page titled
 * with its name, showing a new StoreCategoryFragment whose arguments carry its category id under
 * "CATEGORYID". The list is held by reference, so the page count follows its current size.
 */
package app.zalletix.a15509.store.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.zalletix.a15509.store.category.StoreCategoryFragment;
import app.zalletix.a15509.store.model.StoreCategoryModel;

import java.util.List;

public class StoreCategoryAdapter extends FragmentPagerAdapter {

    private List<StoreCategoryModel> mList;

    public StoreCategoryAdapter(FragmentManager fm, List<StoreCategoryModel> mTitle) {
        super(fm);
        this.mList = mTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position;
        // passing the id through arguments lets it survive when the system recreates the fragment.
        StoreCategoryFragment mFragment = new StoreCategoryFragment();
        Bundle args = new Bundle();
        args.putString("CATEGORYID", mList.get(position).getStoreCategoryId());
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
            // Must index the same list as getItem so each tab title matches its page.
            return mList.get(position).getName();
    }
}
