/*
 * Screen titled from a fixed string that shows a ProductListFragment in R.id.mFlContent. initView
 * reuses a fragment already in that container or adds a new one, and configures it either way.
 * Resume and pause report to the Umeng analytics agent. onResume also reloads the session customer
 * when none is loaded, and onDestroy asks RemoteManager to cancel using this activity. A one-tab
 * pager adapter and its setup method are also defined here.
 */
package app.zalletix.a15509.favour;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.product.productlist.ProductListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.api.RemoteManager;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.fragment.MyLikeFragment;
import com.umeng.analytics.MobclickAgent;
import com.widget.PagerSlidingTabStrip;

/**
 * FavourActivity描述：我的喜欢
 */
public class FavourActivity extends BaseActivity {

    @BindView(R.id.mTabStripMyFavour)
    PagerSlidingTabStrip mTabStripMyFavour;
    @BindView(R.id.mVPMyFavour)
    ViewPager mVPMyFavour;

    private String[] titles = new String[]{"商品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_favour, R.layout.title_toolbar);
        // Views are bound before initView so the bound fields are set whenever it runs.
        ButterKnife.bind(this);

        initView();
    }

    public void initView() {
        setTitle("我的喜欢");
        // After recreation the fragment manager may have restored a fragment in the container, so
        // that fragment is reused instead of adding a second one on top.
        ProductListFragment productListFragment = (ProductListFragment) getSupportFragmentManager().findFragmentById(R.id.mFlContent);
        boolean isNewFragment = productListFragment == null;
        if (isNewFragment) {
            productListFragment = ProductListFragment.newInstance();
        }
        // The type and store flag are set on both reused and new fragments, because the calls come
        // before the add check.
        productListFragment.setType(5);
        productListFragment.setIsLoadByStore(false);
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.mFlContent , productListFragment).commit();
        }
    }

    /**
     * Keeps one page on each side alive and attaches the tab strip to the pager after the adapter
     * is set, then selects the first page.
     */
    private void initViewPage() {
        mVPMyFavour.setOffscreenPageLimit(1);
        FavourFragmentPageAdapter adapter = new FavourFragmentPageAdapter(getSupportFragmentManager());
        mVPMyFavour.setAdapter(adapter);
        mTabStripMyFavour.setViewPager(mVPMyFavour);
        mVPMyFavour.setCurrentItem(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RemoteManager receives this activity as the argument of its cancel call.
        RemoteManager.getInstance().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The customer is reloaded only when the session holds none, so a loaded customer is not
        // fetched again on each resume.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }

    /**
     * Pager adapter with one page per title; titles has one entry, so getCount returns 1 and only
     * position 0 is requested.
     */
    class FavourFragmentPageAdapter extends FragmentPagerAdapter {
        public FavourFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets a product list of type 5; any higher position would get a
            // MyLikeFragment for that position.
            if (position == 0) {
                ProductListFragment productListFragment = ProductListFragment.newInstance();
                productListFragment.setType(5);
                return productListFragment;
            } else {
                return MyLikeFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }
    }
}
