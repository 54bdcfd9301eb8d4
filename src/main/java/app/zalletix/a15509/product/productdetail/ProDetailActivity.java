/*
 * Shows one product's detail page and lets the user like it, add it to the cart or buy it.
 * iniProData reads the product and store ids from the launching intent and asks the detail
 * presenter for the product. showProData stores the result in mProDetailModel and fills the
 * banner, price, status bar, promotion, coupon, shipping, cross-border, evaluation and store
 * sections, then loads an H5 detail page into the WebView. Most click handlers, the share model,
 * the like toggle and the buy parameters read mProDetailModel, so they expect a completed load.
 * Add-cart and buy requests come back from ProSkuDialog through IProSkuOperatorListener. A failed
 * request, a finished promotion countdown or a refresh event calls iniProData again. EventBus
 * subscribers keep the cart badge and the guide-chat notice current, and a scroll touch listener
 * switches the title bar between its top and scrolled styles through titleHandler.
 */
package app.zalletix.a15509.product.productdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.CartChangedEvent2;
import app.zalletix.a15509.common.event.ProDetailRefreshEvent;
import app.zalletix.a15509.common.event.UnreadCountEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.model.ProDetailCouponModel;
import app.zalletix.a15509.product.model.ProDetailModel;
import app.zalletix.a15509.product.model.ProEvaluationModel;
import app.zalletix.a15509.product.widget.ProSkuDialog;
import app.zalletix.a15509.shoppingcart.DaggerShoppingCartComponent;
import app.zalletix.a15509.shoppingcart.ShoppingCartModule;
import app.zalletix.a15509.shoppingcart.ShoppingCartPresenter;
import app.zalletix.a15509.shoppingcart.data.DaggerShoppingCartRepositoryComponent;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepositoryComponent;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepositoryModule;
import app.zalletix.a15509.widget.MenuView;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;
import app.zalletix.a15509.widget.popupwindow.PopOnRight;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.adapter.BannerAdapter;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.BadgeSizer;
import com.android.wsldy.common.ScanHelper;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.sdk.im.IMMessageConverter;
import com.android.wsldy.sdk.im.LastVisitedGoodsStore;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.CountDownUtil;
import com.android.wsldy.util.LoginGuard;
import com.android.wsldy.widget.ProFreeShippingRegionDiaolog;
import com.base.mvp.BaseCallBack;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.umeng.analytics.MobclickAgent;
import com.utils.CollectionUtil;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.NumberUtils;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.u1city.module.widget.BannerViewPager;
import com.u1city.module.widget.MagnifyImageSaveTool;
import com.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acting as the banner's page-change listener keeps the "n/total" counter current. Acting as the
 * SKU dialog's operator listener routes the dialog's add-cart and buy actions into addCartData and
 * buy.
 */
public class ProDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,ProSkuDialog.IProSkuOperatorListener {
    /**
     * Extra keys that iniProData reads with getString. If an extra is missing, its value is null
     * and is still put into the detail request map.
     */
    public static final String INTENTPARAMS_PROID="INTENTPARAMS_PROID";
    public static final String INTENTPARAMS_STOREID="INTENTPARAMS_STOREID";
    /**
     * Sent as ItemId in both the add-cart and buy requests. storeId is sent as the buy request's
     * StoreId, and string concatenation turns a null storeId into "null".
     */
    private String proId;
    private String storeId;

