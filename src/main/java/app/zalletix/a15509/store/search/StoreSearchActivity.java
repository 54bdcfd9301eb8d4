/*
 * Hosts a store list fragment under a search title bar, and the list loads nothing until a keyword
 * is submitted. A fragment already in the content frame is reused, for example after recreation;
 * otherwise a new one is created with the list type from the intent extra "TYPE_STORE_LIST", which
 * defaults to 2. When the search field gains focus the results frame is hidden, and losing focus
 * or submitting a search shows it again.
 */
package app.zalletix.a15509.store.search;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.store.storelist.StoreListFragment;
import app.zalletix.a15509.widget.search.SeachTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 描述：门店列表 搜索
 */

public class StoreSearchActivity extends BaseActivity {

    @BindView(R.id.mSearchTitle)
    SeachTitleView mSearchTitle;
    @BindView(R.id.mContentFrame)
    FrameLayout mContentFrame;

    private StoreListFragment mStoreListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_search, 0);
        ButterKnife.bind(this);

        init();
    }

    /**
     * 标题，fragment初始化
     */
    private void init() {

        // Look up first so a fragment the manager restored is reused instead of a second one being
        // added over it.
        mStoreListFragment = (StoreListFragment) getSupportFragmentManager().findFragmentById(R.id.mContentFrame);

        boolean isNewFragment = mStoreListFragment == null;
        if (isNewFragment) {
            mStoreListFragment = StoreListFragment.newInstance();
        }

        // Kept at 2 when there is no intent or the extra is absent.
        int TYPE_STORE_LIST = 2;
        if (getIntent() != null) {
            TYPE_STORE_LIST = getIntent().getIntExtra("TYPE_STORE_LIST", 2);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_STORE_LIST", TYPE_STORE_LIST);
        // Only a new fragment gets the bundle; a restored fragment keeps the arguments it was
        // created with.
        if (isNewFragment) {
            mStoreListFragment.setArguments(bundle);
        }

        // Applied to new and reused fragments alike, so no data loads before a keyword.
        mStoreListFragment.setIsInitLoadData(false);
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.mContentFrame, mStoreListFragment).commit();
        }

        mSearchTitle.setHintText("搜索店铺");
        mSearchTitle.setSearchListener(new SeachTitleView.SearchCallBack() {
            @Override
            public void search(String keyword) {
                mContentFrame.setVisibility(View.VISIBLE);

                // Loading is switched on and the keyword stored before getData, so the request
                // carries this keyword.
                mStoreListFragment.setIsInitLoadData(true);
                mStoreListFragment.setSearchKeyWord(keyword);
                mStoreListFragment.getData();
            }

            @Override
            public void editFocusChange(boolean hasFocus) {
                if (hasFocus) {
                    mContentFrame.setVisibility(View.GONE);
                } else {
                    mContentFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void back() {
                finishAnimation();
            }
        });
        mSearchTitle.setSearchType(2);
    }

}
