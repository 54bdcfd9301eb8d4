/*
 * Shows the detail screen for one coupon. onCreate reads the record id and origin from the intent,
 * then asks the coupon presenter for the coupon's details for the current customer. On success the
 * model is kept in mCashModel, and a second request to the system presenter fetches QR and bar
 * code image URLs for its coupon code. initView then fills the views, with styling, title and
 * texts chosen by couponType (1, 3, 4 or 5). Several click handlers read mCashModel and
 * couponType, so they depend on that load having succeeded.
 */
package app.zalletix.a15509.customer.coupon;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.model.CouponStoreModel;
import app.zalletix.a15509.system.SystemContract;
import app.zalletix.a15509.system.SystemPresenterImpl;
import app.zalletix.a15509.system.model.QRCodeModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.CashCouponModel;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.base.mvp.BaseCallBack;
import com.base.mvp.BasePresenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.NumberUtils;
import com.utils.StatusBarTintManager;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.MyTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券详情
 */
public class CouponDetailsActivity extends BaseActivity {

    @BindView(R.id.mTitleTv)
    TextView mTitile;

    @BindView(R.id.mTitleBack)
    ImageView mBackIv;

    @BindView(R.id.mTvCouponCode)
    TextView mTvCouponCode;                    //优惠券编码
    @BindView(R.id.mLlytCouponCode)
    LinearLayout mLlytCouponCode;
    @BindView(R.id.mCoutonDetailUsage)
    TextView mUsage;                            //优惠券描述
    @BindView(R.id.mCouponUseRange)
    TextView mUseRange;                         //使用范围
    @BindView(R.id.mCouponDetailUseageRange)
    MyTextView mDetailUsageRange;           //使用说明
    @BindView(R.id.mUseRangeWithMoreTv)
    TextView mUseRangeWithMoreTv;           //使用范围查看更多
    @BindView(R.id.mCouponRemarkTitle)
    TextView mCouponRemarkTitle;
    @BindView(R.id.mCouponRemark)
    TextView mCouponRemark;
    @BindView(R.id.mCouponDateRange)
    TextView mCouponDateRange;                //使用日期范围
    @BindView(R.id.mCouponDetailCompactStore)
    MyTextView mCouponCompactStores;           //紧凑的门店显示
    @BindView(R.id.mWithMoreTv)
    TextView mWithMoreTv;                      //多门店显示更多门店文案
    @BindView(R.id.mCouponComefrom)
    TextView mCouponComefrom;
    @BindView(R.id.mCouponDetailUsageIntroduceContent)
    LinearLayout mCouponIntroduceContent;
    @BindView(R.id.mCompactStoreShowMoreIv)
    ImageView mCompactStoreShowMoreIv;
    @BindView(R.id.mIvCouponQrCode)
    ImageView mIvCouponQrCode;           //二维码

    @BindView(R.id.mCouponDetailCompactStoreLL)
    LinearLayout mCouponDetailCompactStoreLL;

    @BindView(R.id.mCouponDetailUseageRangeLL)
    LinearLayout mCouponDetailUseageRangeLL;

    @BindView(R.id.mTvCouponExplan)
    TextView mTvCouponExplan;           //优惠券说明


    @BindView(R.id.mDividingLine)
    View mDividingLine;                   //分割线

    @BindView(R.id.mCouponDetailLogo)
    ImageView mCouponDetailLogo;

    @BindView(R.id.mRootScrollView)
    ScrollView mRootScrollView;

    @BindView(R.id.mRlytShareToFriends)
    RelativeLayout mRlytShareToFriends;     //分享给好友

    @BindView(R.id.mCouponDetailTitleBar)
    RelativeLayout mCouponDetailTitleBar;

    @BindView(R.id.mRlytReceiveInfo)
    RelativeLayout mRlytReceiveInfo;   //领取情况

    @BindView(R.id.mViewReceiveInfoSoildLine)
    View mViewReceiveInfoSoildLine;

    @BindView(R.id.mTvReceiveInfo)
    TextView mTvReceiveInfo;