    /**
     * Cart badge. setShopCarNum shows it with the count, capped at "99+", or makes it INVISIBLE
     * when the count is zero.
     */
    @BindView(R.id.mTvCartProCount)
    TextView mTvCartProCount;
    @BindView(R.id.mRlytBack)
    RelativeLayout mRlytBack;
    /**
     * Promotion countdown row. setSalesPromotionInfo shows it only after a countdown has started,
     * and a click on it opens the promotion list when the model has isPromotionPage 1.
     */
    @BindView(R.id.mRlytCountdown)
    RelativeLayout mRlytCountdown;
    @BindView(R.id.mPbLoading)
    ProgressBar mPbLoading;
    @BindView(R.id.mSvProDetrail)
    ScrollView mSvProDetrail;
    @BindView(R.id.mBvpProductDetail)
    BannerViewPager mBvpProductDetail;
    @BindView(R.id.mLlytMenu)
    LinearLayout mLlytMenu;
    @BindView(R.id.mLlytStoreInfo)
    LinearLayout mLlytStoreInfo;
    /**
     * These two bars are a pair: the itemStatus switch in showProData shows exactly one of them
     * for statuses 0, 1 and 2.
     */
    @BindView(R.id.mLlytCannotOperation)
    LinearLayout mLlytCannotOperation;
    @BindView(R.id.mLlytExistProEvaluate)
    LinearLayout mLlytExistProEvaluate;
    @BindView(R.id.mLlytOperation)
    LinearLayout mLlytOperation;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mIvLove)
    ImageView mIvLove;
    @BindView(R.id.mRlytStore)
    RelativeLayout mRlytStore;
    @BindView(R.id.mRlytContactGuider)
    RelativeLayout mRlytContactGuider;
    @BindView(R.id.mBtnAddCart)
    Button mBtnAddCart;
    @BindView(R.id.mBtnBuyNow)
    Button mBtnBuyNow;
    @BindView(R.id.mLlytProDetailContent)
    LinearLayout mLlytProDetailContent;
    /**
     * Set to null in onDestroy after it is destroyed. showProData checks for null before loading a
     * URL for that reason.
     */
    @BindView(R.id.mWvProductDetail)
    WebView mWvProductDetail;
    @BindView(R.id.mLlytPresellTip)
    LinearLayout mLlytPresellTip;
    @BindView(R.id.mRlytAddCart)
    RelativeLayout mRlytAddCart;
    @BindView(R.id.mBtnCannotOperation)
    Button mBtnCannotOperation;
    @BindView(R.id.mMenuView)
    MenuView mMenuView;
    @BindView(R.id.mRlytTitle)
    RelativeLayout mRlytTitle;
    @BindView(R.id.mLlytDiscountnfo)
    LinearLayout mLlytDiscountnfo;
    @BindView(R.id.mLlytPromotionInfo)
    LinearLayout mLlytPromotionInfo;
    @BindView(R.id.mLlytPinkageInfo)
    LinearLayout mLlytPinkageInfo;
    @BindView(R.id.mLlytCouponList)
    LinearLayout mLlytCouponList;
    @BindView(R.id.mLlytProEvaluate)
    LinearLayout mLlytProEvaluate;
    @BindView(R.id.mLlytPromotionInfoDetail)
    LinearLayout mLlytPromotionInfoDetail;
    @BindView(R.id.mLlytFlagIconUrl)
    LinearLayout mLlytFlagIconUrl;
    @BindView(R.id.mLlytCrossBorderProductTips)
    LinearLayout mLlytCrossBorderProductTips;

    @BindView(R.id.mRlytProEvaluateNum)
    RelativeLayout mRlytProEvaluateNum;
    @BindView(R.id.mRlytNoExistProEvaluate)
    RelativeLayout mRlytNoExistProEvaluate;
    @BindView(R.id.mRlytProductSpecification)
    RelativeLayout mRlytProductSpecification;

    @BindView(R.id.mIvFlagIconUrl)
    ImageView mIvFlagIconUrl;
    @BindView(R.id.mIvPromotionArrow)
    ImageView mIvPromotionArrow;

    @BindView(R.id.mTvProName)
    TextView mTvProName;
    @BindView(R.id.mTvCurrentPrice)
    TextView mTvCurrentPrice;
    @BindView(R.id.mTvOriginalPrice)
    TextView mTvOriginalPrice;
    @BindView(R.id.mTvSameOriginalprice)
    TextView mTvSameOriginalprice;
    @BindView(R.id.mTvSellPointTips)
    TextView mTvSellPointTips;
    @BindView(R.id.mTvProEvaluateNum)
    TextView mTvProEvaluateNum;
    @BindView(R.id.mTvNoExistProEvaluateTip)
    TextView mTvNoExistProEvaluateTip;
    @BindView(R.id.mTvEvaluateCustomerName)
    TextView mTvEvaluateCustomerName;
    @BindView(R.id.mTvEvaluateCustomerLevel)
    TextView mTvEvaluateCustomerLevel;
    @BindView(R.id.mTvLevelName)
    TextView mTvLevelName;
    @BindView(R.id.mTvEvaluationContent)
    TextView mTvEvaluationContent;
    @BindView(R.id.mTvEvaluationSku)
    TextView mTvEvaluationSku;
    @BindView(R.id.mTvEvaluationTime)
    TextView mTvEvaluationTime;

    @BindView(R.id.mTvStoreName)
    TextView mTvStoreName;
    @BindView(R.id.mTvStore)
    TextView mTvStore;
    @BindView(R.id.mTvStoreSignature)
    TextView mTvStoreSignature;
    @BindView(R.id.mTvPageCount)
    TextView mTvPageCount;
    @BindView(R.id.mTvProductDetail)
    TextView mTvProductDetail;
    @BindView(R.id.mTvContactGuider)
    TextView mTvContactGuider;
    @BindView(R.id.mTvPresellLable)
    TextView mTvPresellLable;
    @BindView(R.id.mTvCountdownTime)
    TextView mTvCountdownTime;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvPromotionLable)
    TextView mTvPromotionLable;
    @BindView(R.id.mTvPromotionLableTip)
    TextView mTvPromotionLableTip;
    @BindView(R.id.mTvCouponLable)
    TextView mTvCouponLable;
    @BindView(R.id.mTvPinkageLable)
    TextView mTvPinkageLable;
    @BindView(R.id.mTvPinkageTip)
    TextView mTvPinkageTip;
    @BindView(R.id.mTvPinkageRemark)
    TextView mTvPinkageRemark;
    @BindView(R.id.mTvPresellTipText)
    TextView mTvPresellTipText;
    @BindView(R.id.mTvCountdownArrow)
    TextView mTvCountdownArrow;
    @BindView(R.id.mTvPromotion)
    TextView mTvPromotion;
    @BindView(R.id.mTvPinkageInfoLable)
    TextView mTvPinkageInfoLable;
    /**
     * Two versions of the cross-border tax tip. initCrossBorderInfo gives both the same text and
     * shows only one, chosen by the length of the country name.
     */
    @BindView(R.id.mTvCrossBorderProductTips)
    TextView mTvCrossBorderProductTips;
    @BindView(R.id.mTvCrossBorderProductTips_Two)
    TextView mTvCrossBorderProductTipsTwo;
    @BindView(R.id.mTvCrossBorderNation)
    TextView mTvCrossBorderNation;

    @BindView(R.id.mTvPinkageArrow)
    TextView mTvPinkageArrow;
    
    /**
     * Unread-message notice for the product's guide. initView first sets it from a stored
     * preference count, then showProData and the UnreadCountEvent subscriber replace that with the
     * guide-specific count.
     */
    @BindView(R.id.mTvProductDetailImNotice)
    TextView mTvProductDetailImNotice;

    @BindView(R.id.mElvProDetailCoupon)
    ExactlyListView mElvProDetailCoupon;
    @BindView(R.id.mGvEvaluationPicList)
    ExactlyGridView mGvEvaluationPicList;
    @BindView(R.id.mRivEvaluateCustomer)
    RoundedImageView mRivEvaluateCustomer;
    @BindView(R.id.mRivStoreLogo)
    RoundedImageView mRivStoreLogo;

    /**
     * Image options with a fallback drawable. options is used for banner-adjacent images such as
     * the store logo, the flag icon and evaluation pictures; portraitOptions is used only for the
     * evaluator's avatar.
     */
    private DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.ic_no_picture);
    private DisplayImageOptions portraitOptions = ImageOptionsFactory.createOptions(R.drawable.img_default_customer);
    /**
     * Created in initView and wired to this activity in setListener. Each entry point opens it
     * with its own button state: 0 from the specification row, 1 from add-cart, 2 from buy-now.
     */
    private ProSkuDialog mProSelectSkuDialog;
    /**
     * Like state. It is copied from the model in showProData and flipped only after a successful
     * like request. Zero means not liked; any other value shows the liked icon.
     */
    private int hasLike;//是否喜欢
    private PopOnRight popRight;
    private BannerAdapter mBannerAdapter;
    /**
     * Created on the first store click and reused afterwards. The store id is set only at
     * creation, so a later reload does not change it.
     */
    private OpenStoreDailog mOpenStoreDailog;
    /**
     * Stays null until the first successful load, or the first load that fails with code "001".
     * Most click cases dereference it without a check.
     */
    private ProDetailModel mProDetailModel;
    /**
     * Created lazily on the first shipping-region click. Its title is set only at creation, and
     * only when the free-shipping type is 2; the region data is refreshed on every click.
     */
    private ProFreeShippingRegionDiaolog mProFreeShippingRegionDiaolog;
    private MagnifyImageSaveTool mImageSaveTool;
    /**
     * The countdown currently running, if any. Listeners compare their own timer against this
     * field, so a timer that was replaced or cancelled ignores its callbacks.
     */
    private CountDownUtil mCountDownUtil;

    private ProductContract.ProDetailPresenter mPresenter;

    /**
     * Filled by the Dagger injection at the end of setListener. setShopCarNum and addCartData use
     * it, so it must be injected before the first showProData.
     */
    @Inject
    ShoppingCartPresenter mShoppingCartPresenter;

    private ShareHelper shareUtil = new ShareHelper(this);
    /**
     * True while the promotion detail panel is expanded. showOrHidePromotionInfo reads it to
     * decide which way to toggle, then inverts it.
     */
    private boolean isShowPromotionInfo = false;//是否展示优惠详情
    /**
     * Set before a reload caused by a failed cart or buy request or by a refresh event. The next
     * showProData uses it to collapse the promotion panel and clear the dialog's SKU views, then
     * resets it.
     */
    private boolean refreshProDetailInfo = false;
    /**
     * Kept current by ScrollTitleTouchListener. setHasLikeDrawable reads it to choose the white or
     * the dark not-liked icon.
     */
    private boolean isTop = true;//是否在顶部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The share helper is initialised with the saved state before the base class sets up the
        // layout. The 2 is passed through as the helper expects.
        shareUtil.initWeibo(savedInstanceState,2);
        super.onCreate(savedInstanceState, R.layout.activity_product_detail, 0);
        // Views must be bound before initView, because initView styles the title and creates
        // objects that the later steps use.
        ButterKnife.bind(this);
        initView();
        setListener();
        // The presenter from initView and the listener wiring from setListener must exist before
        // the detail request is sent. The EventBus registration comes after the request is issued.
        iniProData();
        registerEventBus();
    }
    /**
     * Sets up the title style and the SKU dialog and creates the detail presenter. Until the guide
     * is known, the chat notice uses the stored "UN_READ_COUNT" preference.
     */
    public void initView(){
        mTvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mTvTitle.setEms(10);
        mTvTitle.setTextSize(20);
        mProSelectSkuDialog = new ProSkuDialog(this);
        mImageSaveTool = new MagnifyImageSaveTool();
        mMenuView.setMenuImag(false);
        if(PreferenceUtil.getInt(this,"UN_READ_COUNT")>0){
            mTvProductDetailImNotice.setVisibility(View.VISIBLE);
        }else {
            mTvProductDetailImNotice.setVisibility(View.GONE);
        }
        mPresenter = new ProductDetailPresenterImpl(this);
    }
    /**
     * Gives the SKU dialog its operator listener, keeps WebView navigation inside the WebView and
     * attaches the title-bar scroll watcher. It then builds the shopping-cart repository component
     * and passes it into the cart presenter component, whose injectProActivity fills
     * mShoppingCartPresenter.
     */
    private void setListener(){
        mProSelectSkuDialog.setIProSkuOperatorListener(this);
        mWvProductDetail.setWebViewClient(new ProDetailWebViewClient());
        mSvProDetrail.setOnTouchListener(new ScrollTitleTouchListener());

        ShoppingCartRepositoryComponent shoppingCartRepositoryComponent = DaggerShoppingCartRepositoryComponent.builder()
                .setShoppingCartModule(new ShoppingCartRepositoryModule(this))
                .build();
        DaggerShoppingCartComponent.builder()
                .setPresenterModule(new ShoppingCartModule(this))
                .setRepositoryComponent(shoppingCartRepositoryComponent)
                .build()
                .injectProActivity(this);
    }
    /**
     * Sends the detail request only when the intent has extras; otherwise nothing loads and no
     * loading state is shown. It is also called again by the countdown finishing, by refresh
     * events and by failed cart or buy requests, and each call rebuilds the parameters from the
     * same intent extras.
     */
    private void iniProData() {
        Bundle b = getIntent().getExtras();
        if(b!=null){
            proId = b.getString(INTENTPARAMS_PROID);
            storeId=b.getString(INTENTPARAMS_STOREID);
            RequestParams mParams = new RequestParams();
            Map<String,String> map= new ArrayMap<>();
            // The customer id comes from the session each time, so a reload after logging in sends
            // the new id.
            map.put("CustomerId",String.valueOf(AppSession.currentCustomerId()));
            map.put("ProductId",proId);
            map.put("StoreId",storeId);
            mParams.addParams(map);
            showLoading();
            // Success renders with state 0. A failure renders only for error code "001", with
            // state 1 (delisted). Other codes leave the screen as it was, but hide the loading
            // state from showLoading and show a toast.
            mPresenter.getProductDetail(mParams, new BaseCallBack.LoadCallbackByErrorCode() {
                @Override
                public void onLoadedSuccess(Object item) {
                    handleData((ProDetailModel) item);
                }

                @Override
                public void onLoadedFail(Object item, String errCode) {
                    handleDataWithCode((ProDetailModel)item,errCode);
                }

                public void handleData(ProDetailModel data) {
                    showProData(data,0);
                }

                public void handleDataWithCode(ProDetailModel data, String errCode) {
                    switch (errCode) {
                        // For code "001" the returned model is still rendered, but state 1 makes
                        // showProData force itemStatus 0, so the page shows the delisted bar
                        // instead of the buy buttons.
                        case "001":
                            showProData(data,1);//下架
                            break;
                        default:
                            hideLoding();
                            ToastUtils.show(ProDetailActivity.this, "加载失败");
                            break;
                    }
                }
            });
        }
    }

    /**
     * ButterKnife sends clicks from the views whose ids are listed in this annotation to this
     * method, and the switch then picks a case by R.id. A view is handled only if its id is both
     * in the list and in a case.
     */
    @OnClick({2131690230, 2131690252, 2131690257, 2131690259, 2131690261, 2131690264, 2131690262, 2131690266,
            2131690269, 2131690214, 2131690224, 2131690233, 2131690196, 2131690270, 2131690244, 2131690255, 2131690263})
    public void onClick(View v){
        switch (v.getId()){
           case R.id.mRlytCountdown:
               // Only a promotion that has its own page navigates. The promotion id and storeId
               // are passed as strings.
               if(mProDetailModel.getIsPromotionPage()==1){
                   ActivityNavigator.openProPromotionList(ProDetailActivity.this,String.valueOf(mProDetailModel.getPromotionId()),String.valueOf(storeId)+"");
               }
               break;
            case R.id.mLlytPromotionInfo:
                showOrHidePromotionInfo();
                break;
            case R.id.mLlytPinkageInfo:
                // The same non-empty region-list test controls whether showProData shows the arrow
                // on this row, so without regions a click does nothing.
                if(mProDetailModel.getFreeShippingRegionList()!=null && mProDetailModel.getFreeShippingRegionList().length> 0){
                    if (mProFreeShippingRegionDiaolog == null) {
                        mProFreeShippingRegionDiaolog = new ProFreeShippingRegionDiaolog(this);
                        if(mProDetailModel.getFreeShippingType()==2){
                            mProFreeShippingRegionDiaolog.setTitle("满件包邮指定区域：");
                        }
                    }
                    mProFreeShippingRegionDiaolog.setData(mProDetailModel.getFreeShippingRegionList());
                    mProFreeShippingRegionDiaolog.show();
                }
                break;
            // Opening the specification row records an analytics event and shows the dialog in
            // state 0. Unlike add-cart and buy-now, it has no login check.
            case R.id.mRlytProductSpecification:
                MobclickAgent.onEvent(this,"goodsDetailSKUEvent");
                mProSelectSkuDialog.setBtnState(0);
                mProSelectSkuDialog.show();
                break;
            case R.id.mRlytProEvaluateNum:
                // The business item id is converted to an int by NumberUtils.parseInt before the
                // evaluation list is opened.
                ActivityNavigator.openProEvaluationList(ProDetailActivity.this, NumberUtils.parseInt(mProDetailModel.getBusinessItemId()),mProDetailModel.getStoreId());
                break;
            case R.id.mLlytStoreInfo:
            // Both store rows share the one lazily created store dialog.
            case R.id.mRlytStore:
                if(mOpenStoreDailog==null){
                     mOpenStoreDailog = new OpenStoreDailog(this);
                     mOpenStoreDailog.setStoreId(mProDetailModel.getStoreId());
                }
                mOpenStoreDailog.show();
                break;
            case R.id.mRlytContactGuider:
                // Before the guide chat opens, the product is stored as the last visited goods and
                // marked as coming from a product page, so the chat can refer to it.
                LastVisitedGoodsStore.save(IMMessageConverter.fromProductDetail(mProDetailModel));
                LastVisitedGoodsStore.setFromProduct(true);
                MobclickAgent.onEvent(ProDetailActivity.this,"goodsDetailContactEvent");
                ScanHelper.openGuiderInfo(this, mProDetailModel.getGuiderId());
                break;
            case R.id.mRlytAddCart:
                MobclickAgent.onEvent(this,"goodsDetailCartEvent");
                ActivityNavigator.openShoppingCart(ProDetailActivity.this);
                break;
            case R.id.mBtnAddCart:
                // The SKU dialog opens only when ensureLoggedIn returns true; otherwise the click
                // ends here.
                if (LoginGuard.ensureLoggedIn(ProDetailActivity.this)){
                    mProSelectSkuDialog.setBtnState(1);
                    mProSelectSkuDialog.show();
                }
                break;
            case R.id.mBtnBuyNow:
                if (LoginGuard.ensureLoggedIn(ProDetailActivity.this)) {
                    mProSelectSkuDialog.setBtnState(2);
                    mProSelectSkuDialog.show();
                }
                break;
            // Opens the same shared store dialog, created on first use with the model's store id.
            case R.id.mRlytCannotOperationToHomeStore:
                if(mOpenStoreDailog==null){
                    mOpenStoreDailog = new OpenStoreDailog(this);
                    mOpenStoreDailog.setStoreId(mProDetailModel.getStoreId());
                }
                mOpenStoreDailog.show();
                break;
            case R.id.mBtnCannotOperation:
                // proStatus is set during rendering: 1 by itemStatus 0, 2 by itemStatus 2, and 3
                // by a presale that has ended. For example, a sold-out product (itemStatus 2) gets
                // proStatus 2 and shows the sold-out toast. Any other value shows nothing.
                switch (mProDetailModel.getProStatus()){
                    case 1:
                        ToastUtils.showLong(this,"抱歉，您来晚啦，您心仪的宝贝已下架");
                        break;
                    case 2:
                        ToastUtils.showLong(this,"抱歉，您来晚啦，您心仪的宝贝已售罄");
                        break;
                    case 3:
                        ToastUtils.showLong(this,"抱歉，您来晚啦，您心仪的宝贝预售已结束");
                        break;
                    default:break;
                }
                break;
            case R.id.mRlytBack:
                finishAnimation();
                break;
            // Liking requires a login; setHasLikeStatus sends the opposite of the current state.
            case R.id.mIvLove:
                //判断是否登陆
                if(LoginGuard.ensureLoggedIn(ProDetailActivity.this)){
                    setHasLikeStatus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when the store signature is empty, and that null is what showProData hands to
     * the menu's share option. Otherwise the target URL combines the H5 base with item id, item
     * type, current customer id, store id and guide id, then adds "&fromFound=1". The image URL is
     * an empty string when the product has no main picture.
     */
    private ShareModel getShareModel() {
        String title = mProDetailModel.getTitle();
        String des = mProDetailModel.getStoreSignature();
        String targetUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&easyAgentId=%s&app=1&storeId=%s&guideId=%s",
                AppSession.getH5Url(), mProDetailModel.getBusinessItemId(), mProDetailModel.getItemType(), AppSession.currentCustomerId(), mProDetailModel.getStoreId(), mProDetailModel.getGuiderId());
        String imageUrl = "";
        if (!StringUtils2.isEmpty(mProDetailModel.getPicUrl())) {
            imageUrl = mProDetailModel.getPicUrl();
        }
        ShareModel shareModel = null;
        if (!StringUtils2.isEmpty(des)) {
            shareModel = new ShareModel();
            shareModel.setTitle(title);
            shareModel.setSummary(des);
            shareModel.setImageurl(imageUrl);
            shareModel.setRemark("扫码查看更多商品信息");
            shareModel.setTargeturl(targetUrl + "&fromFound=1");
        }
        return shareModel;
    }
    /**
     * 商品信息
     * @param state 0-正常 1-下架
     */
    private void showProData(ProDetailModel proDetailModel, int state) {
        this.hideLoding();
        mProDetailModel = proDetailModel;
        if(state==1){
            mProDetailModel.setItemStatus(0);
        }
        // The guide-specific unread count from the IM manager replaces the preference-based
        // visibility that initView set.
        if (IMManager.getInstance().getGuideUnreadCount(proDetailModel.getGuiderId()) > 0) {
            mTvProductDetailImNotice.setVisibility(View.VISIBLE);
        } else {
            mTvProductDetailImNotice.setVisibility(View.GONE);
        }
        if(mProDetailModel!=null){
            mRlytContactGuider.setVisibility(View.VISIBLE);
            //商品分享
            mMenuView.setIsNeedShare(true, getShareModel());

            // The selling-point text is shown only when it is non-empty; an empty value leaves the
            // view as it was.
            if(!StringUtils2.isEmpty(mProDetailModel.getSellPointTips())){
                mTvSellPointTips.setText(mProDetailModel.getSellPointTips());//卖点
                mTvSellPointTips.setVisibility(View.VISIBLE);
            }
            initBannerData();
            // The dialog receives the new model on every load, including reloads.
            mProSelectSkuDialog.setProData(mProDetailModel,0);
            //商品状态  下架 售罄 预售  判断优先级
            switch (mProDetailModel.getItemStatus()){
                case 0://商品停售
                    mProDetailModel.setProStatus(1);
                    mBtnCannotOperation.setText("商品已下架");
                    //不能购买
                    mLlytCannotOperation.setVisibility(View.VISIBLE);
                    mLlytOperation.setVisibility(View.GONE);
                    break;
                case 1://正常
                    mLlytCannotOperation.setVisibility(View.GONE);
                    mLlytOperation.setVisibility(View.VISIBLE);
                    break;
                case 2://售罄
                    mProDetailModel.setProStatus(2);
                    mBtnCannotOperation.setText("商品已售罄");
                    mLlytCannotOperation.setVisibility(View.VISIBLE);
                    mLlytOperation.setVisibility(View.GONE);
                    break;
                default:break;
            }
            //会员价
            if(!StringUtils2.isEqual(mProDetailModel.getMemberPrice(),mProDetailModel.getPrice())){//商品会员价或者商品原价
                StringUtils2.setText(mTvCurrentPrice,mProDetailModel.getMemberPrice());
                if(mProDetailModel.getPrice().contains("~")){//区间
                    mTvOriginalPrice.setVisibility(View.VISIBLE);
                    StringUtils2.setText(mTvOriginalPrice,"￥"+mProDetailModel.getPrice());
                    mTvOriginalPrice.getPaint().setFlags(17);
                }else { //数字
                    mTvSameOriginalprice.setVisibility(View.VISIBLE);
                    StringUtils2.setText(mTvSameOriginalprice,"￥"+mProDetailModel.getPrice());
                    mTvSameOriginalprice.getPaint().setFlags(17);
                }
            }else { //商品原价
                StringUtils2.setText(mTvCurrentPrice,mProDetailModel.getPrice());
            }
            mTvStoreName.setText(mProDetailModel.getStoreName());
            if (!StringUtils2.isEmpty(mProDetailModel.getStoreLogo())){
                ImageLoader.getInstance().displayImage(mProDetailModel.getStoreLogo(), mRivStoreLogo,options);
            }
            mTvStoreSignature.setText(mProDetailModel.getStoreSignature());
            //会员信息
            setLevelInfo();
            //预售
            if(mProDetailModel.getIsPreSale()==1){
               setPresellInfo();
            }
            StringUtils2.setText(mTvProName,mProDetailModel.getTitle());
            //优惠
            List<ProDetailCouponModel> couponList = ListUtils.toList(mProDetailModel.getCouponList());
            // The promotion row appears if any of its three parts applies: coupons, an active
            // promotion flag or a non-zero free-shipping type.
            if(!ListUtils.isEmpty(couponList) || mProDetailModel.getIsPromotion() ==1 || mProDetailModel.getFreeShippingType()!=0){
                mLlytPromotionInfo.setVisibility(View.VISIBLE);
            }else{
                mLlytPromotionInfo.setVisibility(View.GONE);
            }
            //优惠券
            if(!ListUtils.isEmpty(couponList)){
                 initCouponList(couponList);
            }
            //促销信息
            setSalesPromotionInfo();
            //包邮信息
            if(mProDetailModel.getFreeShippingType()!=0){
                setPinkageInfo();
            }
            // The arrow follows the same region-list test that the row's click handler uses.
            if(mProDetailModel.getFreeShippingRegionList()!=null && mProDetailModel.getFreeShippingRegionList().length> 0){
                mTvPinkageArrow.setVisibility(View.VISIBLE);
            }
            //跨境
            initCrossBorderInfo();
            //评价
            initEvaluationInfo();
            // 是否已喜欢
            hasLike = mProDetailModel.getHasLike();
            // Sets the like icon from the model's value and the current scroll position.
            setHasLikeDrawable();

            //加载商品详情
            if (mWvProductDetail != null) {
                // The H5 detail page is built from the business item id, with 1 passed as the item
                // type.
                mWvProductDetail.loadUrl(String.format("%s/pageDetail?itemId=%s&itemType=%s", AppSession.getH5Url(), mProDetailModel.getBusinessItemId(), 1));
            }
            mLlytProDetailContent.setVisibility(View.VISIBLE);
            mSvProDetrail.setVisibility(View.VISIBLE);
            mLlytMenu.setVisibility(View.VISIBLE);
            mIvLove.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.GONE);
            // Calls the cart-badge subscriber directly with a null event; it ignores the event and
            // fetches the count.
            setShopCarNum(null);
            // On a reload the flag is set to true first, so showOrHidePromotionInfo collapses the
            // panel, restores the summary labels and leaves the flag false. The dialog's SKU views
            // are removed so that stale choices do not stay after the data changes.
            if(refreshProDetailInfo){
                isShowPromotionInfo = true;
                showOrHidePromotionInfo();
                mProSelectSkuDialog.removeAllProSkuView();
                refreshProDetailInfo = false;
            }
        }
    }

    /**
     * 跨境信息
     */
    private void initCrossBorderInfo() {
        if(mProDetailModel.getIsCrossBorderBusiness()==1 && mProDetailModel.getIsCrossBorderProduct()==1){
            if(!StringUtils2.isEmpty(mProDetailModel.getItemTaxTips())){
                if(!StringUtils2.isEmpty(mProDetailModel.getFlagIconUrl())){
                    ImageLoader.getInstance().displayImage(mProDetailModel.getFlagIconUrl(),mIvFlagIconUrl, options);
                }
                if(!StringUtils2.isEmpty(mProDetailModel.getCountry())){
                    StringUtils2.setText(mTvCrossBorderNation,mProDetailModel.getCountry());
                    // A country name longer than 6 characters switches to the second tip view. A
                    // name of 14 characters uses the second view; a name of 5 uses the first.
                    if(mProDetailModel.getCountry().length()>6){
                        mTvCrossBorderProductTipsTwo.setVisibility(View.VISIBLE);
                        mTvCrossBorderProductTips.setVisibility(View.GONE);
                    }else{
                        mTvCrossBorderProductTipsTwo.setVisibility(View.GONE);
                        mTvCrossBorderProductTips.setVisibility(View.VISIBLE);
                    }
                }else {
                    mTvCrossBorderProductTipsTwo.setVisibility(View.GONE);
                    mTvCrossBorderProductTips.setVisibility(View.VISIBLE);
                }
                mLlytCrossBorderProductTips.setVisibility(View.VISIBLE);

                // A fee that cannot be parsed counts as 0, and the plain tip is shown. The
                // highlight runs from the fee's index to index + length + 1. For example, tip
                // "税费12.5元" with fee "12.5" gives start 2 and end 7, one past the fee's own end of
                // 6.
                if(NumberUtils.parseDoubleOrDefault(0,mProDetailModel.getTaxFee())>0){
                    int index = mProDetailModel.getItemTaxTips().indexOf(mProDetailModel.getTaxFee());
                    if(index!=-1){
                        SpannableStringBuilder highlightText = StringUtils2.highlight(mProDetailModel.getItemTaxTips(), "#ff5252",index , index + mProDetailModel.getTaxFee().length() + 1);
                        mTvCrossBorderProductTips.setText(highlightText);
                        mTvCrossBorderProductTipsTwo.setText(highlightText);
                    }else {
                        StringUtils2.setText(mTvCrossBorderProductTips,mProDetailModel.getItemTaxTips());
                        StringUtils2.setText(mTvCrossBorderProductTipsTwo,mProDetailModel.getItemTaxTips());
                    }
                }else {
                    StringUtils2.setText(mTvCrossBorderProductTips,mProDetailModel.getItemTaxTips());
                    StringUtils2.setText(mTvCrossBorderProductTipsTwo,mProDetailModel.getItemTaxTips());
                }
            }
        }else{
            mLlytCrossBorderProductTips.setVisibility(View.GONE);
        }
    }

    /**
     * 设置促销信息
     */
    private void setSalesPromotionInfo() {
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
        }
        mCountDownUtil = null;
        if(mProDetailModel.getIsPromotion()==1){
            mTvPromotionLable.setVisibility(View.VISIBLE);
            // An active promotion hides the member level name that setLevelInfo may have shown.
            if(!StringUtils2.isEmpty(mProDetailModel.getLevelName())){
                mTvLevelName.setVisibility(View.GONE);
            }
            mLlytDiscountnfo.setVisibility(View.VISIBLE);
            // A countdown starts only when the end time and the server time are present and
            // promotionStatus is 2.
            if(!StringUtils2.isEmpty(mProDetailModel.getPromotionEndTime()) && !StringUtils2.isEmpty(mProDetailModel.getServerTime()) && mProDetailModel.getPromotionStatus()==2){//促销中
                final CountDownUtil countDownUtil = new CountDownUtil();
                mCountDownUtil = countDownUtil;
                countDownUtil.setListener(new CountDownUtil.CountdownListener() {
                    @Override
                    public void onTick(String time) {
                        // A tick from a timer that is no longer the current one is dropped, so a
                        // replaced timer cannot overwrite the label.
                        if (countDownUtil != mCountDownUtil) return;
                        mTvCountdownTime.setText(time);
                    }

                    @Override
                    public void onFinish() {
                    /*
                    * 倒计时到0  重新加载数据
                    * */
                        if (countDownUtil != mCountDownUtil) return;
                        // When the promotion ends, the whole detail is fetched again so that
                        // prices and status reflect the server.
                        iniProData();
                    }
                });
                try {
                    // Both times are parsed with the same pattern and subtracted, so the length
                    // comes from server time, not the device clock. For example, an end of
                    // 12:00:00 and a server time of 11:59:30 on the same day give 30000 ms.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date desDate = sdf.parse(mProDetailModel.getPromotionEndTime());
                    Date nowDate = sdf.parse(mProDetailModel.getServerTime());
                    // Counts down the remaining milliseconds in 1000 ms steps; the last argument
                    // is passed as the utility expects.
                    countDownUtil.startCountdown(desDate.getTime() - nowDate.getTime(), 1000, 1);
                    mRlytCountdown.setVisibility(View.VISIBLE);
                    if(mProDetailModel.getIsPromotionPage()==1){
                        mTvCountdownArrow.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }else{
            mTvPromotionLable.setVisibility(View.GONE);
            mLlytDiscountnfo.setVisibility(View.GONE);
            mRlytCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * 包邮信息
     */
    private void setPinkageInfo() {
        mLlytPinkageInfo.setVisibility(View.VISIBLE);
        mTvPinkageLable.setVisibility(View.VISIBLE);
        if(mProDetailModel.getFreeShippingType()==2){ //满件包邮
            mTvPinkageLable.setText("满件包邮");
            mTvPinkageInfoLable.setText("满件包邮");
        }
        if(!StringUtils2.isEmpty(mProDetailModel.getFreeShippingMemo())){
            mTvPinkageRemark.setVisibility(View.VISIBLE);
            StringUtils2.setText(mTvPinkageRemark, mProDetailModel.getFreeShippingMemo());
        }
        StringUtils2.setText(mTvPinkageTip,mProDetailModel.getFreeShippingTips());
    }
    /**
     * 设置会员信息
     */
    private void setLevelInfo() {
        if(!StringUtils2.isEqual(mProDetailModel.getMemberPrice(),mProDetailModel.getPrice()) && !StringUtils2.isEmpty(mProDetailModel.getLevelName())){
            mTvLevelName.setVisibility(View.VISIBLE);
            StringUtils2.setText(mTvLevelName,mProDetailModel.getLevelName());
        }
    }

    /**
     * 设置预售信息
     */
    private void setPresellInfo() {
        mLlytPresellTip.setVisibility(View.VISIBLE);
        mBtnAddCart.setVisibility(View.GONE);
        mRlytAddCart.setVisibility(View.GONE);
        if(mProDetailModel.getIsPreSaleEnd() == 1){//预售结束
            mBtnBuyNow.setText("预售结束");
            mBtnBuyNow.setEnabled(false);
            mBtnBuyNow.setBackgroundColor(Color.parseColor("#999999"));
            mTvPresellLable.setText("预售结束");
            mTvPresellLable.setBackgroundResource(R.drawable.bg_textview_presellpast_corners_graybg);
            mProDetailModel.setProStatus(3);
        }else{//预售中
            mTvPresellLable.setText("预售");
            mBtnBuyNow.setBackgroundColor(Color.parseColor("#ffa72d"));
        }
        if(!StringUtils2.isEmpty(mProDetailModel.getPreSaleTips())){
            StringUtils2.setText(mTvPresellTipText,mProDetailModel.getPreSaleTips());
            mTvPresellTipText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 商品主图
     */
    private void initBannerData() {
        String[] ps = mProDetailModel.getPicsPathList();
        ArrayList<BaseModel> newModels = new ArrayList<>();
        //主图显示在第一位
        BaseModel baseModel = new BaseModel();
        baseModel.setPicUrl(mProDetailModel.getPicUrl());
        newModels.add(baseModel);
        if (ps != null && ps.length > 0) {
            for (int i = 0; i < ps.length; i++) {
                if (!StringUtils2.isEqual(ps[i], mProDetailModel.getPicUrl())) {
                    BaseModel baseModel2 = new BaseModel();
                    baseModel2.setPicUrl(ps[i]);
                    newModels.add(baseModel2);
                }
            }
        }
        // The banner page height is 350 dp converted to pixels for the adapter.
        int dp = DensityUtil.dp2px(this, 350);
        mBannerAdapter = new BannerAdapter(this, newModels, dp, ImageView.ScaleType.CENTER_CROP, 1);
        mBvpProductDetail.setAdapter(mBannerAdapter);
        mBvpProductDetail.setOnPageChangeListener(this);
        mTvPageCount.setText("1/" + mBannerAdapter.getCount());
    }

    /**
     * 优惠券
     * @param couponList
     */
    private void initCouponList(final List<ProDetailCouponModel> couponList) {
        mLlytCouponList.setVisibility(View.VISIBLE);
        mTvCouponLable.setVisibility(View.VISIBLE);
        mIvPromotionArrow.setVisibility(View.VISIBLE);
        final U1CityAdapter<ProDetailCouponModel> couponAdapter = new U1CityAdapter<ProDetailCouponModel>();
        couponAdapter.addData(couponList);
        couponAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
            @Override
            public View onGetView(int position, View rowView, ViewGroup parent) {
                rowView = LayoutInflater.from(ProDetailActivity.this).inflate(R.layout.list_item_coupon, null);
                ProDetailCouponModel couponModel = (ProDetailCouponModel) couponAdapter.getItem(position);
                ImageView mIvCouponType = (ImageView) rowView.findViewById(R.id.iv_CouponType);
                // Coupon types 1, 3 and 4 get their own icons; any other type keeps the layout's
                // default image.
                setCouponImage(mIvCouponType, couponModel.getCouponType());
                StringUtils2.setText(((TextView) rowView.findViewById(R.id.tv_CouponName)), couponModel.getCouponName());
                return rowView;
            }
        });
        mElvProDetailCoupon.setAdapter(couponAdapter);
        mElvProDetailCoupon.setVisibility(View.VISIBLE);
    }

    /**
     * 评价信息
     */
    private void initEvaluationInfo() {
        if(mProDetailModel.getEvaluationTotal()>0){
            mLlytExistProEvaluate.setVisibility(View.VISIBLE);
            mRlytNoExistProEvaluate.setVisibility(View.GONE);
            if(mProDetailModel.getEvaluationList()!=null && mProDetailModel.getEvaluationList().length>0){
                ProEvaluationModel proEvaluationModel = mProDetailModel.getEvaluationList()[0];
                StringUtils2.setText(mTvProEvaluateNum,String.format("商品评价（%s）",mProDetailModel.getEvaluationTotal()));
                ImageLoader.getInstance().displayImage(proEvaluationModel.getCustomerLogo(), mRivEvaluateCustomer, portraitOptions);
                StringUtils2.setText(mTvEvaluateCustomerName,proEvaluationModel.getCustomerName());
                if(!StringUtils2.isEmpty(proEvaluationModel.getVipLevel())){
                    mTvEvaluateCustomerLevel.setVisibility(View.VISIBLE);
                    StringUtils2.setText(mTvEvaluateCustomerLevel,"Lv."+proEvaluationModel.getVipLevel());
                }
                StringUtils2.setText(mTvEvaluationContent,proEvaluationModel.getEvaluationContent());
                StringUtils2.setText(mTvEvaluationTime,proEvaluationModel.getEvaluationTime());
                if(!StringUtils2.isEmpty(proEvaluationModel.getSku()))
                    StringUtils2.setText(mTvEvaluationSku,proEvaluationModel.getSku());
                if(!CollectionUtil.isEmpty(proEvaluationModel.getPicUrlList())){
                    mGvEvaluationPicList.setVisibility(View.VISIBLE);
                    // picModels is built in the same order as the adapter's URL strings, so a
                    // cell's position is also the starting index for the magnifier.
                    final List<BaseModel> picModels = new ArrayList<BaseModel>();
                    List<String> pictures = Arrays.asList(proEvaluationModel.getPicUrlList());
                    int len = pictures.size();
                    for(int i=0;i<len;i++){
                        BaseModel baseModel = new BaseModel();
                        baseModel.setPicUrl(pictures.get(i));
                        picModels.add(baseModel);
                    }
                    final U1CityAdapter<String> picAdapter = new U1CityAdapter<>();
                    picAdapter.addData(Arrays.asList(proEvaluationModel.getPicUrlList()));
                    mGvEvaluationPicList.setAdapter(picAdapter);
                    picAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                        @Override
                        public View onGetView(final int position, View rowView, ViewGroup parent) {
                            // Unlike the coupon list, this grid reuses recycled rows and inflates
                            // only when rowView is null.
                            if (rowView == null) {
                                rowView = LayoutInflater.from(ProDetailActivity.this).inflate(R.layout.item_proevaluationpic, null);
                            }
                            final ImageView ivProEvaluation = (ImageView) ViewHolderUtil.get(rowView, R.id.ivProEvaluation);
                            ViewGroup.LayoutParams layoutParams = ivProEvaluation.getLayoutParams();
                            // Cells are a quarter of the screen width minus a 95 dp margin. On a
                            // 1080 px screen at density 3, that is (1080 - 285) / 4 = 198 px after
                            // integer division.
                            layoutParams.height = (DensityUtil.getScreenWidth(ProDetailActivity.this)-DensityUtil.dp2px(ProDetailActivity.this,95))/4;
                            ivProEvaluation.setLayoutParams(layoutParams);
                            String picUrl = (String) picAdapter.getItem(position);
                            ImageLoader.getInstance().displayImage(picUrl,ivProEvaluation, options);
                            ivProEvaluation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The magnifier receives all of this evaluation's pictures and
                                    // opens at the tapped one.
                                    mImageSaveTool.setDatas(ProDetailActivity.this,picModels,position);
                                    mImageSaveTool.setShowDown(ivProEvaluation);
                                }
                            });
                            return rowView;
                        }
                    });
                }
            }
        }else if(!StringUtils2.isEmpty(mProDetailModel.getEvaluationTips())){
            mLlytExistProEvaluate.setVisibility(View.GONE);
            mRlytNoExistProEvaluate.setVisibility(View.VISIBLE);
            mTvNoExistProEvaluateTip.setText(mProDetailModel.getEvaluationTips());
        }else{
            mLlytProEvaluate.setVisibility(View.GONE);
        }
    }
    private void setCouponImage(ImageView iv, int couponType) {
        switch (couponType) {
            case 1:
                iv.setImageResource(R.drawable.ic_vouchers_prodetail);
                break;
            case 3:
                iv.setImageResource(R.drawable.ic_welfare_prodetail);
                break;
            case 4:
                iv.setImageResource(R.drawable.ic_gift_prodetail);
                break;
            default:
                break;
        }
    }
    /**
     * Runs on the main thread for CartChangedEvent2, and showProData also calls it directly with
     * null. It does nothing when logged out, and a failed count request changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShopCarNum(CartChangedEvent2 event) {
        if (AppSession.isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", AppSession.currentCustomerId() + "");
            mShoppingCartPresenter.getShoppingCartCount(params, new BaseCallBack.LoadCallback() {
                @Override
                public void onLoadedSuccess(Object item) {
                    Integer cartNum = (Integer) item;
                    handleCount(cartNum);
                }

                @Override
                public void onLoadedFail(Object item) {

                }

                public void handleCount(Integer cartNum) {
                    // Counts above 99 display as "99+", so 120 shows "99+". Zero hides the badge
                    // with INVISIBLE, which keeps its layout space.
                    if (cartNum > 0) {
                        BadgeSizer sizer = new BadgeSizer(mTvCartProCount, ProDetailActivity.this);
                        mTvCartProCount.setVisibility(View.VISIBLE);
                        if (cartNum > 99) {
                            sizer.adjustSize("99+", 14, 4);
                            mTvCartProCount.setText("99+");
                        } else {
                            sizer.adjustSize(cartNum + "", 14, 4);
                            mTvCartProCount.setText(cartNum + "");
                        }
                    } else {
                        mTvCartProCount.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    /**
     * 加入购物车
     * @param tempData
     * @param btnBuyNow
     */
    private void addCartData(final Map<String, String> tempData, final Button btnBuyNow) {
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("ItemId", proId);
        params.put("ItemCount", tempData.get("PRONNUM"));
        params.put("SkuId", tempData.get("SELECTSKUID"));
        params.put("StoreId", String.valueOf(mProDetailModel.getStoreId()));
        params.put("GuideId", String.valueOf(mProDetailModel.getGuiderId()));
        mShoppingCartPresenter.addShoppingCart(params,new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                MobclickAgent.onEvent(ProDetailActivity.this,"addCartData");
                // Success posts cart-change events and shows a toast, so listening screens can
                // refresh their cart data.
                EventBusHelper.postCartChanged();
                EventBusHelper.postCartChangedEvent2();
                ToastUtils.show(ProDetailActivity.this,"添加成功");
            }

            @Override
            public void onFail() {
                // A failure marks the next render as a refresh and reloads the detail, which
                // collapses the promotion panel and clears the dialog's SKU views.
                refreshProDetailInfo = true;
                iniProData();
            }
        });
    }
    /**
     * 立即下单
     *
     * @param tempData
     * @param btnBuyNow
     */
    private void buy(final Map<String, String> tempData, final Button btnBuyNow) {
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("ItemId", proId);
        params.put("ItemCount", tempData.get("PRONNUM"));
        params.put("SkuId", tempData.get("SELECTSKUID"));
        params.put("StoreId", storeId + "");
        mPresenter.buyNow(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                MobclickAgent.onEvent(ProDetailActivity.this,"goodsDetailBuyEvent");
                String mParameter = getBugH5Params(tempData);
                ActivityNavigator.openOrderCheckWebView(ProDetailActivity.this, mParameter);
            }

            @Override
            public void onFail() {
                refreshProDetailInfo = true;
                iniProData();
            }
        });
    }

    /**
     * Builds the order-check query for a single item at index 0. For example, PRONNUM "2" and
     * SELECTSKUID "55" start it as
     * "storeCartItems[0].checked=true&storeCartItems[0].addQuantity=2&storeCartItems[0].skuId=55".
     * Item type 1 also appends price, type, SKU names, cross-border flag and the promotion flag.
     */
    private String getBugH5Params(Map<String, String> mSkuData) {
        StringBuffer statibBuffer = new StringBuffer();
        statibBuffer.append(String.format("storeCartItems[0].checked=%s", "true"));
        statibBuffer.append(String.format("&storeCartItems[0].addQuantity=%s", mSkuData.get("PRONNUM")));
        statibBuffer.append(String.format("&storeCartItems[0].skuId=%s", mSkuData.get("SELECTSKUID")));
        statibBuffer.append(String.format("&storeCartItems[0].tmallShopId=%s", mProDetailModel.getStoreId()));
        statibBuffer.append(String.format("&storeCartItems[0].localItemId=%s",  mProDetailModel.getBusinessItemId()));
        statibBuffer.append(String.format("&storeCartItems[0].storeNo=%s",  mProDetailModel.getStoreNo()));
        statibBuffer.append(String.format("&storeId=%s", storeId));
        statibBuffer.append(String.format("&shareGuideId=%s", mProDetailModel.getGuiderId()));
        if (mProDetailModel.getItemType() == 1) {
            statibBuffer.append(String.format("&storeCartItems[0].price=%s", mSkuData.get("SELECTSKUPRICE")));
            statibBuffer.append(String.format("&storeCartItems[0].itemType=%s", mProDetailModel.getItemType()));
            statibBuffer.append(String.format("&storeCartItems[0].skuList=%s", mSkuData.get("SELECTSKUNAMEGROUP")));
            statibBuffer.append(String.format("&storeCartItems[0].isCrossBorder=%s",  mProDetailModel.getIsCrossBorderProduct()));
            statibBuffer.append(String.format("&storeCartItems[0].storeNo=%s",  mProDetailModel.getStoreNo()));
            statibBuffer.append(String.format("&isPromotion=%s", mSkuData.get("SELECTSKUIDGRISPROMOTION")));
        }
        return statibBuffer.toString();
    }

    /**
     *  切换喜欢状态
     */
    private void setHasLikeStatus() {
        // 喜欢
        int likeAction = hasLike == 0 ? 1 : 0;

        RequestParams mParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("FavorId", mProDetailModel.getBusinessItemId());
        params.put("FavorType", String.valueOf(likeAction));
        params.put("FavorType", likeAction + "");
        params.put("Type", "0");
        params.put("StoreId", mProDetailModel.getStoreId()+"");
        mParams.addParams(params);
        mPresenter.setProductLikeStatus(mParams, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                // Flips the same way likeAction was computed, so the local state matches what was
                // sent. The model is updated too, because titleHandler reads the like state from
                // the model.
                hasLike = hasLike == 0 ? 1 : 0;
                if (hasLike == 1) {
                    MobclickAgent.onEvent(ProDetailActivity.this,"goodsDetailLikeEvent");
                    ToastUtils.show(mContext, "成功喜欢该宝贝~");
                } else {
                    MobclickAgent.onEvent(ProDetailActivity.this,"goodsDetailCancelLikeEvent");
                    ToastUtils.show(mContext, "不再喜欢该宝贝~");
                }
                mProDetailModel.setHasLike(hasLike);
                setHasLikeDrawable();
                EventBusHelper.postProductDetailRefresh();
            }

            @Override
            public void onFail() {

            }
        });
    }
    /**
     *  设置点赞图片显示
     */
    private void setHasLikeDrawable() {
        // 喜欢图片
        Drawable likeDrawable;
        if (hasLike != 0) {
            likeDrawable = this.getResources().getDrawable(R.drawable.ic_loved);
        } else {
            if(isTop){
                likeDrawable = this.getResources().getDrawable(R.drawable.ic_collection_white);
            }else{
                likeDrawable = this.getResources().getDrawable(R.drawable.ic_love);
            }
        }
        mIvLove.setImageDrawable(likeDrawable);
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Positions start at 0, so the first page shows "1/total".
     */
    @Override
    public void onPageSelected(int position) {
        mTvPageCount.setText((position + 1) + "/" + mBannerAdapter.getCount());
    }

    /**
     * Called by ProSkuDialog when the user confirms add-to-cart, and passed straight to
     * addCartData.
     */
    @Override
    public void addCart(final Map<String, String> tempData, final Button btnBuyNow) {
        addCartData(tempData, btnBuyNow);
    }

    /**
     * Called by ProSkuDialog when the user confirms buy-now, and passed straight to buy.
     */
    @Override
    public void buyNow(Map<String, String> tempData, Button btnBuyNow) {
        buy(tempData, btnBuyNow);
    }
    /**
     * 滑动监听反射 商品标题
     */
    private class ScrollTitleTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    int scrollViewY = v.getScrollY();
                    int scrollViewHeight = v.getHeight();
                    View view = mSvProDetrail.getChildAt(0);
                    int childViewH = view.getMeasuredHeight();
                    // At the top, a "top" message is sent on every move event. Leaving the top
                    // sends a "scrolled" message only once, because isTop guards the change.
                    if (scrollViewY == 0) {//顶部
                        isTop = true;
                        Message message = titleHandler.obtainMessage();
                        message.arg1 = 0;
                        titleHandler.sendMessage(message);
                    } else {
                        if (scrollViewY > 0 && isTop) {
                            isTop = false;
                            Message message = titleHandler.obtainMessage();
                            message.arg1 = 1;
                            titleHandler.sendMessage(message);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }
    /**
     * Message arg1 1 applies the scrolled style: light background, dark back and menu icons and a
     * title. Any other value restores the gradient, white icons and an empty title. The like icon
     * changes only while the model says the product is not liked.
     */
    private Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) { //非顶部
                mRlytTitle.setBackgroundColor(Color.parseColor("#f8f8f8"));
                mIvBack.setImageResource(R.drawable.ic_back);
                if(mProDetailModel.getHasLike()==0){
                    mIvLove.setImageResource(R.drawable.ic_love);
                }
                mMenuView.setMenuImag(true);
                mTvTitle.setText("商品详情");
            } else {
                mRlytTitle.setBackgroundResource(R.drawable.bg_gradient_uptodown);
                if(mProDetailModel.getHasLike()==0){
                    mIvLove.setImageResource(R.drawable.ic_collection_white);
                }
                mMenuView.setMenuImag(false);
                mIvBack.setImageResource(R.drawable.ic_back_white);
                mTvTitle.setText("");
            }
        }
    };
    /**
     * Expanding hides the three summary labels and shows the detail panel. Collapsing brings back
     * each label under its own condition: coupons present, promotion flag 1, or a non-zero
     * shipping type. The flag is inverted last, so it records the state just applied.
     */
    private void showOrHidePromotionInfo() {
        if (isShowPromotionInfo) { //展示后点击隐藏
            mTvPromotionLableTip.setVisibility(View.GONE);
            mLlytPromotionInfoDetail.setVisibility(View.GONE);
            mIvPromotionArrow.setBackgroundResource(R.drawable.ic_arrow_down);
            if(mProDetailModel.getCouponList()!=null && mProDetailModel.getCouponList().length>0){
                mTvCouponLable.setVisibility(View.VISIBLE);
            }
            if(mProDetailModel.getIsPromotion()==1){
                mTvPromotionLable.setVisibility(View.VISIBLE);
            }
            if(mProDetailModel.getFreeShippingType()!=0){
                mTvPinkageLable.setVisibility(View.VISIBLE);
            }
        } else {
            mTvPromotionLableTip.setVisibility(View.VISIBLE);
            mLlytPromotionInfoDetail.setVisibility(View.VISIBLE);
            mTvCouponLable.setVisibility(View.GONE);
            mTvPromotionLable.setVisibility(View.GONE);
            mTvPinkageLable.setVisibility(View.GONE);
            mIvPromotionArrow.setBackgroundResource(R.drawable.ic_arrow_up);
        }
        isShowPromotionInfo = !isShowPromotionInfo;
    }
    @Subscribe
    public void onEventMainThread(UnreadCountEvent event) {
        // Changes the notice only for the guide of the loaded product, and only after a model
        // exists.
        if (mProDetailModel != null && event.getGuiderId() == mProDetailModel.getGuiderId() && mTvProductDetailImNotice != null) {
            if (event.getCount() > 0) {
                mTvProductDetailImNotice.setVisibility(View.VISIBLE);
            } else {
                mTvProductDetailImNotice.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Marks the next render as a refresh, so showProData collapses the promotion panel and clears
     * the SKU views after the reload.
     */
    @Subscribe
    public void refreshProDetail(ProDetailRefreshEvent event) {
        //获得商品基本信息
        refreshProDetailInfo = true;
        iniProData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is passed to the share helper so it can finish any share that is in
        // progress.
        super.onNewIntent(intent);
        shareUtil.onActivityResult(intent);
    }
    @Override
    protected void onDestroy() {
        // The countdown is cancelled and cleared so that a pending onFinish cannot reload data for
        // a destroyed activity.
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
        }
        mCountDownUtil = null;
        if (mWvProductDetail != null) {
            // The WebView is removed from its parent before destroy and then set to null, which
            // makes the null check in showProData skip it.
            ViewGroup parent = ((ViewGroup) mWvProductDetail.getParent());
            parent.removeView(mWvProductDetail);
            mWvProductDetail.destroy();
            mWvProductDetail = null;
        }
        if (mProSelectSkuDialog != null) {
            // The dialog's broadcast receiver is unregistered, and a dialog still on screen is
            // dismissed so its window does not outlive the activity.
            mProSelectSkuDialog.unRegisterBroadCast();
            if (mProSelectSkuDialog.isShowing())
                mProSelectSkuDialog.dismiss();
        }
        if (mBvpProductDetail != null) {
            mBvpProductDetail.stopRun();
        }
        super.onDestroy();
    }


    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load every link itself
     * instead of handing it to another app.
     */
    class ProDetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }


}
