/*
 * Product search screen that hosts a ProductListFragment below a search title bar. The title bar's
 * callbacks drive the fragment: a submitted search sets its text, turns on its initial loading and
 * fetches data. Focus changes hide or show the list. When the fragment is first created, the
 * intent extras choose its setup: whether it waits for a search or is scoped to a category before
 * loading.
 */
package app.zalletix.a15509.product.productlist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.widget.search.SeachTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.utils.StringUtils2;

/**
 * 描述：商品列表搜索
 */

public class ProListBySearchActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.mSearchTitle)
    SeachTitleView mSearchTitle;
    @BindView(R.id.mLlytSearchProductList)
    LinearLayout mLlytSearchProductList;

    /**
     * Created or recovered in init; the search callback dereferences it, so a search cannot be
     * handled before init has assigned it.
     */
    private ProductListFragment proSearchFragment;

    /**
     * 搜索打开该界面入口
     * 1、首页顶部搜索
     * 2、分类搜索跳转到搜索列表
     * 3、快捷入口搜索
     * 4、商家分类搜索
     */
    public final static String INTENTPARAMS_SEARCHFROMBUSINESSTYPE = "INTENTPARAMS_SEARCHFROMBUSINESSTYPE";
    public final static int SEARCHFROMBUSINESSTYPE_STOREHOME = 1;
    public final static int SEARCHFROMBUSINESSTYPE_CATEGORY = 2;
    public final static int SEARCHFROMBUSINESSTYPE_CATEGORYBYQUICKENTRY = 3;
    public final static int SEARCHFROMBUSINESSTYPE_CATEGORYTITLE = 4;

    public final static String INTENTPARAMS_CATEGORYID = "INTENTPARAMS_CATEGORYID";
    public final static String INTENTPARAMS_CATEGORYNAME = "INTENTPARAMS_CATEGORYNAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_search_product, 0);

        // Binding has to come before init(), because init() uses mSearchTitle and
        // mLlytSearchProductList straight away.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mSearchTitle.setSearchListener(new SeachTitleView.SearchCallBack() {
            @Override
            public void search(String search) {
                // Initial loading is switched back on before fetching, because the store-home and
                // category-title entries turn it off so the list waits for the first search.
                proSearchFragment.setIsInitLoadData(true);
                mLlytSearchProductList.setVisibility(View.VISIBLE);
                proSearchFragment.setSearchText(search);
                proSearchFragment.getData();
            }

            @Override
            public void editFocusChange(boolean focusChange) {
                // The list is hidden while the search box has focus and shown again when focus
                // leaves, so typing is not covered by results.
                if(focusChange){
                    mLlytSearchProductList.setVisibility(View.GONE);
                }else{
                    mLlytSearchProductList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void back() {
               finishAnimation();
            }
        });

        mSearchTitle.setSearchType(1);

        // The list starts INVISIBLE and becomes visible only after a search or when the search box
        // loses focus.
        mLlytSearchProductList.setVisibility(View.INVISIBLE);
        proSearchFragment = (ProductListFragment) getSupportFragmentManager().findFragmentById(R.id.mContentFrame);
        // After the activity is recreated, the fragment manager returns the existing fragment, and
        // this block is skipped. That stops a second fragment from being added, but the intent
        // extras are not applied to it again.
        if (proSearchFragment == null) {
            proSearchFragment = ProductListFragment.newInstance();
            proSearchFragment.setType(0);

            // A missing extra gives 0, which matches no case, so the fragment keeps its defaults
            // and loads as created.
            int searchFromType = getIntent().getIntExtra(INTENTPARAMS_SEARCHFROMBUSINESSTYPE, 0);
            switch (searchFromType) {
                case SEARCHFROMBUSINESSTYPE_STOREHOME:
                    proSearchFragment.setIsInitLoadData(false);

                    break;
                case SEARCHFROMBUSINESSTYPE_CATEGORY:
                case SEARCHFROMBUSINESSTYPE_CATEGORYBYQUICKENTRY:
                    String categoryId = getIntent().getStringExtra(INTENTPARAMS_CATEGORYID);
                    // For entry types 2 and 3, an empty or missing category id skips all category
                    // setup. For example, type 3 with an empty id gives an unscoped fragment that
                    // still loads on start.
                    if (!StringUtils2.isEmpty(categoryId)) {
                        String categoryName = getIntent().getStringExtra(INTENTPARAMS_CATEGORYNAME);

                        mSearchTitle.setSearchProType(2,categoryName);

                        proSearchFragment.setCategoryId(categoryId);
                        // Only the quick-entry route also turns off store-scoped loading. Plain
                        // category entry leaves that setting at the fragment's default.
                        if(searchFromType ==SEARCHFROMBUSINESSTYPE_CATEGORYBYQUICKENTRY){
                            proSearchFragment.setIsLoadByStore(false);
                        }
                    }
                    break;
                case SEARCHFROMBUSINESSTYPE_CATEGORYTITLE:
                    proSearchFragment.setIsInitLoadData(false);
                    break;
            }


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mContentFrame, proSearchFragment);
            transaction.commit();
        }

    }

}