    @BindView(R.id.mIvReceiveInfoRightArrow)
    ImageView mIvReceiveInfoRightArrow;


    /**
     * Created as a CouponPresenterImpl in onCreate; initData casts it back to reach
     * getCouponDetailInfo.
     */
    protected BasePresenter mPresenter;

    /**
     * Created in onCreate before any detail arrives, because initShowStyle later sets the status
     * bar tint through it.
     */
    private StatusBarTintManager tintManager;


    /**
     * Built on the first code-dialog request and reused for later ones.
     */
    private AlertDialog dialogCode;

    /**
     * Created lazily by toHomeStore and reused; each call only changes the store id before showing
     * it.
     */
    private OpenStoreDailog mOpenStoreDailog;

    /**
     * Set in initView when the terminal tips mark the coupon as usable only online; while true,
     * the QR icon is hidden and code clicks open no dialog.
     */
    private boolean isOnNetUseType = false;

    /**
     * Both URLs stay null until the QR request succeeds; ShowQrAndBarCodeDialog loads only the
     * non-empty ones.
     */
    private String mQrCodeUrl;
    private String mBarCodeUrl;
    private DisplayImageOptions imageOptions2 = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);

    /**
     * Copied from the loaded model: 1 cash, 3 discount, 4 gift, 5 welfare coupon; any other value
     * leaves the title empty and applies no styling.
     */
    private int couponType;
    private CashCouponModel mCashModel;

    public static final String EXTRA_COUPON = "extra_coupon";
    public static final String EXTRA_COUPON_ID = "EXTRA_COUPON_ID";
    public static final String EXTRA_COUPON_FROMTYPE = "EXTRA_COUPON_FROMTYPE";
    public static final int EXTRA_COUPON_FROMTYPE_CURRENT = 1;//来自可用优惠卷
    public static final int EXTRA_COUPON_FROMTYPE_HISTORY = 2;//来自历史优惠卷

    /**
     * The "0" default holds only until getMyIntent runs. getStringExtra returns null when the
     * extra is absent, so this can become null.
     */
    private String recordId = "0";
    /**
     * Only EXTRA_COUPON_FROMTYPE_CURRENT lets a welfare coupon show the share-to-friends row.
     */
    private int mFromType = EXTRA_COUPON_FROMTYPE_CURRENT;

    private SystemContract.SystemPresenter mSystemPresenter;

    /**
     * Built at field initialisation with this activity, before onCreate runs.
     */
    private ShareHelper shareUtil = new ShareHelper(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Steps run in a fixed order. The layout is set before ButterKnife.bind so the bound views
        // exist. The intent is read before initData so recordId is in the request. Both presenters
        // exist before the load starts.
        super.onCreate(savedInstanceState);
        tintManager = new StatusBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);

        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);

        getMyIntent();

        mPresenter = new CouponPresenterImpl(this);

        mSystemPresenter = new SystemPresenterImpl(this);

        initData();
    }

    private void getMyIntent() {
        // Supplies the RecordId parameter of the detail request.
        recordId = getIntent().getStringExtra(EXTRA_COUPON_ID);
        mFromType = getIntent().getIntExtra(EXTRA_COUPON_FROMTYPE, EXTRA_COUPON_FROMTYPE_CURRENT);
    }


    private void initData() {
        // Loading is hidden again in both callbacks, whether or not a model came back.
        showLoading();
        RequestParams params = new RequestParams();
        Map<String, String> p = new HashMap<>();
        p.put("CustomerId", AppSession.currentCustomerId() + "");
        p.put("RecordId", recordId);
        params.setParams(p);
        ((CouponPresenterImpl) mPresenter).getCouponDetailInfo(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object object) {
                hideLoadingOnFail((CashCouponModel) object);
            }

            @Override
            public void onLoadedSuccess(Object object) {
                // The callback result is cast to CashCouponModel; a null model skips setup and
                // leaves the views as inflated.
                applyCouponDetail((CashCouponModel) object);
            }

            public void applyCouponDetail(CashCouponModel cashCouponModel) {
                if (cashCouponModel != null) {
                    // mCashModel must be set before getQrCode and initView, because both read it.
                    // couponType must be set before initView, whose styling switches on it.
                    mCashModel = cashCouponModel;
                    couponType = mCashModel.getCouponType();

                    getQrCode();

                    initView();
                }
                hideLoding();
            }

            public void hideLoadingOnFail(CashCouponModel cashCouponModel) {
                hideLoding();
            }
        });
    }

    /**
     * Runs asynchronously beside initView. The dialog can therefore open before the URLs arrive
     * and show only its text.
     */
    private void getQrCode() {

        Map<String, String> p = new HashMap<>();
        p.put("CustomerId", AppSession.currentCustomerId() + "");
        p.put("QRCode", mCashModel.getCouponCode());

        mSystemPresenter.getQRCodeUrl(p, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object object) {
                ignoreQrCodeFail((QRCodeModel) object);
            }

            @Override
            public void onLoadedSuccess(Object object) {
                applyQrCodeUrls((QRCodeModel) object);
            }

            public void applyQrCodeUrls(QRCodeModel qRCodeModel) {
                mBarCodeUrl = qRCodeModel.getBarCodeUrl();
                mQrCodeUrl = qRCodeModel.getQrCodeUrl();
            }

            // A failed request is ignored, so both URLs stay as they were (null on first load).
            public void ignoreQrCodeFail(QRCodeModel qRCodeModel) {

            }
        });
    }

    private void initView() {
        // Runs first so the colours match couponType before the texts are filled.
        initShowStyle();

        String title = "";
        switch (couponType) {

            //1-代金券 3-优惠券 4-礼品券 5-福利券
            case 1:
                title = "代金券详情";

                mTvCouponExplan.setText("1." + mCashModel.getUseCouponTerminalTips()
                        + "，购买商品时，本券可抵购券面显示的现金价值。" +
                        "\n2.本券不得兑换现金不设找零。\n3.最终解释权归" + getResources().getString(R.string.app_name) + "所有。");

                mUsage.setText(mCashModel.getCouponValue() + "元代金券");
                break;
            case 3:
                title = "优惠券详情";
                mTvCouponExplan.setText("1." + mCashModel.getUseCouponTerminalTips()
                        + "，购买商品时，本券可抵购券面显示的现金价值。" +
                        "\n2.本券不得兑换现金不设找零。\n3.最终解释权归" + getResources().getString(R.string.app_name) + "所有。");
                if (!StringUtils2.isEmpty(mCashModel.getSubTitle())) {
                    // The subtitle is shown without "可用" and with the value appended. For example,
                    // subtitle "满100可用" with value 10 gives "满100减10元". With an empty subtitle,
                    // mUsage keeps its layout text.
                    mUsage.setText(mCashModel.getSubTitle().replace("可用", "") + "减" + mCashModel.getCouponValue() + "元");
                }
                break;
            case 4:
                // Gift coupons show no usage line at all.
                mUsage.setVisibility(View.GONE);
                title = "礼品券详情";
                mTvCouponExplan.setText("1." + mCashModel.getUseCouponTerminalTips()
                        + "，购买商品时，本券可抵购券面显示的现金价值。" +
                        "\n2.本券不得兑换现金不设找零。\n3.最终解释权归" + getResources().getString(R.string.app_name) + "所有。");
                break;
            case 5:
                title = "福利券详情";
                mViewReceiveInfoSoildLine.setVisibility(View.VISIBLE);
                mTvCouponExplan.setText("1." + mCashModel.getUseCouponTerminalTips()
                        + "，购买商品时，本券可抵购券面显示的现金价值。" +
                        "\n2.福利券分享在用户获得福利券时即可参与，福利券分享给好友成功领取后，可获得一定金额的增值。\n3.每张福利券均有最多领取次数的限制，及最多增值金额的限制。\n4.本券不得兑换现金不设找零。\n5.最终解释权归" +
                        getResources().getString(R.string.app_name) + "所有。");

                // Combines the base value with the increment earned so far. For example, title
                // "满200可用", value 20 and increment 5 give "满200减(20+5)".
                mUsage.setText(mCashModel.getTitle().replace("可用", "") + "减(" + mCashModel.getCouponValue() + "+" +
                        mCashModel.getTotalIncrementValue() + ")");

                int totalLimitCount = mCashModel.getTotalIncrementCoupon();
                String addValue = mCashModel.getShareAddValue();
                String textStr = "已有" + mCashModel.getAlreadyIncrementCoupon() + "/" + totalLimitCount + "人领取福利，每次增值" + ((int) NumberUtils.toDouble(addValue)) + "元";
                mTvReceiveInfo.setText(Html.fromHtml(textStr));
                mRlytReceiveInfo.setVisibility(View.VISIBLE);

                // The arrow appears only once someone has claimed; the click handler uses the same
                // test before opening details.
                if (mCashModel.getAlreadyIncrementCoupon() > 0) {
                    mIvReceiveInfoRightArrow.setVisibility(View.VISIBLE);
                }
                // Sharing is offered only for coupons opened from the current list, not from
                // history.
                if (mFromType == EXTRA_COUPON_FROMTYPE_CURRENT) {
                    mRlytShareToFriends.setVisibility(View.VISIBLE);
                }

                break;
        }
        mTitile.setText(title);

        //使用范围 展示的数据
        mUseRange.setText(mCashModel.getUseCouponTerminalTips());

        // Online-only coupons have no in-store code, so the QR icon is hidden and the flag blocks
        // the dialog.
        if (mCashModel.getUseCouponTerminalTips().contains("线上购物使用")) {
            isOnNetUseType = true;

            mIvCouponQrCode.setVisibility(View.GONE);
        }

        //优惠券码
        mTvCouponCode.setText(mCashModel.getCouponCode());

        //使用门店 紧凑的文字描述
        setCompactStoreShow(mCashModel);

        //使用说明 展示的内容
        mDetailUsageRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is registered before setText below, so this overflow check runs on
                // that text change. When the text does not fit, the "more" link is shown.
                if (mDetailUsageRange.isOverFlowed()) {
                    mUseRangeWithMoreTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDetailUsageRange.setText(mCashModel.getUseRangeTips());

        //优惠券备注 是否隐藏
        String couponMemo = mCashModel.getCouponMemo();
        // The remark title and body are shown or hidden together, based on whether the memo is
        // empty.
        if (StringUtils2.isEmpty(couponMemo)) {
            mCouponRemarkTitle.setVisibility(View.GONE);
            mCouponRemark.setVisibility(View.GONE);
        } else {
            mCouponRemark.setText(couponMemo);
            mCouponRemarkTitle.setVisibility(View.VISIBLE);
            mCouponRemark.setVisibility(View.VISIBLE);
        }


        //使用日期
        mCouponDateRange.setText(mCashModel.getStartTime() + "~" + mCashModel.getEndTime());

        //来源:优惠券来源(优惠券来源名称 ）
        mCouponComefrom.setText(mCashModel.getCouponFrom() + "");
    }

    /**
     * Types 1 and 5 share one style set, and types 3 and 4 share the other. For any other type,
     * the layout's defaults stay.
     */
    private void initShowStyle() {

        //1-代金券 5-福利券
        if (couponType == 1 || couponType == 5) {
            mRootScrollView.setBackgroundResource(R.drawable.coupon_detail_netscroll_red_bg);
            mDividingLine.setBackgroundResource(R.drawable.coupon_detail_red_divider);
            mCouponDetailTitleBar.setBackgroundColor(Color.parseColor("#FF5656"));
            tintManager.setStatusBarTintDrawable(new ColorDrawable(Color.parseColor("#FF5656")));
            mLlytCouponCode.setBackgroundResource(R.drawable.img_coupon_code_tv_red_back);
            mCouponDetailLogo.setImageResource(R.drawable.img_quan_red_detail);
        } else if (couponType == 3 || couponType == 4) {
            //3-优惠券  4-礼品券
            tintManager.setStatusBarTintDrawable(new ColorDrawable(Color.parseColor("#FF8D5E")));
            mCouponDetailTitleBar.setBackgroundColor(Color.parseColor("#FF8C5E"));
            mRootScrollView.setBackgroundResource(R.drawable.coupon_detail_netscroll_bg);
            mLlytCouponCode.setBackgroundResource(R.drawable.img_coupon_code_tv_back);
            mCouponDetailLogo.setImageResource(R.drawable.img_quan_detail);
            mDividingLine.setBackgroundResource(R.drawable.coupon_detail_divider);
        }
    }

    @OnClick({R.id.mTitleBack, R.id.mRlytReceiveInfo, R.id.mRlytShareToFriends, R.id.mLlytCouponCode, R.id.mCouponComefrom,
            R.id.mIvCouponQrCode})
    public void onClick(View v) {
        // Bound by ButterKnife to every id in the annotation; ids without a case do nothing here.
        switch (v.getId()) {
            case R.id.mTitleBack:
                finishAnimation();
                break;
            case R.id.mLlytCouponCode:                  //显示二维码
            case R.id.mIvCouponQrCode:
                // Needs a loaded model, and the coupon must not be online-only. Both the code row
                // and the QR icon lead here.
                if (!isOnNetUseType && mCashModel != null) {
                    ShowQrAndBarCodeDialog();
                }
                break;
            case R.id.mRlytReceiveInfo:              //领取情况
                // Reads mCashModel with no null check, so it relies on the detail having loaded;
                // details open only when claims exist.
                if (mCashModel.getAlreadyIncrementCoupon() > 0) {
                    ActivityNavigator.openFuVoucherReceiveDetail(this, mCashModel.getRecordId());
                }

                break;
            case R.id.mRlytShareToFriends:          //分享给好友
                if (mCashModel != null) {
                    //领取次数 已达上限，不可分享
                    if (mCashModel.getAlreadyIncrementCoupon() == mCashModel.getTotalIncrementCoupon()) {
                        ToastUtils.show(CouponDetailsActivity.this, "该券分享领取次数已达上限，不能分享了哦~");
                        break;
                    }

                    String shareUrl = getString(R.string.SHARE_IMAGEURL);
                    String title = String.format("快来领取%s的福利券吧！", getString(R.string.app_name));
                    // The shared link targets the H5 claim page for this coupon's record id.
                    String webUrl = AppSession.getH5Url() + "/coupon/vacToGet?couponDetailId=" + mCashModel.getRecordId();
                    String summary = String.format("领取%s的福利券， 在店铺消费时直接抵用，赶紧来领取~", getString(R.string.app_name));

                    ShareModel model = new ShareModel();
                    model.setTitle(title);
                    model.setSummary(summary);
                    model.setImageurl(shareUrl);
                    model.setTargeturl(webUrl);

                    // An HTML fragment with two font colours, passed to ShareHelper alongside the
                    // share model.
                    String summaryTips =
                            "<font color='#343434'>每个好友成功领取后,该券都将获得</font><font color='#FF0000'>" +
                                    mCashModel.getShareAddValue() + "元</font><font color='#343434'>增值</font>";

                    shareUtil.share(model, summaryTips);

                }
                break;
        }
    }

    //---------------------------------------------Util------------------------------------------------------------------

    /**
     * 紧凑型的使用门店说明处理
     *
     * @param cashCouponModel
     */
    protected void setCompactStoreShow(CashCouponModel cashCouponModel) {
        // A null store list changes nothing, so the store views keep their layout state. An empty
        // list means the coupon applies to all stores.
        if (cashCouponModel.getStoreLimitList() != null) {
            final List<CouponStoreModel> stores = ListUtils.toList(cashCouponModel.getStoreLimitList());
            int storesCount = stores.size();

            // Defaults are reset first: the "more" text is hidden, and the arrow is shown unless
            // the store count is 0.
            mWithMoreTv.setVisibility(View.INVISIBLE);
            mCompactStoreShowMoreIv.setVisibility(View.VISIBLE);
            switch (storesCount) {
                case 0:
                    mCouponCompactStores.setText("所有门店");
                    mCompactStoreShowMoreIv.setVisibility(View.INVISIBLE);
                    // A no-op listener replaces any earlier one, so tapping "all stores" does
                    // nothing.
                    mCouponDetailCompactStoreLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case 1:
                    mCouponCompactStores.setText(stores.get(0).getStoreName());
                    mCouponDetailCompactStoreLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The store id string is parsed to int for the store dialog.
                            toHomeStore(Integer.parseInt(stores.get(0).getStoreId()));
                        }
                    });
                    break;

                default:
                    final StringBuilder storeNameStr = new StringBuilder();
                    // Joins the names with a trailing space after each. For example, stores A, B
                    // and C give "A B C ".
                    for (int i = 0; i < storesCount; i++) {
                        storeNameStr.append(stores.get(i).getStoreName() + " ");
                    }
                    // Added before setText so the overflow check sees the joined names. If they do
                    // not fit, "等3个店铺" is shown for three stores.
                    mCouponCompactStores.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mCouponCompactStores.isOverFlowed()) {
                                mWithMoreTv.setVisibility(View.VISIBLE);
                                mWithMoreTv.setText("等" + stores.size() + "个店铺");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    mCouponCompactStores.setText(storeNameStr.toString());
                    mCouponDetailCompactStoreLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With two or more stores, the tap opens the full store list instead
                            // of a single store.
                            ActivityNavigator.openCouponStoreList(CouponDetailsActivity.this, stores);
                        }
                    });
                    break;
            }
        }
    }


    private void toHomeStore(int storeId) {
        if (mOpenStoreDailog == null) {
            mOpenStoreDailog = new OpenStoreDailog(this);
        }
        mOpenStoreDailog.setStoreId(storeId);
        mOpenStoreDailog.show();
    }

    protected void ShowQrAndBarCodeDialog() {
        if (dialogCode == null) {
            dialogCode = new AlertDialog.Builder(this).create();
        }
        // show() comes before setContentView. AlertDialog installs its own content when first
        // shown, and this call replaces it with the custom layout each time.
        dialogCode.show();

        dialogCode.getWindow().setContentView(R.layout.dialog_integral_record_code);

        // Views are looked up again on every call because the content view was just reset.
        ImageView mCodeIv = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code_image);
        ImageView mCodeIv2 = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_code2_image);

        if (!StringUtils2.isEmpty(mQrCodeUrl)) {
            ImageLoader.getInstance().displayImage(mQrCodeUrl, mCodeIv, imageOptions2);
        }
        if (!StringUtils2.isEmpty(mBarCodeUrl)) {
            // The bar code view is made visible only when a URL exists; the layout decides its
            // state otherwise.
            mCodeIv2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mBarCodeUrl, mCodeIv2, imageOptions2);
        }

        TextView titleTv = (TextView) dialogCode.getWindow().findViewById(R.id.dialog_code_title_tv);
        // The heading follows couponType. Other types keep the layout's heading text.
        switch (couponType) {
            case 1:
                titleTv.setText("代金券号");
                break;
            case 3:
                titleTv.setText("优惠券号");
                break;
            case 4:
                titleTv.setText("礼品券号");
                break;
            case 5:
                titleTv.setText("福利券号");
                break;
        }
        TextView tvCode = (TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_exchange_code);
        // Top padding of 20 pixels, not dp, so the gap varies with screen density.
        tvCode.setPadding(0, 20, 0, 0);
        tvCode.setText("券号：" + mCashModel.getCouponCode());
        TextView tvTag = (TextView) dialogCode.getWindow().findViewById(R.id.tv_dialog_tag);
        tvTag.setText("线下消费时，请向店员出示该二维码");

        ImageView mCloseIv = (ImageView) dialogCode.getWindow().findViewById(R.id.iv_dialog_close);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses, so the same dialog instance is shown again on the next tap.
                dialogCode.dismiss();
            }
        });
    }
}
