/*
 * Builds and binds one trading-area list item that pages through recommended stores: getItemView
 * inflates the layout once, and setModel fills the title, the "more" link, the page indicator and
 * the pager from a MonthlyRecommendModel. The pager adapter calls back through showItemListener to
 * inflate one page per SalerModel, and bindSaler wires that page's logo tap (open-store dialog),
 * follow toggle (request through the store presenter) and up to three product thumbnails.
 * getItemView must run before setModel, since setModel uses the views it creates.
 */
package app.zalletix.a15509.tradingarea.monthlyrecommend;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.storelist.StoreListPresenterImpl;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.goods.ModularData;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;
import app.zalletix.a15509.widget.popupwindow.PopCancelAttention;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.u1city.module.widget.BannerViewPager;
import com.utils.DebouncedClickListener;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.NumberUtils;
import com.utils.ToastUtils;
import com.viewpagerindicator.LinePageIndicator;

import java.util.List;
import java.util.Map;

/**
 * 每月推荐banner和导航对应view
 */

public class MonthlyBannerView implements View.OnClickListener, IDynamicRecyleItemView {
    private DisplayImageOptions defaultOptions = ImageOptionsFactory.create(R.drawable.ic_default_rectangle);
    private Activity activity;
    private OpenStoreDailog openStoreDialog;
    /**
     * Sends follow and unfollow requests; created once, in the constructor.
     */
    private StoreContract.StoreListPresenter storePresenter;

    // 数据
    private MonthlyRecommendModel recommendModel;

    // View
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView moreView;
    private LinePageIndicator pageIndicator;

    private BannerViewPager bannerPager;
    private MyBannerAdapter bannerAdapter;

    private List<SalerModel> salerList;
    /**
     * Last bound list position; -1 means nothing is bound yet, so the first setModel for a real
     * position always binds.
     */
    private int position = -1;

    public MonthlyBannerView(Activity activity) {
        this.activity = activity;
        storePresenter = new StoreListPresenterImpl(this.activity);
    }

    @Override
    public View getItemView() {
        if (null == rootLayout) {
            rootLayout = (LinearLayout) LayoutInflater.from(activity).inflate(
                    R.layout.monthly_bannerpager_layout, null);
            bannerPager = (BannerViewPager) rootLayout.findViewById(R.id.bvp_trading_area_banner);
            // showItemListener is passed in so the adapter can ask this class to build one page
            // view per store.
            bannerAdapter = new MyBannerAdapter(362, showItemListener);
            bannerPager.setAdapter(bannerAdapter);
            titleView = (TextView) rootLayout.findViewById(R.id.mTvRecommendSalerTitle);
            moreView = (TextView) rootLayout.findViewById(R.id.mTvMoreSaler);
            moreView.setOnClickListener(this);
            pageIndicator = (LinePageIndicator) rootLayout.findViewById(R.id.monthly_recommend_pageindeicator);
            pageIndicator.setViewPager(bannerPager);
        }

        return rootLayout;
    }

