/*
 * Shows a search screen with a search box in the title bar above two tabs, one holding a product
 * list and the other a store list, both paged by a ViewPager. The results area stays hidden until
 * the first search. Each search then gives the query to both list fragments and makes each one
 * load its data. The pager adapter creates the two fragments and keeps proFragment and
 * storeListFragment pointing at the instances that are actually attached, which the search
 * callback relies on. Focusing the search box hides the results, and leaving it shows them again.
 */
package app.zalletix.a15509.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.product.productlist.ProductListFragment;
import app.zalletix.a15509.store.storelist.StoreListFragment;
import app.zalletix.a15509.widget.search.SeachTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.widget.PagerSlidingTabStrip;

public class SearchActivity extends BaseActivity{

    @BindView(R.id.mSearchTitle)
    SeachTitleView mSearchTitle;
    @BindView(R.id.mTabStripSearch)
    PagerSlidingTabStrip mTabStripSearch;
    @BindView(R.id.mVPSearch)
    ViewPager mVPSearch;
    @BindView(R.id.mLlytSearchContent)
    LinearLayout mLlytSearchContent;

    /**
     * Assigned by the adapter when page 0 is created or handed back by the FragmentManager, and
     * read by the search callback.
     */
    private ProductListFragment proFragment;
    private StoreListFragment storeListFragment;

    private int searchType = 3;

    private String[] titles = {"商品", "店铺"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_search, 0);
        ButterKnife.bind(this);
        mSearchTitle.setHintText("搜索商品或店铺");
        mSearchTitle.setSearchType(3);
        initView();
    }

    private void initView() {

        // INVISIBLE rather than GONE keeps the area's layout space while nothing has been searched
        // yet.
        mLlytSearchContent.setVisibility(View.INVISIBLE);

        mSearchTitle.setSearchListener(new SeachTitleView.SearchCallBack() {
            @Override
            public void search(String text) {


                // Every search reloads both tabs with the same text, so either tab shows results
                // for the current query. On each fragment, setIsInitLoadData(true) replaces the
                // false set at creation, and getData runs after the text is set.
                mLlytSearchContent.setVisibility(View.VISIBLE);
                proFragment.setIsInitLoadData(true);
                proFragment.setSearchText(text);
                proFragment.getData();
                storeListFragment.setSearchKeyWord(text);
                storeListFragment.setIsInitLoadData(true);
                storeListFragment.getData();

            }

            @Override
            public void editFocusChange(boolean hasFocus) {

                if (hasFocus) {
                    //商品列表也要隐藏
                    mLlytSearchContent.setVisibility(View.GONE);
                } else {
                    //商品列表展示
                    mLlytSearchContent.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void back() {

                finishAnimation();

            }
        });


        mSearchTitle.setSearchType(3);

        // There are only two pages, so a limit of 2 creates both fragments together and keeps them
        // alive whichever tab is showing.
        mVPSearch.setOffscreenPageLimit(2);
        SearchFragmentPageAdapter adapter = new SearchFragmentPageAdapter(getSupportFragmentManager());
        mVPSearch.setAdapter(adapter);
        // Attached after setAdapter so the strip can read both page titles through getPageTitle.
        mTabStripSearch.setViewPager(mVPSearch);
        mVPSearch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Maps page 0 to the product list and page 1 to the store list; any position other than 0 gets
     * a store list.
     */
    class SearchFragmentPageAdapter extends FragmentPagerAdapter {

        public SearchFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        /**
         * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
         * position yet. Both lists are created with setIsInitLoadData(false), which the search
         * callback later switches to true.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0) {

                proFragment = ProductListFragment.newInstance();
                proFragment.setIsInitLoadData(false);
                proFragment.setType(0);
                proFragment.setIsLoadByStore(false);
                return proFragment;

            } else {

                storeListFragment = StoreListFragment.newInstance();
                storeListFragment.setIsInitLoadData(false);
                Bundle bundle = new Bundle();
                // The store list receives its list type through its arguments under the key
                // TYPE_STORE_LIST, here 2.
                bundle.putInt("TYPE_STORE_LIST",2);
                storeListFragment.setArguments(bundle);
                return storeListFragment;

            }

        }

        /**
         * This also runs when the FragmentManager hands back an existing fragment without calling
         * getItem, such as after the activity is recreated. Reassigning the fields here keeps the
         * search callback working on the fragments that are on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                proFragment = (ProductListFragment) item;
                // A list restored with the screen keeps none of getItem's settings.
                proFragment.setIsLoadByStore(false);
            } else {
                storeListFragment = (StoreListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Two pages, one per entry in titles.
            return titles == null ? 0 : titles.length;
        }
    }

}
