/*
 * Lists products for either a modular section or a country pavilion in a two-column grid, choosing
 * the mode by whether the launch intent carries a storeId. initView reads the intent extras and,
 * in modular mode only, adds a banner header. getData then calls the matching presenter method,
 * and the success handler sets the title, banner or share icon before passing the page to
 * executeOnLoadDataSuccess. A failed request passes an empty page. The share button builds a link
 * from the store, country and customer ids, and acts only for a logged-in user.
 */
package app.zalletix.a15509.product.productlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.model.ProNationalModel;
import app.zalletix.a15509.product.model.ProductGroupModel;
import app.zalletix.a15509.product.productlist.adapter.ProductAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.widget.irecyclerview.GridSpacingItemDecoration;
import com.widget.irecyclerview.IRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   只有两种情况所依赖的国家或者板块
 */

public class ProductNationalPavilionList extends BaseRecyclerActivity<IRecyclerView> {

    @BindView(R.id.mIRCVProNation)
    IRecyclerView mIRCVProNation;
    /**
     * Comes from the ModularId extra, and is -1 when that extra is absent.
     */
    private int modularId;
    private String countryId;
    /**
     * Null or empty selects modular mode; any other value selects country mode and is sent as
     * StoreId.
     */
    private String storeId;
    private ProductContract.ProSearchPresenter mPresenter;
    /**
     * Built during field initialisation, before onCreate, so it is ready when onCreate calls
     * initWeibo.
     */
    private ShareHelper shareUtil = new ShareHelper(ProductNationalPavilionList.this);

