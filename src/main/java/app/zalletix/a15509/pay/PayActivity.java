/*
 * Runs the payment screen for one unpaid order, whose model arrives in the launching intent.
 * initData fires two requests at once: one for the payment methods the merchant allows and one for
 * the order's payment info. initPage builds the layout only after both flags show success. The
 * user pays by balance, by WeChat, Alipay or Lakala, or by balance plus one of those, and
 * getPayType turns that choice into the numeric PayType sent to the server. Tapping pay fetches
 * the payment info again so that a changed total or balance is caught before
 * submitPayOrderByOrderId runs. Returning from a third-party payment triggers an order-status
 * query in onResume.
 */
package app.zalletix.a15509.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.PayStatusEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.sdk.pay.PayManager;
import com.android.wsldy.sdk.pay.PayResultHandler;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.CountDownUtil;
import com.android.wsldy.util.PageNavigator;
import com.base.mvp.BaseCallBack;
import com.u1city.module.util.CountTimer;
import com.u1city.module.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.utils.FastClickAvoider;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 支付订单界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener{
    //商品order
    private OrderModel order = null;
    //顾客id
    private int customerId = 0;
    //顾客手机号
    private String mobile = "";
    //订单id
    private int orderId = 0;
    /**
     * Order number from the model; it is passed to PayResultHandler and to the web view used for
     * the Lakala types.
     */
    private String orderNo = "";
    //是否是淘宝订单 0 否  1 是
    private int isTabaoOrder = 0;
    //页面类型 0、支付订单  1、支付失败
    private int pageType = 0;
    //是否是订单列表进入 0、不是 1、是
    private int isOrderListInto = 1;

    //是否支持余额支付（1：支持，0：不支持）
    private int isBalancePay = 0;
    //余额支付是否选中（1：选中，0：未选中）
    private int isSelectBalancePay = 0;
    //是否支持支付宝支付（1：支持，0：不支持）
    private int isAlipay = 0;
    //是否支持微信支付（1：支持，0：不支持）
    private int isWechatpay = 0;
    //是否支持拉卡拉支付（1：支持，0：不支持）
    private int isLakalaPay = 0;
    //是否是跨境购订单 0 否  1 是
    private int isCrossBorderOrder = 0;
    //账户余额支付文本（跨境使用，当余额支付方式不可用时）
    private String accountBalanceTips = "";
    /**
     * Stays 0 while no third-party method is chosen; setOtherPaySelected sets it and
     * setSelectPayType(true) clears it; getPayType combines it with the balance state to build the
     * PayType code.
     */
    private int otherPayType = 0;//1微信 2支付宝 3拉卡拉
    //标识金额是否够支付
    private boolean isBalanceEnough = false;
    //校验码
    private String verifyCode = "";
    //应付款总金额
    private double payAmount = 0.0;
    //账户余额
    private double accountAmount = 0.0;
    //选中余额支付时其他方式的支付金额
    private double extraAmount = 0.0;
    /**
     * Gate for the pay button: cleared when a pay attempt starts and set back to true by every
     * failure callback, by every dialog, by picking a method and by onResume, so taps made while a
     * check or submit is running are ignored.
     */
    private boolean shouldPay = true;

    /**
     * Time left to pay, from the server's end time minus the server's own current time, so the
     * device clock does not affect it.
     */
    private long endPayMillisecond;
    /**
     * Both are strings in "yyyy-MM-dd HH:mm:ss" form and are parsed in payCountdown.
     */
    private String endPayTime, serverTime;
    private OrderContract.Presenter orderPresenter;

    //第三方支付
    private PayManager payAction;

    //订单支付信息与支付方式是否加载完毕
    private boolean isLoadedPayMethod = false, isLoadedPayInfo = false, isFirstLoading = true;

    /**
     * One instance is shared by the send-code and pay buttons, so rapid taps on either are
     * filtered by the same state.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * getWaitPayOrderInfoByOrderId runs on first load, on every pay tap and after a failure; this
     * flag keeps the countdown from being started more than once.
     */
    private boolean isStartCountdown = false;
    //标识是否调用了第三方支付方法
    public boolean isThirdPartyPayment = false;
    //标识activity是否已结束
    private boolean isFinished = false;
    //ui
    //checkbox
    private CheckBox ckbBalanceBox, ckbBalance, ckbOtherPay;
    /**
     * Rows for each third-party method and for the verification-code input; initPage hides the
     * rows of disabled methods.
     */
    private RelativeLayout rlytLakalaPay, rlytWechatPay, rlytAlipay, rlytVerifyCode;
    private LinearLayout rlytPayFailure, llytAmount, llytBalancePay, llytOtherPaySelect;
    //textview
    private TextView tvAmount, tvAmount2, tvBalancePay, tvBalancePay2, tvBalanceAmount, tvVerifyCodeRemark, tvOtherPayAmount,
            tvOtherPayText, tvPayCountdown, tvPayCountdown2;
    //edittext
    private EditText etVerifyCode;
    //button
    private Button btnSendVerifyCode;
    //imageview
    private ImageView ivAlipaySelect,ivWechatpaySelect,ivLakalapaySelect;
    /**
     * The "pay now" control, routed through onClick.
     */
    private TextView tvPay;
    /**
     * Divider that is hidden together with the Alipay row.
     */
    private View line5;

    /**
     * Created on first use in showShouldGoBack and reused on later calls.
     */
    private ConfirmOrTipDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because the requests need orderPresenter, customerId
        // and orderId, which initView sets.
        super.onCreate(savedInstanceState, R.layout.activity_pay, R.layout.title_toolbar);
        initView();
        initData();
    }

    /**
     * 初始化零件
     */
    public void initView() {
        // Every server call on this screen goes through this presenter, so it must exist before
        // any request is made.
        orderPresenter = new OrderPresenter(this);
        shouldPay = true;

        // The mobile number is shown masked in the verification hint built by initPage.
        customerId = AppSession.currentCustomerId();
        mobile = AppSession.customer.getMobile();

        Intent intent = getIntent();
        // 0 shows the normal payment layout and 1 the payment-failed layout; setPayFailure
        // switches it to 1 later.
        pageType = intent.getIntExtra("ORDER_PAY_PARAM_PAGETYPE", 0);
        // Defaults to 1, so after a cancel the screen only posts list-refresh events instead of
        // opening the order list.
        isOrderListInto = intent.getIntExtra("IS_ORDERLIST_INTO_PAY", 1);
        order = (OrderModel) intent.getSerializableExtra("model_order");
        // The trade id must be a numeric string for Integer.parseInt.
        if (null != order && null != order.getTradeId()) {
            orderId = Integer.parseInt(order.getTradeId());
            orderNo = order.getTradeNo();
            isTabaoOrder = order.getIsTabaoOrder();
        } else {
            // With no usable order, both order-list tabs (0 and 1) are told to refresh and the
            // screen closes. The rest of initView and initData still run, with orderId left at 0.
            EventBusHelper.post(new OrderListRefreshEvent(0));
            EventBusHelper.post(new OrderListRefreshEvent(1));
            finishAnimation();
        }

        setTitle("订单支付");
        llytAmount = (LinearLayout) findViewById(R.id.llyt_amount);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvPayCountdown = (TextView) findViewById(R.id.tv_pay_countdown);
        rlytPayFailure = (LinearLayout) findViewById(R.id.rlyt_pay_failure);
        tvAmount2 = (TextView) findViewById(R.id.tv_amount2);
        tvPayCountdown2 = (TextView) findViewById(R.id.tv_pay_countdown2);
        llytBalancePay = (LinearLayout) findViewById(R.id.llyt_balance_pay);
        ckbBalanceBox = (CheckBox) findViewById(R.id.ckb_balance_box);
        // This box is visible only when the balance covers part of the total; toggling it
        // recomputes the amounts and shows or hides the code input, because the code is needed
        // only when balance is used.
        ckbBalanceBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setBalanceSelect(b);
                if (b) {
                    rlytVerifyCode.setVisibility(View.VISIBLE);
                } else {
                    rlytVerifyCode.setVisibility(View.GONE);
                }
            }
        });
        tvBalancePay = (TextView) findViewById(R.id.tv_balance_pay);
        tvBalanceAmount = (TextView) findViewById(R.id.tv_balance_amount);
        tvBalancePay2 = (TextView) findViewById(R.id.tv_balance_pay2);
        ckbBalance = (CheckBox) findViewById(R.id.ckb_balance);
        // ckbBalance and ckbOtherPay mirror each other. Checking this one unchecks ckbOtherPay,
        // whose listener runs and sets this box to the value it already holds. CompoundButton
        // fires its listener only on a real change, so the chain stops there.
        ckbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setBalanceSelect(b);
                setSelectPayType(b);
                ckbOtherPay.setChecked(!b);
            }
        });
        rlytVerifyCode = (RelativeLayout) findViewById(R.id.rlyt_verification_code);
        tvVerifyCodeRemark = (TextView) findViewById(R.id.tv_verify_code_remark);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        btnSendVerifyCode = (Button) findViewById(R.id.btn_send_verify_code);
        ckbOtherPay = (CheckBox) findViewById(R.id.ckb_other_pay);
        // Inverse of ckbBalance's listener: choosing third-party payment deselects balance, hides
        // the code input and selects a default method.
        ckbOtherPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setBalanceSelect(!b);
                setSelectPayType(!b);
                ckbBalance.setChecked(!b);
            }
        });
        tvOtherPayText = (TextView) findViewById(R.id.tv_other_pay_text);
        tvOtherPayAmount = (TextView) findViewById(R.id.tv_other_pay_amount);
        llytOtherPaySelect = (LinearLayout) findViewById(R.id.llyt_other_pay_select);
        rlytAlipay = (RelativeLayout) findViewById(R.id.rlyt_alipay);
        ivAlipaySelect = (ImageView) findViewById(R.id.iv_alipay_select);
        rlytWechatPay = (RelativeLayout) findViewById(R.id.rlyt_pay_wechat);
        ivWechatpaySelect = (ImageView) findViewById(R.id.iv_wechatpay_select);
        //拉卡拉
        rlytLakalaPay = (RelativeLayout) findViewById(R.id.rlyt_pay_lakala);
        ivLakalapaySelect = (ImageView) findViewById(R.id.iv_lakalapay_select);
        line5 = (View)findViewById(R.id.line5);
        tvPay = (TextView) findViewById(R.id.tv_pay);

        // tv_other_pay_text is not registered here; initPage adds it only when the balance covers
        // the whole total.
        findViewById(R.id.btn_send_verify_code).setOnClickListener(this);//发送短信
        findViewById(R.id.iv_alipay_select).setOnClickListener(this);//支付宝支付单选框
        findViewById(R.id.iv_wechatpay_select).setOnClickListener(this);//微信支付单选框
        findViewById(R.id.iv_lakalapay_select).setOnClickListener(this);//拉卡拉支付单选框
        findViewById(R.id.tv_pay).setOnClickListener(this);//立即支付

    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The two requests run concurrently, and whichever callback finishes second calls
        // initPage.
        getBusinessPayMethod();
        getWaitPayOrderInfoByOrderId();
    }

    /**
     * 获取商家配置的支付方式
     */
    public void getBusinessPayMethod() {
        // Each value is sent as a string, so the ids are concatenated with "".
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", customerId + "");
        params.put("OrderId", orderId + "");
        orderPresenter.getBusinessPayMethod(params, new BaseCallBack.LoadObjectCallback() {
            @Override
            public void onLoadedSuccess(Object... obj) {
                // The result is positional: indexes 0 to 4 are the Alipay, WeChat, balance, Lakala
                // and cross-border flags, 5 is the tip text, and 6 and 7 are flags that together
                // can turn WeChat off.
                isAlipay = NumberUtils.toInt(obj[0].toString());
                isWechatpay = NumberUtils.toInt(obj[1].toString());
                isBalancePay = NumberUtils.toInt(obj[2].toString());
                isLakalaPay = NumberUtils.toInt(obj[3].toString());
                isCrossBorderOrder = NumberUtils.toInt(obj[4].toString());
                accountBalanceTips = obj[5].toString();
                int payFlag1 = NumberUtils.toInt(obj[6].toString());
                int payFlag2 = NumberUtils.toInt(obj[7].toString());
                // For example, payFlag1 = 2 and payFlag2 = 0 hide WeChat even if obj[1] enabled
                // it.
                if (payFlag1 > 0 && payFlag2 == 0) {
                    isWechatpay = 0;
                }
                // Checked together with isLoadedPayInfo, so initPage runs only once both responses
                // have arrived.
                isLoadedPayMethod = true;
                if (isLoadedPayMethod && isLoadedPayInfo) {
                    initPage();
                }
            }

            @Override
            public void onLoadedFail() {
                // On failure only the pay gate is reopened; isLoadedPayMethod stays false, so
                // initPage is never reached from this path.
                setShouldPay(true);
            }
        });
    }

    /**
     * 获取订单支付信息
     */
    public void getWaitPayOrderInfoByOrderId() {
        // Every path through both callbacks calls hideLoding, so the indicator always closes.
        showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", customerId + "");
        params.put("OrderId", orderId + "");
        params.put("IsTabaoOrder", isTabaoOrder + "");
        orderPresenter.getWaitPayOrderInfoByOrderId(params, new BaseCallBack.LoadObjectCallback() {
            @Override
            public void onLoadedSuccess(Object... obj) {
                // Code and message sit at indexes 6 and 7. "000" is success, "004" opens the
                // expiry dialog (type 2), and "005" or any other code opens the type-3 failure
                // dialog.
                String error_code = obj[6].toString();
                String error_message = obj[7].toString();
                if ("000".equals(error_code)) {
                    double newPayAmount = NumberUtils.toDouble(0.0, obj[0].toString());
                    double newAccountAmount = NumberUtils.toDouble(0.0, obj[1].toString());
                    NumberUtils.toInt(obj[2].toString());
                    extraAmount = NumberUtils.toDouble(0.0, obj[3].toString());
                    endPayTime = obj[4].toString();
                    serverTime = obj[5].toString();
                    // The countdown goes into whichever text view the current layout shows, keyed
                    // by pageType.
                    if (!isStartCountdown) {
                        if (pageType == 0) {
                            payCountdown(tvPayCountdown);
                        } else if (pageType == 1) {
                            payCountdown(tvPayCountdown2);
                        }
                    }
                    // The first load, or a reload after setPayFailure, only stores amounts and
                    // builds the page. Any later load comes from a pay tap and decides whether to
                    // submit.
                    if (isFirstLoading) {
                        isFirstLoading = false;
                        payAmount = newPayAmount;
                        accountAmount = newAccountAmount;
                        isLoadedPayInfo = true;
                        if (isLoadedPayMethod && isLoadedPayInfo) {
                            initPage();
                        }
                    } else {
                        // The pay type is read before the amounts are replaced, so it reflects
                        // what the user chose on screen.
                        int payType = getPayType();
                        // If the total changed, the new figures are stored and a type-0 dialog
                        // appears, which rebuilds the page with initPage when dismissed; nothing
                        // is submitted.
                        if (newPayAmount != payAmount) {
                            payAmount = newPayAmount;
                            accountAmount = newAccountAmount;
                            showCheckDialog(0, "订单金额已变更，已为您刷新最新订单信息！");
                        } else if ((payType == 4 || payType == 5
                                || payType == 6 || payType == 8) && (newAccountAmount != accountAmount && payAmount > newAccountAmount)) {
                            // A balance payment type (4, 5, 6 or 8) whose balance changed and no
                            // longer covers the total. For example, payAmount 100, accountAmount
                            // 120 and newAccountAmount 80 land here, and the code is cleared so a
                            // new one must be requested. With newAccountAmount 150 the submit goes
                            // ahead.
                            etVerifyCode.setText("");
                            verifyCode = "";
                            payAmount = newPayAmount;
                            accountAmount = newAccountAmount;
                            if (payType == 4) {
                                showCheckDialog(0, "您的账户余额不足，请重新核对。");
                            } else {
                                showCheckDialog(0, "您的账户余额发生变动，请重新核对。");
                            }
                        } else {
                            // Neither the total nor the relevant balance changed, so the order is
                            // submitted with the type chosen on screen.
                            submitPayOrderByOrderId(payType);
                        }
                    }
                } else if ("005".equals(error_code)) {
                    showCheckDialog(3, error_message);
                } else if ("004".equals(error_code)) {
                    showCheckDialog(2, error_message);
                } else {
                    showCheckDialog(3, error_message);
                }
                hideLoding();
            }

            @Override
            public void onLoadedFail() {
                setShouldPay(true);
                hideLoding();
            }
        });
    }


    /**
     * 初始化已加载页面数据
     */
    public void initPage() {
        // Builds everything from the stored fields, so it can run again, as the type-0 dialog
        // does, after the amounts are refreshed.
        if (pageType == 0) {
            setTitle("订单支付");
        } else if (pageType == 1) {
            setTitle("支付失败");
            llytAmount.setVisibility(View.GONE);
            rlytPayFailure.setVisibility(View.VISIBLE);
        }
        // Each disabled method hides its row and calls setOtherPaySelected(true, 0), which picks
        // the first enabled method in the order Alipay, WeChat, Lakala. If none is enabled, no
        // icon is selected and otherPayType keeps its value.
        if (isAlipay == 0) {
            rlytAlipay.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
            setOtherPaySelected(true, 0);
        }else {
            rlytAlipay.setVisibility(View.VISIBLE);
        }
        if (isWechatpay == 0) {
            rlytWechatPay.setVisibility(View.GONE);
            setOtherPaySelected(true, 0);
        }else {
            rlytWechatPay.setVisibility(View.VISIBLE);
        }
        if (isLakalaPay == 0) {
            rlytLakalaPay.setVisibility(View.GONE);
            setOtherPaySelected(true, 0);
        }else {
            rlytLakalaPay.setVisibility(View.VISIBLE);
        }
        // Three balance cases: balance not offered, a cross-border order where the row is shown
        // but disabled with the server's tip text, or balance usable.
        if (isBalancePay == 0) {
            llytBalancePay.setVisibility(View.GONE);
            setBalanceSelect(false);
        } else if (isCrossBorderOrder == 1) {//跨境购订单不可使用余额支付
            llytBalancePay.setVisibility(View.VISIBLE);
            setBalanceSelect(false);
            tvBalancePay.setTextColor(Color.parseColor("#999999"));
            tvBalanceAmount.setText(accountBalanceTips);
            ckbBalance.setEnabled(false);
        } else {
            llytBalancePay.setVisibility(View.VISIBLE);
            // Masks the middle four digits: "12345678901" becomes "123" + "****" + "8901".
            if (mobile.length() > 10) {
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            }
            // The highlight starts at index 20, the length of the fixed Chinese prefix, and ends
            // after the masked number, so only the number is colored.
            tvVerifyCodeRemark.setText(StringUtils2.highlightText("余额支付需短信验证，验证码将发送至手机：" + mobile, "#FF5C30", 20, mobile.length() + 20));
            // With no positive balance, the balance row is greyed and disabled, and the whole
            // total goes to the default third-party method.
            if (accountAmount <= 0) {
                isBalanceEnough = false;
                ckbBalance.setEnabled(false);
                tvBalancePay.setTextColor(Color.parseColor("#BBBBBB"));
                tvBalanceAmount.setTextColor(Color.parseColor("#BBBBBB"));
                rlytVerifyCode.setVisibility(View.GONE);
                ckbOtherPay.setVisibility(View.GONE);
                tvOtherPayText.setText("使用第三方平台支付");
                llytOtherPaySelect.setVisibility(View.VISIBLE);
                setOtherPaySelected(true, 0);
                setBalanceSelect(false);
            }
            // A positive balance smaller than the total: the balance is used in part,
            // ckbBalanceBox replaces ckbBalance, and the rest is paid by a third-party method.
            if (payAmount > accountAmount && accountAmount != 0) {
                isBalanceEnough = false;
                ckbBalanceBox.setChecked(true);
                ckbBalanceBox.setVisibility(View.VISIBLE);
                tvBalancePay2.setVisibility(View.VISIBLE);
                ckbBalance.setVisibility(View.GONE);
                rlytVerifyCode.setVisibility(View.VISIBLE);
                ckbOtherPay.setVisibility(View.GONE);
                tvOtherPayText.setText("还需支付");
                llytOtherPaySelect.setVisibility(View.VISIBLE);
                setOtherPaySelected(true, 0);
                setBalanceSelect(true);
            }
            // The balance covers the whole total: balance alone is preselected, and tapping
            // tvOtherPayText switches to third-party payment instead.
            if (payAmount <= accountAmount) {
                isBalanceEnough = true;
                ckbBalance.setChecked(true);
                //余额足够支付
                rlytVerifyCode.setVisibility(View.VISIBLE);
                ckbOtherPay.setVisibility(View.VISIBLE);
                tvOtherPayText.setOnClickListener(this);
                llytOtherPaySelect.setVisibility(View.GONE);
                tvOtherPayAmount.setVisibility(View.GONE);
                setBalanceSelect(true);
            }
        }
    }

    /**
     * 选择余额支付方式
     */
    public void setBalanceSelect(boolean isSelect) {
        // Any change of balance choice clears this flag, so onResume will not query the order
        // status for an older third-party attempt.
        isThirdPartyPayment = false;
        if (isSelect) {
            isSelectBalancePay = 1;
            // With the balance at or below 0, the balance figure shown is 0 and the other amount
            // is the server's extraAmount.
            if (accountAmount <= 0) {
                isBalanceEnough = false;
                setTextValue(payAmount, 0, 0, extraAmount, false);
            }
            // Partial case: with payAmount 100 and accountAmount 30, 30 is shown as balance used,
            // and the remainder shown is extraAmount from the server, not a local subtraction.
            if (payAmount > accountAmount && accountAmount != 0) {
                isBalanceEnough = false;
                setTextValue(payAmount, accountAmount, accountAmount, extraAmount, false);
            } else if (payAmount <= accountAmount) {
                isBalanceEnough = true;
                setTextValue(payAmount, accountAmount, payAmount, extraAmount, isBalanceEnough);
            }
        } else {
            isSelectBalancePay = 0;
            // With balance off, the whole payAmount is shown as the third-party amount and the
            // balance used is 0.
            setTextValue(payAmount, accountAmount, 0, payAmount, false);
        }
    }

    /**
     * 设置textview的数值
     *
     * @param amount         应付款总金额
     * @param balance        账户余额 ,可使用
     * @param balanceAmount  使用余额支付的金额
     * @param otherPayAmount 使用其他支付的金额
     * @param isSurplusPay   余额支付文本是否显示余额支付的金额
     */
    public void setTextValue(double amount, double balance, double balanceAmount, double otherPayAmount, boolean isSurplusPay) {
        // The total appears in both layouts, since either the normal or the failure view may be
        // visible.
        tvAmount.setText("应付金额: ¥" + getDigitsText(amount));
        tvAmount2.setText("¥" + getDigitsText(amount));
        if (isSurplusPay) {
            String moneyText = getDigitsText(balanceAmount);
            // The highlight runs from index 6, the "¥" after the 6-character label, to the end of
            // the amount.
            tvBalancePay.setText(StringUtils2.highlightText("余额支付: ¥" + moneyText, "#FF5C30", 6, moneyText.length() + 7));
        } else {
            tvBalancePay.setText("余额支付");
        }
        tvBalanceAmount.setText("当前余额: ¥" + getDigitsText(balance));
        tvBalancePay2.setText("¥" + getDigitsText(balanceAmount));
        // The third-party amount row is hidden when nothing is left to pay outside the balance.
        if (otherPayAmount > 0) {
            tvOtherPayAmount.setVisibility(View.VISIBLE);
        } else {
            tvOtherPayAmount.setVisibility(View.GONE);
        }
        tvOtherPayAmount.setText("¥" + getDigitsText(otherPayAmount));
    }

    /**
     * double数值保留两位小数点
     */
    public String getDigitsText(Object value) {
        // DecimalFormat.format accepts the boxed Number; 12.5 gives "12.50" and 0 gives "0.00",
        // with DecimalFormat's default HALF_EVEN rounding.
        DecimalFormat df2 = new DecimalFormat("0.00");
        return df2.format(value);
    }

    /**
     * 赋值支付类型
     *
     * @param pay true：选中余额支付
     */
    public void setSelectPayType(boolean pay) {
        // Balance mode resets otherPayType to 0 so that getPayType chooses 4 when the balance is
        // enough.
        if (pay) {
            /**
             * 选中余额支付
             * 显示校验域
             * 隐藏其他支付
             * 其他支付方式的类型清空
             * 支付宝的选中状态清空
             */
            rlytVerifyCode.setVisibility(View.VISIBLE);
            llytOtherPaySelect.setVisibility(View.GONE);
            otherPayType = 0;
            ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        } else {
            /**
             * 选中第三方支付
             * 隐藏校验域
             * 显示其他支付
             * 设置第三方支付选中
             */
            rlytVerifyCode.setVisibility(View.GONE);
            llytOtherPaySelect.setVisibility(View.VISIBLE);
            // Returning to third-party mode always selects the default method again rather than
            // restoring the user's earlier pick.
            setOtherPaySelected(true, 0);
        }
    }

    /**
     * 设置其他支付方式的选中状态
     */
    public void setOtherPaySelected(boolean noPay, int payType) {
        // When noPay is true, the payType argument is ignored and the first enabled method is
        // chosen; for example, isAlipay 0 and isWechatpay 1 give 1, WeChat.
        if (noPay) {
            if (isAlipay == 1) {
                payType = 2;
            }else if (isWechatpay == 1) {
                payType = 1;
            } else if (isLakalaPay == 1) {
                payType = 3;
            }
        }
        //先取消所有选择
        ivWechatpaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        ivLakalapaySelect.setImageResource(R.drawable.ic_shopping_cart_unselected);
        // 1 is WeChat, 2 is Alipay and 3 is Lakala. Any other value leaves all three icons
        // unselected and otherPayType unchanged.
        if (payType == 1) {
            //选择微信支付
            otherPayType = 1;
            ivWechatpaySelect.setImageResource(R.drawable.ic_shopping_cart_selected);
        } else if (payType == 2) {
            //选择支付宝支付
            otherPayType = 2;
            ivAlipaySelect.setImageResource(R.drawable.ic_shopping_cart_selected);
        }else if(payType == 3){
            //选择拉卡拉支付
            otherPayType = 3;
            ivLakalapaySelect.setImageResource(R.drawable.ic_shopping_cart_selected);
        }
    }


    /**
     * 获取账户验证码
     */
    public void getAccountVerifyCode() {
        // The button countdown starts before the request and runs whatever the response.
        new CountTimer(btnSendVerifyCode).start();
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", customerId + "");
        params.put("OrderId", orderId + "");
        params.put("IsTabaoOrder", isTabaoOrder + "");
        orderPresenter.getAccountVerifyCode(params, new BaseCallBack.LoadObjectCallback() {
            @Override
            public void onLoadedSuccess(Object... obj) {
                // Code at index 0, message at 1, and on "000" the server's code value at 2, which
                // payCheck compares to the user's input. "002" opens the expiry dialog (type 2).
                String error_code = obj[0].toString();
                String error_message = obj[1].toString();
                if ("000".equals(error_code)) {
                    verifyCode = obj[2].toString();
                } else if ("002".equals(error_code)) {
                    showCheckDialog(2, error_message);
                } else {
                    showCheckDialog(3, error_message);
                }
                // Pairs with the showLoading call in onClick before this request.
                hideLoding();
            }

            @Override
            public void onLoadedFail() {
                setShouldPay(true);
                hideLoding();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by showCheckDialog so that late callbacks or a finishing countdown do not open a
        // dialog on a destroyed activity.
        isFinished = true;
    }

    /**
     * 弹出提示对话框
     *
     * @param type          0、刷新界面，1、刷新订单列表并关闭页面，2、支付超时，取消订单后返回，3、通知支付失败后返回
     * @param error_message 提示信息
     */
    private void showCheckDialog(final int type, String error_message) {
        // The pay gate is reopened even when no dialog is shown.
        setShouldPay(true);
        if (isFinished) {
            return;
        }
        Activity activity = null;
        if (getParent() != null) {
            activity = getParent();
        } else {
            activity = this;
        }
        // For type 2 the server's message is replaced by a fixed expiry text.
        if (type == 2) {
            error_message = "支付期限过了，下次要早点哦。";
        }
        if (activity != null) {
            ConfirmOrTipDialog dialog = new ConfirmOrTipDialog(PayActivity.this, ConfirmOrTipDialog.EnumDialogType.TIP);

            dialog.setListener(new ConfirmOrTipDialog.Listener() {
                @Override
                public void sure() {
                }

                // This is a TIP dialog, so its actions run in the cancle callback; sure does
                // nothing.
                @Override
                public void cancle() {
                    // Type 0 rebuilds the page, type 2 cancels the order on the server, type 3
                    // reports a failed payment and leaves, and any other type refreshes both
                    // order-list tabs and closes.
                    if (type == 0) {
                        initPage();
                    } else if (type == 2) {//支付时间已过，取消该订单
                        Map<String, String> params = new ArrayMap<>();
                        params.put("CustomerId", customerId + "");
                        params.put("OrderId", orderId + "");
                        // Success and failure both lead to cancelOrderReturn, so the user leaves
                        // the screen even if the cancel request fails.
                        orderPresenter.submitCancleOrder(params, new BaseCallBack.SubmitCallback() {
                            @Override
                            public void onSuccess() {
                                cancelOrderReturn();
                            }

                            @Override
                            public void onFail() {
                                cancelOrderReturn();
                            }
                        });
                    } else if (type == 3) {
                        // Posts PayStatusEvent(1) before leaving.
                        EventBusHelper.post(new PayStatusEvent(1));
                        cancelOrderReturn();
                    } else {
                        EventBusHelper.post(new OrderListRefreshEvent(0));
                        EventBusHelper.post(new OrderListRefreshEvent(1));
                        finishAnimation();
                    }
                }
            });
            dialog.setTipContent(error_message);
            dialog.show();
        }
    }

    /**
     * 取消订单后返回订单列表
     */
    private void cancelOrderReturn() {
        // When entered from the order list, refresh events are enough because that list is still
        // below this screen; otherwise the list is opened first.
        if (isOrderListInto == 1) {
            //通知刷新订单列表
            EventBusHelper.post(new OrderListRefreshEvent(0));
            EventBusHelper.post(new OrderListRefreshEvent(1));
        } else {
            //跳转至订单列表界面
            ActivityNavigator.openOrderList(PayActivity.this, 1);
        }
        finishAnimation();
    }

    /**
     * 获取支付类型
     */
    public int getPayType() {
        // Codes: 4 is balance only; 5, 6 and 8 are balance plus WeChat, Alipay or Lakala; 1, 2 and
        // 7 are those methods alone; 0 means nothing selected. A checked ckbBalance yields 4 only
        // if isBalanceEnough is true. For example, a partial balance with Alipay gives 6.
        int payType = 0;
        if (ckbBalance.isChecked() && isBalanceEnough) {
            //只使用余额支付
            payType = 4;
        } else if (isSelectBalancePay == 1) {
            //使用余额和第三方支付
            if (otherPayType == 1) {
                payType = 5;
            } else if (otherPayType == 2) {
                payType = 6;
            } else if (otherPayType == 3) {
                payType = 8;
            }
        } else {
            //只使用第三方支付
            if (otherPayType == 1) {
                payType = 1;
            } else if (otherPayType == 2) {
                payType = 2;
            } else if (otherPayType == 3) {
                payType = 7;
            }
        }
        return payType;
    }

    /**
     * 提交支付订单号
     */
    public void submitPayOrderByOrderId(final int payType) {
        // Sends the code from getPayType, which was read before the payment info was reloaded.
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", customerId + "");
        params.put("OrderId", orderId + "");
        params.put("PayType", payType + "");
        orderPresenter.submitPayOrderByOrderId(params, new BaseCallBack.LoadObjectCallback() {
            @Override
            public void onLoadedSuccess(Object... obj) {
                String error_code = obj[0].toString();
                String error_message = obj[1].toString();
                // Balance-only payments finish on the server. "000" goes to the success handler,
                // "001" reloads the page in failure mode without a dialog, "004" closes with a
                // failure dialog, and "005" cancels as expired.
                if (payType == 4) {
                    if ("000".equals(error_code)) {
                        //跳转支付成功页面
                        PayResultHandler.handlePayResult(PayActivity.this, 0, orderNo, orderId + "");
                    } else if ("001".equals(error_code)) {
                        //跳转到支付失败页面，刷新当前页，当前页直接执行获取支付信息方法。（不需要弹窗）
                        setPayFailure();
                    } else if ("004".equals(error_code)) {
                        showCheckDialog(1, error_message);//弹出支付失败提示
                    } else if ("005".equals(error_code)) {
                        showCheckDialog(2, error_message);//支付期限过了，下次要早点哦。
                    } else {
                        showCheckDialog(3, error_message);
                    }
                } else {
                    if ("000".equals(error_code)) {
                        //跳转至第三方支付
                        if (payType == 7 || payType == 8) {
                            PageNavigator.openWebViewWithKeyword(PayActivity.this, orderNo, orderId + "");
                            finishAnimation();
                        } else {
                            orderPay(payType);
                        }
                    } else if ("001".equals(error_code)) {
                        showCheckDialog(1, error_message);//弹出支付失败提示
                    } else if ("003".equals(error_code)) {
                        showCheckDialog(1, error_message);//弹出支付失败提示
                    } else if ("004".equals(error_code)) {
                        showCheckDialog(1, error_message);//弹出支付失败提示
                    } else if ("005".equals(error_code)) {
                        showCheckDialog(2, error_message);//支付期限过了，下次要早点哦。
                    } else {
                        showCheckDialog(3, error_message);//直接关闭页面
                    }
                }
            }

            @Override
            public void onLoadedFail() {
                // A failed request only reopens the pay gate, so the user can try again.
                setShouldPay(true);
            }
        });
    }

    /**
     * 支付操作
     */
    void orderPay(int payType) {
        // The PayManager is created on first use and reused for later attempts from this screen.
        if (null == payAction) {
            payAction = new PayManager(this, order);
        }
        // Set before handing off to the SDK so that onResume, on return from background, knows to
        // query the order status.
        isThirdPartyPayment = true;
        payAction.pay(customerId, orderId, payType);
    }

    /**
     * 弹出提示页面，返回点击确定按钮之后
     */
    private void showShouldGoBack() {
        if (mConfirmDialog == null) {
            // The dialog is five sixths of the screen width; for example, 1080 px gives 900 px.
            int width = ScreenUtil.getScreenWidth(this) * 5 / 6;
            mConfirmDialog = new ConfirmOrTipDialog
                    (PayActivity.this, ConfirmOrTipDialog.EnumDialogType.CONFIRM, width);
            mConfirmDialog.setTipContent("确定取消支付？");
            mConfirmDialog.setListener(new ConfirmOrTipDialog.Listener() {

                @Override
                public void sure() {
                    // Confirming closes the screen; the cancel button just dismisses the dialog.
                    finishAnimation();
                }

                @Override
                public void cancle() {

                }
            });
        }

        mConfirmDialog.show();
    }

    /**
     * 支付倒计时
     */
    private void payCountdown(final TextView textView) {
        // SimpleDateFormat uses the default locale and time zone, but both values go through the
        // same formatter, so only their difference matters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endPayMillisecond = 0L;
        if (!StringUtils2.isBlank(endPayTime)) {
            try {
                Date endDate = sdf.parse(endPayTime);
                Date serveDate = sdf.parse(serverTime);
                // For example, an end time ten minutes after the server time gives 600000 ms.
                endPayMillisecond = endDate.getTime() - serveDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The countdown ticks every 1000 ms; onFinish opens the type-2 dialog, whose text
        // showCheckDialog replaces anyway.
        if (endPayMillisecond > 0) {
            textView.setVisibility(View.VISIBLE);
            CountDownUtil countDownUtil = new CountDownUtil();
            countDownUtil.setListener(new CountDownUtil.CountdownListener() {
                @Override
                public void onTick(String result) {
                    // The highlight starts at index 3, just after the 3-character lead-in, and
                    // covers only the remaining-time text.
                    SpannableStringBuilder builder = StringUtils2.highlightText("请在 " + result + " 内完成支付，超时订单自动取消。", "#f25d56", 3, result.length() + 3);
                    textView.setText(builder);
                }

                @Override
                public void onFinish() {
                    showCheckDialog(2, "支付期限过了，下次要早点哦~");
                }
            });
            countDownUtil.startCountdown(endPayMillisecond, 1000L, 2);
            isStartCountdown = true;
        } else {
            // With no time left, the failure layout invites another try and the normal layout
            // hides the line.
            if (pageType == 1) {
                textView.setText("你可以尝试再次支付哦~");
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_verify_code://发送短信
                if (!fastClickAvoider.isFastClick()) {
                    showLoading();
                    getAccountVerifyCode();
                }
                break;
            case R.id.tv_other_pay_text://切换余额支付与第三方支付
                isThirdPartyPayment = false;
                // With a partial balance, both sources are required, so this tap does nothing.
                if (payAmount > accountAmount && accountAmount != 0) {
                    //余额不足时不可切换
                } else {
                    // These two calls use the state before the toggle. setChecked then fires
                    // ckbOtherPay's listener, which applies the selection for the new state. For
                    // example, unchecked becomes checked and ends in third-party mode.
                    setBalanceSelect(!ckbOtherPay.isChecked());
                    setSelectPayType(!ckbOtherPay.isChecked());
                    ckbOtherPay.setChecked(!ckbOtherPay.isChecked());
                }
                break;
            case R.id.iv_alipay_select://支付宝
                // Choosing a method reopens the pay gate, in case an earlier attempt left it
                // closed.
                setShouldPay(true);
                setOtherPaySelected(false, 2);
                break;
            case R.id.iv_wechatpay_select://微信支付
                setShouldPay(true);
                setOtherPaySelected(false, 1);
                break;
            case R.id.iv_lakalapay_select://拉卡拉支付
                setShouldPay(true);
                setOtherPaySelected(false, 3);
                break;
            case R.id.tv_pay://立即支付
                if (!fastClickAvoider.isFastClick()) {
                    // Pay starts only if the gate is open and the code is valid. The submit
                    // happens later, in the payment-info callback, after the amounts are compared
                    // again.
                    if (shouldPay && payCheck()) {
                        setShouldPay(false);
                        getWaitPayOrderInfoByOrderId();
                    }
                }
                break;
        }
    }

    /**
     * A code is required only when a balance box is checked. It must be non-empty and equal the
     * code stored from getAccountVerifyCode, so payment by third-party alone always passes. Each
     * failure reopens the pay gate and shows a toast.
     */
    public boolean payCheck() {
        boolean orderPay = true;
        boolean checkAppoint = ckbBalanceBox.isChecked();
        boolean appointNoUse = ckbBalance.isChecked();
        boolean payType = false;
        if (checkAppoint || appointNoUse) {
            String code = etVerifyCode.getText().toString();
            if (!StringUtils2.isEmpty(code)) {
                if (verifyCode.equals(code)) {
                    payType = true;
                    orderPay = payType;
                } else {
                    setShouldPay(true);
                    ToastUtils.showToast(this, "验证码错误，请重新输入");
                    orderPay = false;
                }
            } else {
                setShouldPay(true);
                ToastUtils.showToast(this, "请输入短信验证码");
                orderPay = false;
            }
        }
        return orderPay;
    }

    /**
     * Called from every failure and dialog path to re-enable the pay button.
     */
    public void setShouldPay(boolean shouldPay) {
        this.shouldPay = shouldPay;
    }

    /**
     * 通过orderId获取订单状态
     */
    public void getOrderStatusByOrderId() {
        // Status 1 reloads the page in failure mode, and any other value goes to the success
        // handler. A failed request does nothing, so the screen stays as it is.
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", customerId + "");
        params.put("OrderId", orderId + "");
        orderPresenter.getOrderStatusByOrderId(params, new BaseCallBack.LoadObjectCallback() {
            @Override
            public void onLoadedSuccess(Object... obj) {
                int orderStaus = NumberUtils.toInt(obj[0].toString());
                if (orderStaus == 1) {
                    setPayFailure();
                } else {
                    //跳转支付成功页面
                    PayResultHandler.handlePayResult(PayActivity.this, 0, orderNo, orderId + "");
                }
            }

            @Override
            public void onLoadedFail() {
            }
        });
    }

    /**
     * 设置支付失败
     */
    public void setPayFailure() {
        // Resetting isFirstLoading makes the next reload rebuild the page through initPage instead
        // of submitting. isLoadedPayMethod is still true, so initPage runs right away.
        pageType = 1;
        setShouldPay(true);
        isFirstLoading = true;
        getWaitPayOrderInfoByOrderId();
    }

    /**
     * 判断是否在前台运行
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The app-wide active flag is cleared only when the app as a whole leaves the foreground,
        // not when another of its screens covers this one.
        if (!isAppOnForeground()) {
            //app 进入后台
            App.getContext().setIsActive(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
        // Any pay attempt left running when the app was backgrounded is unlocked on return.
        shouldPay = true;
        // The status query runs only when the app comes back from the background and a third-party
        // payment was started from this screen.
        if (!App.getContext().getIsActive()) {
            //app返回前台的处理
            App.getContext().setIsActive(true);
            if (isThirdPartyPayment == true) {
                getOrderStatusByOrderId();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page session started in onResume.
        MobclickAgent.onPause(this);
    }
}
