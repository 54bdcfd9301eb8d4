/*
 * Shows one points-exchange coupon or physical item and runs its exchange. The intent extra
 * "integralExchange" supplies the item, and getData fetches coupon info on create and on every
 * resume. Its callback fills the title, usage-scope tips, remaining count, point cost and
 * validity, then reveals the button and content. Pressing exchange branches on couponType and
 * useCouponTerminal as the last successful load left them: it opens the confirm dialog veDialog,
 * the SKU dialog leading to a web redeem page, or a mode chooser. Dialog buttons route back to
 * onClick; confirming submits the exchange, and its result switches veDialog to a success view
 * showing the code.
 */
package app.zalletix.a15509.customer.integral;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.model.IntegralExchangeModel;
import app.zalletix.a15509.customer.model.IntergarlExchangeProCouponDetailModel;
import app.zalletix.a15509.product.model.ProDetailModel;
import app.zalletix.a15509.product.widget.ProSkuDialog;
import app.zalletix.a15509.store.storelist.ApplyStoreListActivity;
import app.zalletix.a15509.webview.H5DetailActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.widget.IntegralExchangeModeDialog;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.utils.FastClickAvoider;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class IntegralExchangeProDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Made visible only for couponType 4 when the scope is online (1) or both (2).
     */
    @BindView(R.id.ll_expresstips) LinearLayout llExpresstips;
    private IntegralExchangeModeDialog integralExchangeModeDialog;
    /**
     * Item passed in by the launching intent; supplies the coupon id, title, picture, point cost,
     * record id and exchange type used throughout.
     */
    private IntegralExchangeModel integralExchange;//礼品券
    /**
     * Rebuilt by every initVouchersExchangeDialog call; the dialog-button cases in onClick act on
     * whichever instance was built last.
     */
    private AlertDialog veDialog;//可兑换
    /**
     * Latest getData result, which may be null; exchangeProduct reads its SKU data from here.
     */
    private IntergarlExchangeProCouponDetailModel mIntergarlExchangeProCouponDetail;
    private LinearLayout exchangeCashView;
    private ImageView dialogClose;
    private Button integralOkButton;
    private Button integralCancelButton;
    private LinearLayout exchangeSuccessView;
    private TextView exchangeCodeView;
    private Button exchangeCodeOkButton, exchangeCashButton;
    private LinearLayout exchangeErrorView;
    private TextView toGetPointView;
    /**
     * Both receive the same exchange code in showExchangeResult; which one is seen depends on the
     * success view shown.
     */
    private TextView cashCode, goodsCode;
    private IntegralPresenterImpl mPresenter;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square);
    @BindView(R.id.iv_voucher_image) ImageView voucherImage;

    @BindView(R.id.tv_voucher_title) TextView voucherTitle;
    @BindView(R.id.tv_exchagePointNum) TextView exchagePointNum;
    @BindView(R.id.tv_surplus_num) TextView surplusNum;
    @BindView(R.id.btn_exchange) Button btnExchange;
    @BindView(R.id.ll_content) LinearLayout llContent;
    @BindView(R.id.tv_vouchers_tips) TextView vouchersTipsTxt;
    @BindView(R.id.rl_apply_store) RelativeLayout rlApplyStore;
    @BindView(R.id.tv_exchangeTips) TextView tvExchangetips;


    private RelativeLayout dialogCheckMainView;
    /**
     * Set from the last coupon info: 4 marks a physical item, and 1 or 3 make the store-limit line
     * use the server's range tip.
     */
    private int couponType;
    private ProSkuDialog proSelectSkuDialog;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Captured in onCreate before any change, so the button can be restored after it was switched
     * to the "积分不足" state.
     */
    private CharSequence exchangeLabel;
    private Drawable exchangeBackground;
    /**
     * 券兑换场景
     */
    private int useCouponTerminal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_intergral_exchange_pro_detail, R.layout.title_toolbar);
        mPresenter = new IntegralPresenterImpl(this);
        showLoading();
        // Binding must follow super.onCreate, which sets the content layout the bound views are
        // looked up in; the next two lines already read btnExchange.
        ButterKnife.bind(this);
        exchangeLabel = btnExchange.getText();
        exchangeBackground = btnExchange.getBackground();
        setTitle("商品详情");
        setListener();
        // initData issues the first getData, and onResume issues another, so a fresh launch sends
        // two coupon-info requests.
        initData();
    }

    private void setListener() {
        btnExchange.setOnClickListener(this);
        rlApplyStore.setOnClickListener(this);
    }

    public void initData() {
        // 获取intentIntegral
        Intent intent = getIntent();
        if (intent != null) {
            // 获得礼品券
            integralExchange = (IntegralExchangeModel) intent.getSerializableExtra("integralExchange");
            ImageLoader.getInstance().displayImage(integralExchange.getPicUrl(), voucherImage, imageOptions);
            getData();
        }
    }


    public void getData() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        // The request is keyed by the signed-in customer id and this item's coupon id.
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("CouponId", integralExchange.getCouponId());
        requestParams.setParams(map);
        mPresenter.getCouponInfo(requestParams, new BaseCallBack.LoadCallback<IntergarlExchangeProCouponDetailModel>() {
            @Override
            public void onLoadedSuccess(IntergarlExchangeProCouponDetailModel result) {
                // Loading is hidden before the null check so the spinner clears even when the
                // result is null.
                hideLoding();
                mIntergarlExchangeProCouponDetail = result;
                if (result != null) {
                    //设置商品券名称
                    voucherTitle.setText(integralExchange.getTitle());
                    //获取使用范围类型
                    couponType = result.getCouponType();
                    // For physical items the scope comes from the exchange method and the
                    // after-sales tips are replaced; other types take the scope from
                    // useCouponTerminal.
                    if (couponType == 4) {
                        //实物券用兑换方式区分
                        useCouponTerminal = result.getExchageMethod();
                        vouchersTipsTxt.setText("1.兑换后若长时间内未收到商品，请与商家及时取得联系，查询商品寄送状态。\n" +
                                "\n2.请先验货确认后再签收积分商品，若发现商品出现问题，可联系商家申请处理。\n" +
                                "\n3.积分商品一经兑换不支持退换，且不退还积分。");
                    } else {
                        useCouponTerminal = result.getUseCouponTerminal();
                    }
                    // Scope codes: 0 offline shows the store entry, 1 online, 2 both; any other
                    // value leaves the tip text and extra rows untouched.
                    switch (useCouponTerminal) {
                        case 0://线下
                            rlApplyStore.setVisibility(View.VISIBLE);
                            StringUtils2.setText(tvExchangetips,"该券限线下门店使用");
                            break;
                        case 1://线上
                            if(couponType==4)
                            {
                                llExpresstips.setVisibility(View.VISIBLE);
                                StringUtils2.setText(tvExchangetips,"兑换该礼品券的商品仅支持通过快递发货");
                            }
                            else
                                StringUtils2.setText(tvExchangetips,"该券限在线购物使用");
                            break;
                        case 2://线上线下
                            rlApplyStore.setVisibility(View.VISIBLE);
                            if(couponType==4) {
                                llExpresstips.setVisibility(View.VISIBLE);
                                StringUtils2.setText(tvExchangetips, "兑换该券的商品可通过快递配送，也可直接凭此券在线下门店使用");
                            }
                            else
                                StringUtils2.setText(tvExchangetips,"该券线上线下通用");
                            break;
                    }

                    //剩余数量

                    if (result.getRemainNum() == -1) {
                        surplusNum.setText("剩余：无限制");
                    } else {
                        final int remainNum = result.getRemainNum();
                        // The count travels in arg1 to the handler, which writes it at once; the
                        // posted runnable writes the same text again one second later.
                        Message msg = handler.obtainMessage();
                        msg.arg1 = remainNum;
                        handler.sendMessage(msg);
                        // 延时一秒再设置一次剩余数量
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                surplusNum.setText("剩余：" + remainNum);
                            }
                        }, 1000);
                    }
                    //积分不足-按钮置灰
                    if (result.getAvailablePoint() < NumberUtils.toInt(integralExchange.getExchagePointNum())) {
                        btnExchange.setEnabled(true);
                        btnExchange.setBackground(getResources().getDrawable(R.drawable.bg_btn_corners_graybg));
                        btnExchange.setText("积分不足");
                    } else {
                        // Restoring the saved label and background undoes a grey state left by an
                        // earlier load, e.g. after the user earned points and resumed.
                        btnExchange.setBackground(exchangeBackground);
                        btnExchange.setText(exchangeLabel);
                    }
                    //所需积分数
                    exchagePointNum.setText(integralExchange.getExchagePointNum() + "积分");
                    String startTime = result.getStartTime();
                    String endTime = result.getEndTime();

                    TextView tvStoreLimitTips = (TextView) findViewById(R.id.tv_storeLimitTips);
                    // Types 1 and 3 show the server's range tip; every other type gets the fixed
                    // designated-goods text.
                    if (result.getCouponType() == 1 || result.getCouponType() == 3) {
                        tvStoreLimitTips.setText(result.getUseRangeTips());
                    }else {
                        tvStoreLimitTips.setText("仅适用于礼品券指定的商品");
                    }

                    TextView tvUseTime = (TextView) findViewById(R.id.tv_use_time);
                    // Only when both times are empty does the text become "永久"; if just one is
                    // empty the view keeps its previous text.
                    if (StringUtils2.isEmpty(startTime) || StringUtils2.isEmpty(endTime)) {
                        if (StringUtils2.isEmpty(startTime) && StringUtils2.isEmpty(endTime)) {
                            tvUseTime.setText("永久");
                        }
                    } else {
                        // Each time keeps the part before its first space with hyphens turned into
                        // dots, and the two are joined with " - ".
                        tvUseTime.setText(startTime.split(" ")[0].replace("-", ".") + " - " + endTime.split(" ")[0].replace("-", "."));
                    }

                    // Button and content become visible only after a non-null result, so a failed
                    // load leaves them in their layout state.
                    btnExchange.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onLoadedFail(IntergarlExchangeProCouponDetailModel error) {
                hideLoding();

            }
        });
    }

    /**
     * Created in a field initializer, so it runs on the looper of the thread building the
     * activity; it skips the write if surplusNum is not bound.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (surplusNum != null) {
                surplusNum.setText("剩余：" + msg.arg1);
            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The store list receives this item's record id.
            case R.id.rl_apply_store: //申领门店
                intent=new Intent();
                intent.setClass(this,ApplyStoreListActivity.class);
                intent.putExtra("recordId",integralExchange.getRecordId());
                startActivity(intent,false);
                break;

            case R.id.btn_exchange://兑换按钮
                // Repeated taps within FastClickAvoider's window are dropped.
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                // Relies on the label set by getData, so both strings must stay identical.
                if (btnExchange.getText().toString().equals("积分不足")) {
                    ToastUtils.showToast(getApplicationContext(), "当前可用的积分不够哦~");
                } else {
                    // 友盟统计
                    MobclickAgent.onEvent(this, "memberInteProDetailEvent");
                    //区分是否实物券
                    if (couponType == 4) {
                        // Physical items branch on scope: offline goes straight to the confirm
                        // dialog, online to SKU selection, both to the mode chooser.
                        switch (useCouponTerminal) {
                            //线下：直接兑换礼品券
                            case 0:
                                initVouchersExchangeDialog();
                                break;
                            //线上没地方选门店，直接兑换
                            case 1:
                                exchangeProduct();
                                break;
                            //线上线下通用，可选择快递发货或去门店消费
                            case 2:
                                //弹窗展示
                                if (integralExchangeModeDialog == null) {
                                    integralExchangeModeDialog = new IntegralExchangeModeDialog(this);
                                    integralExchangeModeDialog.setSelectExchangeModeListener(new IntegralExchangeModeDialog.iSelectExchangeModeListener() {
                                        @Override
                                        public void selectExchangeModeListener(int selectedMode) {
                                            integralExchangeModeDialog.dismiss();
                                            if (selectedMode == 1) {
                                                // 兑换券
                                                initVouchersExchangeDialog();
                                            } else {
                                                // 兑换商品
                                                exchangeProduct();
                                            }
                                        }
                                    });
                                }
                                integralExchangeModeDialog.show();
                                break;
                        }
                    } else {
                        //非实物券，直接进入兑换界面
                        initVouchersExchangeDialog();
                    }

                }
                break;
            // This case and those below are clicks inside veDialog, routed here because
            // initVouchersExchangeDialog sets this activity as their listener.
            case R.id.integral_dialog_close://关闭
                veDialog.dismiss();
                break;

            case R.id.integral_exchange_cancel://取消兑换
                veDialog.dismiss();
                break;

            // Dismisses first, then submits, notifies listeners to refresh points, and reloads
            // coupon info one second later. The submit is asynchronous, and its
            // result reopens veDialog.
            case R.id.integral_exchange_ok://确定兑换
                veDialog.dismiss();
                //调用兑换的接口
                submitPointExchane(integralExchange.getRecordId());
                // Listeners are notified right away, before the asynchronous submit returns.
                EventBusHelper.refreshIntegral();
                // The reload runs one second later whether the submit succeeded or failed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getData();
                    }
                }, 1000);
                break;
            case R.id.integral_exchange_code_btn://兑换成功的查看券
                veDialog.dismiss();
                startActivity(new Intent(IntegralExchangeProDetailActivity.this, CouponMainActivity.class), false);
                break;
            case R.id.btn_no_enough_score://积分不足
                veDialog.dismiss();
                break;
            case R.id.integral_exchange_toget://赚取积分
                veDialog.dismiss();
                intent = new Intent(IntegralExchangeProDetailActivity.this, H5DetailActivity.class);
                // Type "5" is passed to the web detail screen for the earn-points page.
                intent.putExtra("type", "5");
                startActivity(intent, false);
                break;
            case R.id.integral_exchange_cash_btn://我的优惠券  (礼品券)
                veDialog.dismiss();
                startActivity(new Intent(IntegralExchangeProDetailActivity.this, CouponMainActivity.class), false);
                break;
            case R.id.btn_integral_exchange_again:
                veDialog.dismiss();
                break;
        }
    }

    /**
     * Without detail data or with an empty SKU list, the web redeem page opens with skuId "0" and
     * no selector is shown.
     */
    private void exchangeProduct() {
        if (mIntergarlExchangeProCouponDetail == null || mIntergarlExchangeProCouponDetail.getSkuProps() == null || mIntergarlExchangeProCouponDetail.getSkuProps().length <= 0) {
            exchangeByH5("0");
            return;
        }
        // The selector is built once from the data present at the first call; later reloads do not
        // refresh the SKUs it shows.
        if (proSelectSkuDialog == null) {
            proSelectSkuDialog = new ProSkuDialog(this);
            //商品SKU信息
            ProDetailModel exchangeSkuData = new ProDetailModel();
            exchangeSkuData.setTitle(integralExchange.getTitle());
            exchangeSkuData.setPicUrl(integralExchange.getPicUrl());
            exchangeSkuData.setExchangePoint(NumberUtils.toInt(integralExchange.getExchagePointNum()));
            exchangeSkuData.setSkuProps(mIntergarlExchangeProCouponDetail.getSkuProps());
            exchangeSkuData.setPpathIdMap(mIntergarlExchangeProCouponDetail.getPpathIdMap());
            exchangeSkuData.setItemInfoList(mIntergarlExchangeProCouponDetail.getItemInfoList());
            // 设置弹窗商品数据
            proSelectSkuDialog.setProData(exchangeSkuData, 1);
            proSelectSkuDialog.setBtnState(2);
            proSelectSkuDialog.setIProSkuOperatorListener(new ProSkuDialog.IProSkuOperatorListener() {
                @Override
                public void buyNow(Map<String, String> data, Button btnView) {
                    // The chosen SKU id is read from the selector's map under "SELECTSKUID";
                    // addCart is left empty.
                    exchangeByH5(data.get("SELECTSKUID"));
                }

                @Override
                public void addCart(Map<String, String> data, Button btnView) {
                }
            });
        }
        proSelectSkuDialog.show();
    }

    private void exchangeByH5(String skuId) {
        // E.g. couponId "C1" and skuId "0" open "/pay/redeemConfirm?couponId=C1&skuId=0".
        ActivityNavigator.openWebView(this, String.format("/pay/redeemConfirm?couponId=%s&skuId=%s", integralExchange.getCouponId(), skuId));
    }

    // 提交积分兑换 数据
    private void submitPointExchane(String exchageId) {
        // The spinner is hidden in the failure path, which also toasts the error text.
        showLoading();
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        // The record id of the item is sent as the exchange id.
        map.put("ExchageId", exchageId);
        requestParams.setParams(map);
        mPresenter.submitPointExchane(requestParams, new BaseCallBack.LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String result) {
                showExchangeResult(result);
            }

            @Override
            public void onLoadedFail(String error) {
                hideLoding();
                ToastUtils.showToast(getApplicationContext(), error);
            }

            /**
             * result ：优惠券Code
             */
            public void showExchangeResult(String result) {
                //根据类型展示不同的界面
                if (integralExchange.getExchageType().equals("2")) {
                    exchangeSuccessView.setVisibility(View.VISIBLE);
                    dialogCheckMainView.setVisibility(View.GONE);
                } else {
                    exchangeCashView.setVisibility(View.VISIBLE);
                    dialogCheckMainView.setVisibility(View.GONE);
                }
                //设置优惠券code
                cashCode.setText(Html.fromHtml("券号：<font color='#ffa72d'>" + result + "</font>"));
                goodsCode.setText(Html.fromHtml("券号：<font color='#ffa72d'>" + result + "</font>"));
                // veDialog was dismissed on confirm, so this reopens the same instance showing the
                // success view.
                veDialog.show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SKU dialog exists only if exchangeProduct built it, hence the null check.
        if (proSelectSkuDialog != null) {
            proSelectSkuDialog.unRegisterBroadCast();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the customer into the session when it is missing, because getData reads the
        // current customer id.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
        //刷新兑换信息
        getData();

    }

    /**
     * 兑换弹窗
     */
    private void initVouchersExchangeDialog() {
        // A fresh dialog per call; show() comes before setContentView so the custom layout
        // replaces the default content, and setLayout uses MATCH_PARENT width and WRAP_CONTENT
        // height.
        veDialog = new AlertDialog.Builder(this).create();
        veDialog.show();
        veDialog.getWindow().setContentView(R.layout.dialog_integral_exchange);
        veDialog.getWindow().setLayout(-1, -2);
        // Outside touches do not close it; only the dialog buttons do, through onClick.
        veDialog.setCanceledOnTouchOutside(false);
        //兑换确认
        dialogCheckMainView = (RelativeLayout) veDialog.findViewById(R.id.integral_exchange_check_layout);
        //关闭按钮
        dialogClose = (ImageView) veDialog.findViewById(R.id.integral_dialog_close);
        dialogClose.setOnClickListener(this);
        integralOkButton = (Button) veDialog.findViewById(R.id.integral_exchange_ok);
        integralOkButton.setOnClickListener(this);
        integralCancelButton = (Button) veDialog.findViewById(R.id.integral_exchange_cancel);
        integralCancelButton.setOnClickListener(this);
        // 兑换成功-券类型
        exchangeSuccessView = (LinearLayout) veDialog.findViewById(R.id.integral_exchange_success_layout);
        exchangeCodeView = (TextView) veDialog.findViewById(R.id.integral_exchange_code);
        exchangeCodeOkButton = (Button) veDialog.findViewById(R.id.integral_exchange_code_btn);
        //重新兑换按钮
        Button btn_integral_exchange_again = ((Button) veDialog.findViewById(R.id.btn_integral_exchange_again));
        btn_integral_exchange_again.setOnClickListener(this);
        exchangeCodeOkButton.setOnClickListener(this);
        TextView tv_goods_info = (TextView) veDialog.findViewById(R.id.tv_goods_info);
        tv_goods_info.setText(Html.fromHtml("您获得的商品兑换券已放入<font color='#ffa72d'>[我的券]</font>中，到门店出示此券可兑换该商品。"));

        exchangeErrorView = (LinearLayout) veDialog.findViewById(R.id.integral_exchange_error);
        toGetPointView = (TextView) veDialog.findViewById(R.id.integral_exchange_toget);
        // Underlines the earn-points link, whose click opens the web page with type "5".
        toGetPointView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        toGetPointView.setOnClickListener(this);
        // 兑换成功-其他券
        exchangeCashView = (LinearLayout) veDialog.findViewById(R.id.integral_exchange_cash_success_layout);
        exchangeCashButton = (Button) veDialog.findViewById(R.id.integral_exchange_cash_btn);
        exchangeCashButton.setOnClickListener(this);
        TextView tv_cash_info = (TextView) veDialog.findViewById(R.id.tv_cash_info);
        tv_cash_info.setText(Html.fromHtml("该券已放入<font color='#ffa72d'>[我的券]</font>中，凭此券可到指定的门店中消费。"));
        Button btn_no_enough_score = ((Button) veDialog.findViewById(R.id.btn_no_enough_score));
        btn_no_enough_score.setOnClickListener(this);
        // Filled with the exchange code only after a successful submit.
        cashCode = (TextView) veDialog.findViewById(R.id.tv_cash_code);
        goodsCode = (TextView) veDialog.findViewById(R.id.tv_goods_code);

    }
}