    private View bannerView;
    private ImageView headerImage;
    private ImageView mIvShare;
    /**
     * Set only by showCountryData, with the pavilion suffix added, and reused in the share title
     * and summary.
     */
    private String countryTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The share helper receives the saved state before the base class builds the layout and
        // before initView and getData run.
        shareUtil.initWeibo(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_national_pavilion, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this activity is handed to the share helper.
        shareUtil.onActivityResult(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        modularId = intent.getIntExtra("ModularId", -1);
        countryId = intent.getStringExtra("CountryId");
        storeId = intent.getStringExtra("storeId");

        mIvShare = getRightIvOp();
        mIvShare.setImageResource(R.drawable.ic_black_share_it);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare(v);
            }
        });

        // The banner header exists only in modular mode, which is also the only mode that calls
        // setBanner. So headerImage and bannerView are always set when setBanner uses them.
        if (StringUtils2.isEmpty(storeId)) {
            bannerView = LayoutInflater.from(this).inflate(R.layout.header_national, null);
            headerImage = (ImageView) bannerView.findViewById(R.id.header_top_iv);
            mIRCVProNation.addHeaderView(bannerView);
        }
    }

    /**
     * The height is count/750 of the screen width: on a 1080-pixel-wide screen, a count of 300
     * gives 1080 * 300 / 750 = 432. A count of 0 or less, or an empty image address, hides the
     * header instead.
     */
    private void setBanner(int count, String code) {
        int bannerHeight;
        if (count > 0 && !StringUtils2.isEmpty(code)) {
            bannerHeight = (int) ((DensityUtil.getScreenWidth(this) * count) / 750f);

            DisplayImageOptions options = ImageOptionsFactory.forDefaultSquare(R.drawable.ic_default_square);
            // The image fills the width at the computed height and is centred in its parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            headerImage.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(code, headerImage, options);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRCVProNation;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ProductAdapter(this);
        mIRCVProNation.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mIRCVProNation.setLayoutManager(mLayoutManager);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(this, mIRCVProNation, 2, 10, true);
        mIRCVProNation.addItemDecoration(gridSpacingItemDecoration);
    }

    @Override
    protected void setEmptyView() {
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview, (ViewGroup) this.findViewById(android.R.id.content), false);
        TextView tv = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        tv.setText("暂时没有商品~");
        mIRCVProNation.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        // A new presenter is created on every call, so each page request goes through a fresh data
        // chain.
        mPresenter = new ProductListPresenter(this);
        if (StringUtils2.isEmpty(storeId)) {
            Map<String, String> mapParams = new ArrayMap<>();
            mapParams.put("CustomerId", AppSession.currentCustomerId() + "");
            mapParams.put("ModularId", modularId + "");
            // Page index and size come from the base class and are sent as strings.
            mapParams.put("PageIndex", pageIndex + "");
            mapParams.put("PageSize", pageSize + "");

            mPresenter.getModularItemList(mapParams, new BaseCallBack.LoadCallback<ProductGroupModel>() {
                @Override
                public void onLoadedSuccess(ProductGroupModel model) {
                    showModularData(model);
                }

                @Override
                public void onLoadedFail(ProductGroupModel data) {
                    onModularFailed(data);
                }
            });
        } else {
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("CustomerId", AppSession.currentCustomerId() + "");
            // Country mode sends the country and store ids from the intent, while modular mode
            // sends only ModularId.
            mapParams.put("CountryId", countryId);
            mapParams.put("StoreId", storeId);
            mapParams.put("PageIndex", pageIndex + "");
            mapParams.put("PageSize", pageSize + "");

            mPresenter.getCountryItemList(mapParams, new BaseCallBack.LoadCallback<ProNationalModel>() {
                @Override
                public void onLoadedSuccess(ProNationalModel model) {
                    showCountryData(model);
                }

                @Override
                public void onLoadedFail(ProNationalModel data) {
                    onCountryFailed(data);
                }
            });
        }
    }

    private void showCountryData(ProNationalModel model) {
        countryTitle = model.getCountryTitle();
        // Adds the pavilion suffix only when the title is non-empty and does not already contain
        // it. For example, "X" becomes "X馆", and "X馆" stays as it is.
        if (!StringUtils2.isEmpty(countryTitle) && !countryTitle.contains("馆")) {
            countryTitle += "馆";
        }
        setTitle(countryTitle);
        // The share icon appears only when the country has at least one product and the user is
        // logged in. Modular mode never changes its visibility.
        if (model.getTotalCount() > 0 && AppSession.isLoggedIn()) {
            mIvShare.setVisibility(View.VISIBLE);
        } else {
            mIvShare.setVisibility(View.GONE);
        }
        executeOnLoadDataSuccess(model.getCountryItemList(), model.getTotalCount());
    }

    /**
     * A failure ends the refresh or load-more; a first page shows the empty view.
     */
    private void onCountryFailed(ProNationalModel data) {
        executeOnLoadDataSuccess(null, 0);
    }

    private void showModularData(ProductGroupModel productGroupModel) {
        // The banner is sized from the model's count and loaded from its code before the page is
        // added.
        setBanner(productGroupModel.getCount(), productGroupModel.getCode());
        setTitle(productGroupModel.getName());
        executeOnLoadDataSuccess(productGroupModel.getProducts(), productGroupModel.getTotal());
    }

    /**
     * Handled the same way as onCountryFailed: an empty page with a total of 0.
     */
    private void onModularFailed(ProductGroupModel productGroupModel) {
        executeOnLoadDataSuccess(null, 0);
    }


    private void startShare(View view) {
        // Does nothing for a guest; in country mode the icon is hidden then anyway.
        if (AppSession.isLoggedIn()) {
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(AppSession.customer.getGuideModel().getStoreName() + countryTitle);
            String imageUrl = AppSession.customer.getGuideModel().getBusinessLogo();
            if (!StringUtils2.isEmpty(imageUrl)) {
                shareModel.setImageurl(imageUrl);
            }
            // The link carries the customer id as shareAgentId together with the store and country
            // ids, and ends with an empty location value.
            String targetUrl = AppSession.getH5Url() + "/nationalPavilionList?shareAgentId=" + AppSession.currentCustomerId()
                    + "&storeId=" + storeId + "&countryId=" + countryId + "&location=";
            shareModel.setTargeturl(targetUrl);
            shareModel.setSummary(AppSession.customer.getGuideModel().getBusinessName() + countryTitle + "，更多好货等你来抢~");
            shareModel.setRemark("");
            shareUtil.share(shareModel, false);
        }
    }
}
