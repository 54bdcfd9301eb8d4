/*
 * Supplies one pager page per entry in the category list. Each page is a new
 * ProductCategoryFragment that gets the shared store flag and, in its arguments Bundle, the
 * category id of the list entry at its position; the page count is the list size.
 */
package app.zalletix.a15509.product.category.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.zalletix.a15509.product.category.ProductCategoryFragment;
import app.zalletix.a15509.product.model.ProductCategoryModel;

import java.util.List;

/**
 * 商品分类适配器
 */

public class CategoryAdapter extends FragmentPagerAdapter {
    private List<ProductCategoryModel> mList;
    private boolean mIsStore;//是否乘门店编号

    public CategoryAdapter(FragmentManager fm, List<ProductCategoryModel> mList, boolean mIsStore) {
        super(fm);
        this.mList = mList;
        this.mIsStore = mIsStore;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment yet for the position, so
        // each page gets its flag and id once.
        ProductCategoryFragment fragment = new ProductCategoryFragment();
        fragment.setIsByStore(mIsStore);
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId",mList.get(position).getCategoryId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