    @Override
    public void setModel(TradingAreaBaseModel model, int position, boolean isNotify) {
        // Rebinds only when the item moved to a new position or the caller forces it with
        // isNotify, so repeated binds of the same position do no work.
        if (this.position != position || isNotify) {
            this.position = position;
            // Missing or empty data hides the whole item with GONE instead of showing an empty
            // pager.
            if (model != null && model.getInnerModelList() != null && model.getInnerModelList().size() != 0) {
                rootLayout.setVisibility(View.VISIBLE);
                // The cast requires a MonthlyRecommendModel; the callers must pass that subclass
                // here.
                recommendModel = (MonthlyRecommendModel)model;
                titleView.setText(recommendModel.getModularTitle());
                // Only the value 1 shows the link; the default -1 and any other value make it
                // INVISIBLE, which still keeps its space.
                if(recommendModel.getIsShowMore() == 1){
                    moreView.setVisibility(View.VISIBLE);
                }else{
                    moreView.setVisibility(View.INVISIBLE);
                }
                salerList = recommendModel.getInnerModelList();
                // A single store needs no indicator, so it is hidden while keeping its space.
                if (salerList.size() <= 1) {
                    pageIndicator.setVisibility(View.INVISIBLE);
                } else {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                // At most six stores are paged: ten stores give pages for indices 0 to 5 only;
                // setDatas copies these items into the adapter's list and rebuilds its pages.
                if (salerList.size() > 6) {
                    List<SalerModel> list = salerList.subList(0, 6);
                    bannerAdapter.setDatas(list);
                } else {
                    bannerAdapter.setDatas(salerList);
                }
                // Returns to the first page so a rebound item never opens part-way through.
                bannerPager.setCurrentItem(0);
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * getItemView hands it to the adapter.
     */
    private MyBannerAdapter.OnShowItemViewListener showItemListener = new MyBannerAdapter.OnShowItemViewListener() {
        @Override
        public View onShow(final SalerModel salerModel) {
            return createSalerView(salerModel);
        }
    };

    /**
     * Each call inflates a fresh page, and the adapter calls this once per store every time its
     * data is set.
     */
    private View createSalerView(final SalerModel salerModel){
        View view = LayoutInflater.from(activity).inflate(R.layout.monthly_recommend_saler_linear_item, null);
        bindSaler(view,salerModel);
        return view;
    }

    private void bindSaler(View recommendView, final SalerModel salerModel) {
        ImageView logo = (ImageView) recommendView.findViewById(R.id.mIvMonthlyRecommendStoreLogo);
        TextView salerTitle = (TextView) recommendView.findViewById(R.id.mTvMonthlyRecommendStoreTitle);
        // The logo's parent layout takes the tap, so the whole top area opens the store dialog,
        // not just the image.
        ViewGroup topLayout = (ViewGroup)logo.getParent();
        topLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                showOpenStoreDialog(NumberUtils.toInt(salerModel.getStoreId()));
            }
        });

        final ImageView followView = (ImageView) recommendView.findViewById(R.id.mTvMonthlyRecommendStoreFollowed);
        TextView salerSayTo = (TextView) recommendView.findViewById(R.id.mTvMonthlyRecommendStoreSlogan);
        LinearLayout productLayout = (LinearLayout) recommendView.findViewById(R.id.mLlytMonthlyRecommendStorePictureContent);

        // The follow icon's drawable level carries the state: the model's follow status sets the
        // first level, and the click handler reads it back, 0 meaning not followed and 1 followed.
        followView.getBackground().setLevel(salerModel.getFollowStatus());// 设置关注图标状态
        followView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Reading the level instead of salerModel keeps the toggle in step with earlier
                // successful taps, since the model's status is not updated here.
                int level = followView.getBackground().getLevel();
                // Level 0 follows at once, level 1 first asks for confirmation in a popup, and any
                // other level ignores the tap.
                if (level == 0) {
                    storePresenter.setIsAttentionStoreAction(buildAttentionParams(NumberUtils.toInt(
                            salerModel.getStoreId()), 1), new BaseCallBack.SubmitCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.show(activity, "关注成功");
                            EventBusHelper.postAttentionChanged();
                            // The icon changes only after the request succeeds; onFail is empty,
                            // so a failed request leaves it unchanged.
                            followView.getBackground().setLevel(1);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else if (level == 1) {
                    PopCancelAttention.showCancelAttention(activity, v,
                            new PopCancelAttention.OnItemBtClick() {
                                @Override
                                public void setNotAttention() {
                                    storePresenter.setIsAttentionStoreAction(buildAttentionParams(
                                                    NumberUtils.toInt(salerModel.getStoreId()), 0),
                                            new BaseCallBack.SubmitCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    ToastUtils.showText(activity, "已经取消关注");
                                                    EventBusHelper.postAttentionChanged();
                                                    followView.getBackground().setLevel(0);
                                                }

                                                @Override
                                                public void onFail() {

                                                }
                                            });
                                }
                            });
                }
            }
        });

        String saleTitleStr = salerModel.getStoreName();
        // Both empty text and the literal string "null" display as blank.
        salerTitle.setText(TextUtils.isEmpty(saleTitleStr) || saleTitleStr.equals("null") ? "" : saleTitleStr);// 门店名
        String logoStr = salerModel.getStoreLogo();
        ImageLoader.getInstance().displayImage(ImageUrlHelper.toSizedImageUrl(logoStr, 100), logo,
                defaultOptions);

        String saleToStr = salerModel.getStoreSign();
        salerSayTo.setText(TextUtils.isEmpty(saleToStr) || saleToStr.equals("null") ? "" : saleToStr);

        // Items are cast to ModularData and fill the first child layouts of productLayout in
        // order, so that layout must hold at least three RelativeLayout children.
        List productImgs = ListUtils.parseList(salerModel.getProductList());

        if (productImgs != null && productImgs.size() > 0) {

            // Capped at three: with five products only children 0 to 2 are filled, and with two
            // products child 2 keeps its layout defaults, since each page is freshly inflated.
            for (int i = 0; i < Math.min(3, productImgs.size()); i++) {
                final ModularData modularData = (ModularData) productImgs.get(i);
                RelativeLayout productImg = (RelativeLayout) productLayout.getChildAt(i);
                // The product rides on the view's tag and the click reads it back from the tag.
                productImg.setTag(modularData);
                productImg.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        if (view.getTag() != null && view.getTag() instanceof ModularData) {
                            ModularData product = (ModularData) view.getTag();
                            // The hosting Activity must be a BaseAppCompatActivity for this cast
                            // to succeed.
                            ActivityNavigator.openProDetail((BaseAppCompatActivity) activity,
                                    product.getBusinessItemId(), product.getStoreId());
                        }
                    }
                });
                TextView productPrice = (TextView) productImg.findViewById(R.id.tv_price);
                productPrice.setText("￥ " + modularData.getMemberPrice());
                ImageView imageView = (ImageView) productImg.findViewById(R.id.imageview_back);
                ImageLoader.getInstance().displayImage(
                        ImageUrlHelper.toSizedImageUrl(modularData.getPicUrl(), 200),
                        imageView, defaultOptions);
            }
        }
    }

    /**
     * 构造关注参数
     */
    private RequestParams buildAttentionParams(int storeId, int type) {
        RequestParams params = new RequestParams();
        Map<String, String> paramMap = new ArrayMap<>();
        // A logged-out user sends "0" for both customer id and store id.
        paramMap.put("CustomerId",
                AppSession.isLoggedIn() ? String.valueOf(AppSession.currentCustomerId()) : "0");
        paramMap.put("StoreId", AppSession.isLoggedIn() ? String.valueOf(storeId) : "0");
        paramMap.put("AttentionStatus", String.valueOf(type)); // 关注状态(0:取消,1:关注)
        params.putAll(paramMap);
        return params;
    }

    /**
     * 显示打开门店Dialog
     */
    private void showOpenStoreDialog(int storeId) {
        // Created on first use and reused afterwards; only its store id changes between taps.
        if (openStoreDialog == null)
            openStoreDialog = new OpenStoreDailog((BaseAppCompatActivity) activity);
        openStoreDialog.setStoreId(storeId);
        openStoreDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvMoreSaler:
                // Uses the module id and title of the model last bound by setModel.
                ActivityNavigator.openStorePreferential((BaseAppCompatActivity) activity,
                        recommendModel.getModularId(), recommendModel.getModularTitle());
                break;
            default:
                break;
        }
    }
}
