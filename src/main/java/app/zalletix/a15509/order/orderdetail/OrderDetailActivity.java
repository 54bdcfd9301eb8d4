/*
 * Shows the detail screen for one order. The screen loads the order through the presenter using
 * the id from the launching intent. prepareData then works out visibility flags from the order's
 * status and refund data, and setDataToView runs a fixed series of init methods that fill each
 * section from mOrder and those flags. Later requests for the express trail and the refund account
 * arrive asynchronously and update only their own sections. Clicks, sub-screen results and
 * pay-status events either reload the order or edit mOrder locally, then re-run prepareData
 * followed by setDataToView, and that order must be kept.
 */
package app.zalletix.a15509.order.orderdetail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.PayStatusEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.adapter.OrderProductAdapter;
import app.zalletix.a15509.order.logistics.LogisticsDetailActivity;
import app.zalletix.a15509.order.model.ExpressInfoModel;
import app.zalletix.a15509.order.model.OrderCouponModel;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderProductModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import app.zalletix.a15509.order.refund.RefundOrderDetailActivity;
import app.zalletix.a15509.order.refund.RefundProductOrderDetailsActivity;
import app.zalletix.a15509.order.refund.RefundProductSelectionActivity;
import app.zalletix.a15509.pay.PayActivity;
import app.zalletix.a15509.system.BasicMapActivity;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.ConfirmReceiveShower;
import com.android.wsldy.common.PickupCodeDialog;
import com.android.wsldy.model.SubbranchInfoModel;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.OrderAmountUtil;
import com.android.wsldy.util.RefundStatusUtil;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.u1city.module.util.JsonUtils;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyListView;
import com.umeng.analytics.MobclickAgent;
import com.utils.FastClickAvoider;
import com.android.wsldy.util.ImageUrlHelper;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.PermissionCallBack;
import com.utils.PermissionManager;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its own views and as ConfirmReceiveShower's confirm listener, so
 * confirming receipt in that helper's dialog comes back through onConfirm into confirmReceive.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, ConfirmReceiveShower.OnConfirmListener {

    /**
     * Store-phone call dialog, built on the first tap and reused afterwards.
     */
    private ConfirmOrTipDialog mConfirmDialog;

    /**
     * The show* flags are recomputed from mOrder by prepareData and only read by the init methods.
     * Changing mOrder without calling prepareData again leaves the view out of step with the
     * order.
     */
    private boolean showCancelAction = false;
    private boolean showRejectAction = false;
    private boolean showRefundAction = false;
    /**
     * True only when the order has at least one coupon and is not an integral order, so
     * initGainView can index coupons[0] safely.
     */
    private boolean showCouponList = false;
    private boolean showRejectRecord = false;
    private boolean showRefundRecord = false;

    private TextView mTvCoupon;
    private ExactlyListView mElvCoupon;
    private ScrollView mSvorderDetail;
    private LayoutInflater inflater;

    private OrderModel mOrder;
    /**
     * Formats every money value with two decimals, e.g. 70 becomes "70.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private DecimalFormat integerDf = new DecimalFormat("0.00");
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Read from the intent in initData. When true, refund and reject records, refund and reject
     * actions, confirm-receive and the excess-payment notice are all hidden, and the refund row is
     * not clickable.
     */
    private boolean isFromReFundOrder = false;

    /**
     * Stays null until getNewCustomerRefundAccount succeeds, so showCanceledFailed treats a
     * missing account as "not enabled for return".
     */
    private RefundAccountModel mRefundAccountModel;
    private ConfirmReceiveShower confirmReceiveShower;
    private TextView mTvCountDown;
    private OrderContract.Presenter mPresenter;
    private ConfirmOrTipDialog mCancelOrderDialog;
    /**
     * Time left to pay in milliseconds, measured against the server's clock by getCountDownTime.
     */
    private long endPayMillisecond;
    private CountDownTimer payCountDownTimer;
    /**
     * Set by the countdown's onFinish and cleared whenever initCountDown runs again. The cancel
     * and pay clicks read it so they show the timeout dialog instead of acting.
     */
    private boolean payTimeOut = false;
    /**
     * Set in onDestroy so showPayTimeOutDialog never tries to show a dialog on a destroyed
     * activity.
     */
    private boolean isFinished = false;
    /**
     * Lets the countdown's expiry skip the UI update while the screen is hidden; onResume applies
     * it later.
     */
    private boolean isPause = false;


    /**
     * Created once and reused by every call to showPayTimeOutDialog.
     */
    private AlertDialog payTimeOutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_order_detail, R.layout.title_toolbar);
        initView();
    }

    /**
     * Must run before any load, because the presenter, the inflater used by CouponAdapter and the
     * scroll view are all created here and initData starts the first request.
     */
    public void initView() {
        setTitle("");
        // Subscribes this activity so RefreshOrderDetail receives PayStatusEvent on the main
        // thread.
        registerEventBus();
        mPresenter = new OrderPresenter(this);
        mSvorderDetail = (ScrollView) findViewById(R.id.mSvorderDetail);
        inflater = LayoutInflater.from(this);
        confirmReceiveShower = new ConfirmReceiveShower(this);
        confirmReceiveShower.setOnConfirmListener(this);
        initData();
    }

    /**
     * Also called after a confirmed receipt, where it reloads from the intent's "order_id" again
     * rather than from mOrder.
     */
    public void initData() {
        isFromReFundOrder = getIntent().getBooleanExtra("IS_FROM_REFUND_ORDER", false);
        String order_id = getIntent().getStringExtra("order_id");
        getData(order_id);
    }

    /**
     * Restarts the pay countdown from mOrder. Any running timer is cancelled first so that a
     * rebuild never leaves two timers writing to the same TextView.
     */
    private void initCountDown() {
        if (mOrder != null) {
            // Clears an earlier expiry, so an order put back into status 1 (for example pay-status
            // case 3) can count down again.
            payTimeOut = false;
            mTvCountDown = (TextView) findViewById(R.id.activity_order_detail_count_down_tv);
            endPayMillisecond  = getCountDownTime();
            if (payCountDownTimer != null) {
                payCountDownTimer.cancel();
            }
            // The timer only runs for status 1 orders with time left. A deadline that is missing,
            // unparsable or already passed gives 0 or less and hides the label.
            if (mOrder.getOrderStatus() == 1 && endPayMillisecond > 0) {
                mTvCountDown.setVisibility(View.VISIBLE);
                payCountDownTimer = new CountDownTimer(endPayMillisecond, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Chooses units by size. Over one day it shows days and leftover hours,
                        // over one hour it shows hours and leftover minutes, and otherwise minutes
                        // and seconds. For example 5,400,000 ms gives 1 hour and 30 minutes.
                        String format = "";
                        if (millisUntilFinished > 86400000L) {
                            format = millisUntilFinished / 86400000L + "" + ((millisUntilFinished % 86400000L) / 3600000 + "");
                        } else if (millisUntilFinished > 60 * 60 * 1000) {
                            format = millisUntilFinished / (60 * 60 * 1000) + "" + ((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000) + "");
                        } else {
                            format = millisUntilFinished / (60 * 1000) + "" + ((millisUntilFinished % (60 * 1000)) / 1000 + "");
                        }
                        // Highlights from index 3 up to 3 plus the length of the formatted time
                        // within the sentence.
                        SpannableStringBuilder span = StringUtils2.highlight("" + format + " 内完成支付，超时订单自动取消。", "", 3,
                                3 + format.length());
                        mTvCountDown.setText(span);
                    }

                    @Override
                    public void onFinish() {//倒计时结束
                        // Recorded before the UI update, because setOrderCancelByTimeOut does
                        // nothing while paused and onResume relies on this flag to apply it later.
                        payTimeOut = true;
                        setOrderCancelByTimeOut(mTvCountDown);
                    }
                }.start();
            } else
                mTvCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the server time sent with the order rather than the device clock, so a wrong phone
     * clock does not change the deadline. An end time 10 minutes after the server time gives
     * 600000. An empty end time or a parse error leaves 0, which means no countdown.
     */
    private long getCountDownTime() {
        long millis = 0;
        String endPayTime = mOrder.getEndPayTime();
        String serverTime = mOrder.getServerTime();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!StringUtils2.isEmpty(endPayTime)) {
            try {
                Date parse = format.parse(endPayTime);
                Date parse1 = format.parse(serverTime);
                millis = parse.getTime() - parse1.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return millis;

    }

    /**
     * Marks the order as cancelled (status 2) only on this device and rebuilds every section,
     * without any server call. It is skipped while paused, and onResume re-checks payTimeOut.
     */
    private void setOrderCancelByTimeOut(TextView countDown) {
        if (mOrder != null && !isPause) {
            countDown.setVisibility(View.GONE);
            mOrder.setOrderStatus(2);
            prepareData();
            setDataToView();
            showPayTimeOutDialog("支付期限过了，下次要早点哦。",false);
        }
    }


    /**
     * Shows the shared timeout dialog with the given message. When quit is true, confirming it
     * also closes this screen; getData's failure path uses that.
     */
    private void showPayTimeOutDialog(final String str,final boolean quit) {
        if (isFinished) {
            return;
        }
        // Builds the dialog on the parent activity when this one is embedded in another activity,
        // otherwise on itself.
        Activity context = this.getParent() != null ? this.getParent() : this;
        if (payTimeOutDialog == null) {
            payTimeOutDialog = new AlertDialog.Builder(context).create();
        }
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when it is first shown and would replace it.
        payTimeOutDialog.show();
        Window window = payTimeOutDialog.getWindow();
        window.setContentView(R.layout.dialog_refund_apply_success);

        TextView tv_refund_apply_title = (TextView) window.findViewById(R.id.tv_refund_apply_title);
        tv_refund_apply_title.setText(str);
        TextView refund_apply_head_tv = (TextView) window.findViewById(R.id.refund_apply_head_tv);
        refund_apply_head_tv.setVisibility(View.VISIBLE);

        TextView confirmRefund = (TextView) window.findViewById(R.id.tv_apply_ok);
        confirmRefund.setText("");
        confirmRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTimeOutDialog.dismiss();
                if (quit) {
                    finishAnimation();
                }
                // Asks order lists 0 and 1 to reload, since this order's status has changed
                // locally.
                EventBusHelper.post(new OrderListRefreshEvent(0));
                EventBusHelper.post(new OrderListRefreshEvent(1));
            }
        });
    }


    /**
     * Shows the refund-information prompt for an order cancelled after a failed account payment.
     * showCanceledFailedRefunding comes from OrderAmountUtil.isBalanceRefund, or is false on a
     * plain refresh.
     */
    private void showImproveAccount(boolean showCanceledFailedRefunding) {
        ((TextView) findViewById(R.id.mTvOrderDetailPayFailedNotice)).setVisibility(
                showCanceledFailedRefunding && !isFromReFundOrder ? View.VISIBLE : View.GONE);
        ((RelativeLayout) findViewById(R.id.mRlytOrderDetailPayFailed)).setVisibility(
                showCanceledFailedRefunding && !mOrder.isEnabledReturnBack() ? View.VISIBLE : View.GONE);
        TextView payFailedPrice = (TextView) findViewById(R.id.mTvOrderDetailPayFaliedPrice);
        // The amount still owed back is the payment minus the part taken from the account. For
        // example a payment of "100.00" with 30 from the account shows "70.00".
        double accountAmount = NumberUtils.toDouble(mOrder.getPayment()) - mOrder.getAccountAmount();
        String accountFailedPrice = "" + df.format(accountAmount);
        // Highlights from index 6 and shrinks the text from index 6 to the end.
        SpannableStringBuilder spannableStringBuilder = StringUtils2.highlight(accountFailedPrice, "", 6);
        StringUtils2.shrinkText(spannableStringBuilder, 6, accountFailedPrice.length());
        payFailedPrice.setText(spannableStringBuilder);

        TextView completeInfo = (TextView) findViewById(R.id.mTvOrderDetailPayFailedCompleteInfo);
        completeInfo.setOnClickListener(OrderDetailActivity.this);

        // The "complete info" link is visible under the same condition as the failed-payment
        // block.
        if (showCanceledFailedRefunding && !mOrder.isEnabledReturnBack()) {
            completeInfo.setVisibility(View.VISIBLE);
        } else {
            completeInfo.setVisibility(View.GONE);
        }

        // Because && binds tighter than ||, this reads as: cancel action, or a refund/reject
        // action on a non-integral order, or the failed-payment block. Any of these puts a bar at
        // the bottom, so 80dp of padding keeps the content above it.
        if (showCancelAction || (showRefundAction || showRejectAction) && !mOrder.isIntegralOrder() || (showCanceledFailedRefunding && !mOrder.isEnabledReturnBack())) {
            findViewById(R.id.mLlytOrderDetail).setPadding(0, 0, 0, ScreenUtil.dpToPx(OrderDetailActivity.this, 80.0F));
        } else {
            findViewById(R.id.mLlytOrderDetail).setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Fills and shows the store block only for store-pickup orders. The parameter hides the field
     * of the same name.
     */
    private void initOffLineGoodsMessage(OrderModel mOrder) {
        if (mOrder != null) {
            RelativeLayout mRlytOrderDetailOfflineAddress = (RelativeLayout) findViewById(R.id.mRlytOfflineAddress);
            if (mOrder.isStorePicked()) {
                mRlytOrderDetailOfflineAddress.setVisibility(View.VISIBLE);
                TextView offLineGoodsStoreName = (TextView) findViewById(R.id.mTvOrderDetailOfflineStoreName);
                StringUtils2.setText(offLineGoodsStoreName, mOrder.getStoreName());
                TextView offLineGoodsAddress = (TextView) findViewById(R.id.mTvOrderDetailOfflineAddress);
                StringUtils2.setText(offLineGoodsAddress, mOrder.getStoreAddress());

                TextView offLineGoodsTelephone = (TextView) findViewById(R.id.mTvOrderDetailOfflineStorePhone);
                StringUtils2.setText(offLineGoodsTelephone, mOrder.getStoreTelephone());
                // The phone and location views are bound to this activity's onClick, which handles
                // dialing and the map.
                offLineGoodsTelephone.setOnClickListener(this);

                findViewById(R.id.mTvOrderDetailOfflineAddressLocation).setOnClickListener(this);
            } else
                mRlytOrderDetailOfflineAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the order when a customer session exists, then resets the failed-payment prompts
     * with the refunding flag off. This reads mOrder, so it assumes an order has already loaded.
     */
    private void refreshOrderDetail() {
        if (AppSession.customer != null) {
            getData(mOrder.getTradeId());
        }
        showCanceledFailed(false);
    }

    /**
     * When the refund account is enabled for return and the order was cancelled by a failed
     * account payment, only the notice is shown with its automatic-refund wording. Otherwise the
     * notice gets the wording that asks the customer to fill in refund details, and
     * showImproveAccount decides what is visible.
     */
    private void showCanceledFailed(boolean showCanceledFailedRefunding) {
        TextView showCanceledFailedHitNotice = (TextView) findViewById(R.id.mTvOrderDetailPayFailedNotice);
        if (mRefundAccountModel != null && mRefundAccountModel.isEnableReturnBack() && mOrder.isOrderCancleByPayAccountFail()) {
            showCanceledFailedHitNotice.setVisibility(View.VISIBLE);
            showCanceledFailedHitNotice.setText("提示：账户余额不足，或支付过程发生异常，订单取消。已支付的金额将退款。");
        } else {
            showCanceledFailedHitNotice.setText("提示：账户余额不足，或支付过程发生异常，订单已取消。已支付的金额需退款，请尽快完善退款信息。");
            showImproveAccount(showCanceledFailedRefunding);
        }

    }

    /**
     * Callback from ConfirmReceiveShower once the user confirms receipt in its dialog.
     */
    @Override
    public void onConfirm(String orderId) {
        confirmReceive(orderId);
    }

    /**
     * The refund row shows the refund status text and links to the refund detail screen. It is
     * non-clickable and has no arrow when this screen was opened from a refund order.
     */
    private void initReFundView() {

        LinearLayout mLlytOrderDetailRefund = (LinearLayout) findViewById(R.id.mLlytOrderDetailRefund);
        if (showRefundRecord) {
            TextView mTvOrderDetailRefund = (TextView) findViewById(R.id.mTvOrderDetailRefund);
            // Highlights the status text from index 5.
            mTvOrderDetailRefund.setText(StringUtils2.highlight("" + RefundStatusUtil.getRefundStatusText(mOrder.getRefundStatus()), "", 5));
            mLlytOrderDetailRefund.setVisibility(View.VISIBLE);
            if (isFromReFundOrder) {
                mTvOrderDetailRefund.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mLlytOrderDetailRefund.setClickable(false);
            } else {
                mTvOrderDetailRefund.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
                mLlytOrderDetailRefund.setOnClickListener(this);
            }
        } else
            mLlytOrderDetailRefund.setVisibility(View.GONE);
    }

    /**
     * The reject row is only shown when prepareData found a reject record; its click opens the
     * returned-goods detail.
     */
    private void initRejectView() {
        LinearLayout mLlytOrderDetailReject = (LinearLayout) findViewById(R.id.mLlytOrderDetailReject);
        if (showRejectRecord) {
            TextView mTvOrderDetailReject = (TextView) findViewById(R.id.mTvOrderDetailReject);
            mTvOrderDetailReject.setText(StringUtils2.highlight(RefundStatusUtil.getReturnGoodsStatusText(mOrder.getReturnGoodsStatus()) + "", "", 5));
            mLlytOrderDetailReject.setVisibility(View.VISIBLE);
            mLlytOrderDetailReject.setOnClickListener(this);
        } else
            mLlytOrderDetailReject.setVisibility(View.GONE);
    }

    /**
     * Builds the rewards area from the points count and the coupon list. The shared notice and
     * closing border show if either one is present, and the divider between them only when both
     * are.
     */
    private void initGainView() {
        if (mOrder != null) {
            boolean showIntegration = mOrder.getIntegralNum() > 0;
            Logger.e(TAG, "shouldShowIntegration:" + showIntegration + " -- showCouponList:" + showCouponList);
            RelativeLayout mRlytOrderDetailIntegration = (RelativeLayout) findViewById(R.id.mRlytOrderDetailIntegration);
            if (showIntegration) {
                TextView mTvOrderDetailIntegration = (TextView) findViewById(R.id.mTvOrderDetailIntegration);
                TextView mTvOrderDetailIntegrationDescription = (TextView) findViewById(R.id.mTvOrderDetailIntegrationDescription);
                mTvOrderDetailIntegration.setText(mOrder.getIntegralNum() + "");
                // Highlights the points description from index 4.
                String integrationDescription = "预计积分（发货" + mOrder.getIntegralDay() + "";
                SpannableStringBuilder span = StringUtils2.highlight(integrationDescription, "", 4);
                mTvOrderDetailIntegrationDescription.setText(span);
                mRlytOrderDetailIntegration.setVisibility(View.VISIBLE);
            } else
                mRlytOrderDetailIntegration.setVisibility(View.GONE);

            View mTvOrderDetailIntegrationNotice = findViewById(R.id.mTvOrderDetailIntegrationNotice);
            View mViewOrderDetailFinalBorder = findViewById(R.id.mViewOrderDetailFinalBorder);
            if (showIntegration || showCouponList) {
                mTvOrderDetailIntegrationNotice.setVisibility(View.VISIBLE);
                mViewOrderDetailFinalBorder.setVisibility(View.VISIBLE);
            } else {
                mTvOrderDetailIntegrationNotice.setVisibility(View.GONE);
                mViewOrderDetailFinalBorder.setVisibility(View.GONE);
            }

            View mViewOrderDetailGetCouponBorder = findViewById(R.id.mViewOrderDetailGetCouponBorder);
            if (showIntegration && showCouponList) {
                mViewOrderDetailGetCouponBorder.setVisibility(View.VISIBLE);
            } else
                mViewOrderDetailGetCouponBorder.setVisibility(View.GONE);
            LinearLayout mLlytOrderDetailGetCoupon = (LinearLayout) findViewById(R.id.mLlytOrderDetailGetCoupon);
            LinearLayout mLlytOrderDetailGetCouponText = (LinearLayout) findViewById(R.id.mLlytOrderDetailGetCouponText);
            mTvCoupon = (TextView) findViewById(R.id.mTvOrderDetailGetCoupon);
            mElvCoupon = (ExactlyListView) findViewById(R.id.mElvOrderDetailGetCoupon);
            // The list of extra coupons starts collapsed on every rebuild; the header click
            // toggles it.
            mElvCoupon.setVisibility(View.GONE);
            if (showCouponList) {
                mLlytOrderDetailGetCoupon.setVisibility(View.VISIBLE);
                OrderCouponModel[] coupons = mOrder.getCouponList();
                // The first coupon's name goes in the header line. CouponAdapter lists only the
                // coupons after it.
                if (coupons.length > 0) {
                    mElvCoupon.setAdapter(new CouponAdapter(coupons));
                    StringUtils2.setText(mTvCoupon, coupons[0].getCouponName());
                }
                // With one coupon there is nothing to expand, so the header loses its arrow and
                // its click.
                if (coupons.length > 1) {
                    mTvCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    mLlytOrderDetailGetCouponText.setOnClickListener(this);
                } else {
                    mTvCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mLlytOrderDetailGetCouponText.setClickable(false);
                }
            } else
                mLlytOrderDetailGetCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bottom bar. Each helper sets its own view, and the bar plus its 80dp padding show
     * only when at least one button is visible. This padding can be overwritten later by
     * showImproveAccount when the refund-account reply arrives.
     */
    private void initPaymentAndActionView() {
        RelativeLayout mRlytOrderDetailPay = (RelativeLayout) findViewById(R.id.mRlytOrderDetailPay);
        initPriceText();
        initCancelButton();
        boolean showActionBtn = initActionButton();
        boolean showConfirmReceive = initConfirmReceive();
        boolean showPickupCode = initCheckCode();
        if (showActionBtn || showConfirmReceive || showPickupCode) {
            mRlytOrderDetailPay.setVisibility(View.VISIBLE);
            findViewById(R.id.mLlytOrderDetail).setPadding(0, 0, 0, ScreenUtil.dpToPx(OrderDetailActivity.this, 80.0F));
        } else {
            mRlytOrderDetailPay.setVisibility(View.GONE);
            findViewById(R.id.mLlytOrderDetail).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The label is blank here and the click listener is attached whether or not the button is
     * visible.
     */
    private void initCancelButton() {
        TextView cancel = (TextView) findViewById(R.id.mTvOrderDetailCancel);
        if (showCancelAction) {
            cancel.setText("");
            cancel.setVisibility(View.VISIBLE);
        } else
            cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(this);
    }

    /**
     * Shows the amount to pay only for orders that can still be cancelled (status 1), highlighted
     * and shrunk from index 4.
     */
    private void initPriceText() {
        TextView price = (TextView) findViewById(R.id.mTvOrderDetailPrice);
        if (showCancelAction) {
            String priceText = "" + mOrder.getPayment();
            price.setText(StringUtils2.shrinkText(StringUtils2.highlight(priceText, "", 4), 4, priceText.length()));
        } else
            price.setText("");
    }

    /**
     * One shared button serves pay, refund or reject, chosen in that order of priority. onClick
     * uses the same order. Integral orders never get the refund or reject variant. Returns whether
     * the button is visible.
     */
    private boolean initActionButton() {
        boolean showAction = false;
        TextView action = (TextView) findViewById(R.id.mTvOrderDetailAction);
        action.setOnClickListener(this);
        if (showCancelAction) {
            action.setText("");
            action.setVisibility(View.VISIBLE);
            showAction = true;
        } else if (showRefundAction && !mOrder.isIntegralOrder()) {
            action.setText("");
            action.setVisibility(View.VISIBLE);
            showAction = true;
        } else if (showRejectAction && !mOrder.isIntegralOrder()) {
            action.setText("");
            action.setVisibility(View.VISIBLE);
            showAction = true;
        } else
            action.setVisibility(View.GONE);
        return showAction;
    }

    /**
     * Shows the pickup-code button only for store-pickup orders in status 3.
     */
    private boolean initCheckCode() {
        boolean showPickupCode = false;

        TextView mTvOrderDetailCheckCode = (TextView) findViewById(R.id.mTvOrderDetailCheckCode);
        mTvOrderDetailCheckCode.setOnClickListener(this);
        if (mOrder.getOrderStatus() == 3
                && mOrder.isStorePicked()) {
            mTvOrderDetailCheckCode.setVisibility(View.VISIBLE);
            showPickupCode = true;
        } else
            mTvOrderDetailCheckCode.setVisibility(View.GONE);

        return showPickupCode;
    }

    /**
     * RefundStatusUtil decides whether receipt can be confirmed. The button is always hidden when
     * this screen came from a refund order.
     */
    private boolean initConfirmReceive() {
        boolean showConfirmOrderButton = false;
        TextView mTvOrderDetailConfirmReceive = (TextView) findViewById(R.id.mTvOrderDetailConfirmReceive);
        mTvOrderDetailConfirmReceive.setOnClickListener(this);
        if (!isFromReFundOrder && RefundStatusUtil.canConfirmReceive(mOrder)) {
            mTvOrderDetailConfirmReceive.setVisibility(View.VISIBLE);
            showConfirmOrderButton = true;
        } else
            mTvOrderDetailConfirmReceive.setVisibility(View.GONE);
        return showConfirmOrderButton;
    }

    /**
     * Fills the header: notices, status line, order number and creation time.
     */
    private void initOrderHead() {
        if (mOrder != null) {
            setPayMoreNotice();
            TextView mTvOrderDetailNotice = (TextView) findViewById(R.id.mTvOrderDetailNotice);
            mTvOrderDetailNotice.setVisibility(mOrder.isTaobaoOrder() ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(R.id.mTvOrderDetailClearanceNotice)).setVisibility(mOrder.getOrderStatus() == 10 ? View.VISIBLE : View.GONE);

            TextView mTvOrderDetailStatus = (TextView) findViewById(R.id.mTvOrderDetailStatus);
            String orderStatus = RefundStatusUtil.getOrderStatusText(mOrder);
            // When the util returns no status text for a store-pickup order that has a pickup
            // time, the shipped line is built with that time cut to its first 20 characters. It is
            // highlighted from index 5 and from index 8 to the end, and the part from index 8 is
            // set to 12dp.
            if ("".equals(orderStatus) && mOrder.isStorePicked() && !StringUtils2.isEmpty(mOrder.getPickedUpTime())) {
                String pickedUpTime = mOrder.getPickedUpTime();
                String orderStatu = "订单状态：已发货 (该订单于" + (pickedUpTime.length() > 20 ? pickedUpTime.substring(0, 20) : pickedUpTime) + "";
                SpannableStringBuilder span = StringUtils2.highlight(orderStatu, "", 5);
                mTvOrderDetailStatus.setText(StringUtils2.setTextSize(StringUtils2.highlight(span, "", 8, orderStatu.length()),
                        ScreenUtil.dpToPx(OrderDetailActivity.this, 12.0F), 8, orderStatu.length()));
            } else {
                mTvOrderDetailStatus.setText(StringUtils2.highlight(orderStatus + "", "", 5));
            }

            TextView orderNumber = (TextView) findViewById(R.id.mTvOrderDetailNum);
            String tradeNo = mOrder.getTradeNo();
            if (StringUtils2.isEmpty(tradeNo))
                tradeNo = "";
            // Taobao orders highlight the number from index 7, other orders from index 5.
            if (mOrder.isTaobaoOrder()) {
                String orderNum = "";
                orderNumber.setText(StringUtils2.highlight(orderNum + tradeNo, "", 7));
            } else {
                String orderNum = "";
                orderNumber.setText(StringUtils2.highlight(orderNum + tradeNo, "", 5));
            }

            String orderCreateTime = mOrder.getCreateDate();
            if (StringUtils2.isEmpty(orderCreateTime))
                orderCreateTime = "";
            TextView mTvOrderDetailTime = (TextView) findViewById(R.id.mTvOrderDetailTime);
            String orderTime = "";
            if (mOrder.isIntegralOrder()) {
                mTvOrderDetailTime.setText(orderTime + orderCreateTime);
            } else {
                mTvOrderDetailTime.setText(orderTime + orderCreateTime);
            }

        }
    }

    /**
     * The excess-payment notice is shown only for orders paid beyond the amount due, and never
     * when opened from a refund order.
     */
    private void setPayMoreNotice() {
        TextView mTvOrderDetailPaymoreNotice = (TextView) findViewById(R.id.mTvOrderDetailPaymoreNotice);
        if (!isFromReFundOrder && mOrder.isExcessPayment())
            mTvOrderDetailPaymoreNotice.setVisibility(View.VISIBLE);
        else
            mTvOrderDetailPaymoreNotice.setVisibility(View.GONE);
    }

    /**
     * Store-pickup orders hide the receiver block and its border. The receiver fields are still
     * filled in both cases.
     */
    private void initReceiverMessage() {
        if (mOrder != null) {
            if (mOrder.isStorePicked()) {
                findViewById(R.id.mRlytOrderDetailReceiver).setVisibility(View.GONE);
                findViewById(R.id.mViewOrderDetailReceiverBorder).setVisibility(View.GONE);
            } else {
                findViewById(R.id.mRlytOrderDetailReceiver).setVisibility(View.VISIBLE);
                findViewById(R.id.mViewOrderDetailReceiverBorder).setVisibility(View.VISIBLE);
            }

            TextView receiver = (TextView) findViewById(R.id.mTvOrderDetailReceiver);
            TextView receiverPhone = (TextView) findViewById(R.id.mTvOrderDetailReceiverPhone);
            TextView receiverAddress = (TextView) findViewById(R.id.mTvOrderDetailReceiverAddress);
            StringUtils2.setText(receiver, mOrder.getReceiverName());
            StringUtils2.setText(receiverPhone, mOrder.getReceiverMobile());
            StringUtils2.setText(receiverAddress, mOrder.getReceiverAddress());
        }
    }

    /**
     * Lists the ordered items through OrderProductAdapter. Integral orders hide the money total,
     * because they are priced in points (set through setGoodsIntegration).
     */
    private void initProductView() {
        if (mOrder != null) {
            TextView productNum = (TextView) findViewById(R.id.mTvOrderDetailProductNum);
            productNum.setText("" + mOrder.getTotalItemNum() + "");
            TextView productMessageNum = (TextView) findViewById(R.id.mTvOrderDetailProductMessageNum);
            TextView productTotalPrice = (TextView) findViewById(R.id.mTvOrderDetailProductTotalPrice);

            TextView mTvOrderDetailProductTotalPriceDescription = (TextView) findViewById(R.id.mTvOrderDetailProductTotalPriceDescription);
            if (mOrder.isIntegralOrder()) {
                productMessageNum.setText("");
                productTotalPrice.setVisibility(View.GONE);
                mTvOrderDetailProductTotalPriceDescription.setVisibility(View.GONE);
            } else {
                productMessageNum.setText("");
                // getProductAmount is a string, so it is parsed before being formatted to two
                // decimals.
                productTotalPrice.setText("" + df.format(NumberUtils.toDouble(mOrder.getProductAmount())));
                productTotalPrice.setVisibility(View.VISIBLE);
                mTvOrderDetailProductTotalPriceDescription.setVisibility(View.VISIBLE);
            }

            ExactlyListView mElvOrderDetailProductMessage = (ExactlyListView) findViewById(R.id.mElvOrderDetailProductMessage);
            OrderProductAdapter adapter = new OrderProductAdapter(OrderDetailActivity.this);
            adapter.setOrderGoodsModels(mOrder.getItemList(), 0);
            adapter.setGoodsIntegration(mOrder.getIntegralOrderNum());
            adapter.setIntegrationGoods(mOrder.isIntegralOrder());
            mElvOrderDetailProductMessage.setAdapter(adapter);
        }
    }

    /**
     * Shows the newest express entry, which is taken as the first element of the list. The caller
     * only passes a non-empty list. A null first element hides the logistics row.
     */
    protected void initExpressView(List<ExpressInfoModel> list) {
        ExpressInfoModel expressInfo = list.get(0);
        final RelativeLayout mRlytOrderDetailLogistics = (RelativeLayout) findViewById(R.id.mRlytOrderDetailLogistics);
        if (expressInfo != null) {
            TextView mTvOrderDetailLogisticsDes = (TextView) findViewById(R.id.mTvOrderDetailLogisticsDes);
            TextView mTvOrderDetailLogisticsTime = (TextView) findViewById(R.id.mTvOrderDetailLogisticsTime);
            mRlytOrderDetailLogistics.setVisibility(View.VISIBLE);
            StringUtils2.setText(mTvOrderDetailLogisticsDes, expressInfo.getExpressInfo());
            StringUtils2.setText(mTvOrderDetailLogisticsTime, expressInfo.getExpressTime());
            mRlytOrderDetailLogistics.setOnClickListener(this);
        } else
            mRlytOrderDetailLogistics.setVisibility(View.GONE);
    }

    /**
     * Requests the order for the current customer. A failure shows the timeout dialog with quit
     * set, so confirming it closes the screen. A successful but null order leaves the view
     * untouched.
     */
    private void getData(String order_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CustomerId", "" + AppSession.currentCustomerId());
        params.put("OrderId", order_id);
        mPresenter.getOrderDetailByOrderId(params, new BaseCallBack.LoadCallback<OrderModel>() {
            @Override
            public void onLoadedFail(OrderModel orderModel) {
                showPayTimeOutDialog("支付期限过了，下次要早点哦。" ,true);
            }

            @Override
            public void onLoadedSuccess(OrderModel orderModel) {
                mOrder = orderModel;

                if (mOrder != null) {
                    prepareData();
                    setDataToView();
                }
            }
        });
    }

    /**
     * Returns true only when the order has items and every item has all its quantity returned
     * already. For example num 2 with 2 returned plus num 1 with 0 returned gives false, because
     * one unit can still go back. A null or empty item list also gives false.
     */
    private boolean hasNothingToReject() {
        boolean nothingToReject = false;
        if (mOrder != null && mOrder.getItemList() != null && mOrder.getItemList().length > 0) {
            nothingToReject = true;
            OrderProductModel[] items = mOrder.getItemList();
            int num;
            int returnNum;
            for (int i = 0; i < items.length; i++) {
                OrderProductModel item = items[i];
                num = item.getNum();
                returnNum = item.getReturnNum();
                if (num - returnNum > 0) {
                    nothingToReject = false;
                }
            }
        }
        return nothingToReject;
    }

    /**
     * Derives all show* flags from mOrder and starts the follow-up requests. It must run before
     * setDataToView, which reads these flags.
     */
    private void prepareData() {
        showCouponList = mOrder.getCouponList() != null && mOrder.getCouponList().length > 0 && !mOrder.isIntegralOrder();
        showRejectRecord = RefundStatusUtil.hasRejectRecord(mOrder) && !isFromReFundOrder;
        // A refund record is only shown when no reject record is, so at most one of the two rows
        // appears.
        showRefundRecord = RefundStatusUtil.hasRefundRecord(mOrder) && !showRejectRecord && !isFromReFundOrder;
        showCancelAction = !mOrder.isTaobaoOrder() && (mOrder.getOrderStatus() == 1);
        // Rejecting goods applies to status 5 orders that still have some unreturned quantity.
        showRejectAction = !mOrder.isTaobaoOrder() && (mOrder.getOrderStatus() == 5) && (!hasNothingToReject()) && !isFromReFundOrder;
        // A status 3 order without excess payment can always request a refund.
        boolean forWeChatAlipayRefund = (mOrder.getOrderStatus() == 3) && (!mOrder.isExcessPayment());
        int numberFormat = getNumberFormat(mOrder.getMoneyId());
        // A status 3 order with no money id (0) can apply for a refund. One with a positive money
        // id can apply only while its refund status is 1. For example status 3, excess payment,
        // money id "12" and refund status 1 gives true.
        boolean showRefundApply = (mOrder.getOrderStatus() == 3)
                && (numberFormat == 0
                        || ((numberFormat > 0)
                        && (mOrder.getRefundStatus() == 1)));
        showRefundAction = !mOrder.isTaobaoOrder() && (forWeChatAlipayRefund || showRefundApply) && !isFromReFundOrder;

        // Without both an express company and a number, the static express lines are shown
        // straight away. Otherwise the trail is fetched and the logistics row is filled when it
        // arrives; an empty reply falls back to the static lines.
        if (StringUtils2.isEmpty(mOrder.getExpressName()) || StringUtils2.isEmpty(mOrder.getExpressNo())) {
            initExpressView();
        } else {
            String orderId = mOrder.getTradeId();
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", "" + AppSession.currentCustomerId());
            params.put("OrderId", orderId);
            mPresenter.getExpressInfoList(params, new BaseCallBack.LoadListCallback<ExpressInfoModel>() {
                @Override
                public void onLoadedList(List<ExpressInfoModel> list, int type) {
                    if (!JsonUtils.isEmpty(list)) {
                        initExpressView(list);
                    } else {
                        initExpressView();
                    }
                }
            });
        }
        // Orders cancelled because the account payment failed also need the customer's refund
        // account to choose which prompt to show.
        if (mOrder.isOrderCancleByPayAccountFail()) {
            getNewCustomerRefundAccount(mOrder.getMoneyId());
        }
    }

    /**
     * Converts a money id to an int, returning 0 for null or an empty string. Otherwise
     * NumberUtils.toInt decides the result.
     */
    public static int getNumberFormat(String value) {
        if (value == null || "".equals(value)) {
            return 0;
        } else {
            return NumberUtils.toInt(value);
        }
    }

    /**
     * Fetches the refund account for this order's money id with order type "2". A failure is
     * ignored, so the prompts stay as the last rebuild left them.
     */
    private void getNewCustomerRefundAccount(String moneyId) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", mOrder.getCustomerId());
        map.put("OrderType", "2");
        map.put("TypeId", moneyId);
        params.putAll(map);
        mPresenter.getCustomerRefundAccount(params, new BaseCallBack.LoadCallback<RefundAccountModel>() {
            @Override
            public void onLoadedFail(RefundAccountModel refundAccountModel) {
            }

            @Override
            public void onLoadedSuccess(RefundAccountModel refundAccountModel) {
                mRefundAccountModel = refundAccountModel;
                boolean showCanceledFailedRefunding = OrderAmountUtil.isBalanceRefund(mRefundAccountModel);
                showCanceledFailed(showCanceledFailedRefunding);
            }
        });
    }

    /**
     * Runs every section builder in a fixed order. initCountDown comes last so the countdown
     * starts only after the rest of the view is built.
     */
    private void setDataToView() {
        initOrderHead();
        initOffLineGoodsMessage(mOrder);
        initReceiverMessage();
        initIdCardView();
        initProductView();
        initCosts();
        initPaymentAndActionView();
        initGainView();
        initRejectView();
        initReFundView();
        initCancelView();
        initCountDown();
        // Scrolls back to the top after 200ms. By then the product and coupon lists, whose heights
        // change during layout, have been measured and would otherwise leave the page scrolled
        // down.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mSvorderDetail.scrollTo(0, 0);
            }
        }, 200);
    }

    private void initCosts() {
        if (mOrder != null) {
            TextView mTvOrderDetailCouponReduceDescription = (TextView) findViewById(R.id.mTvOrderDetailCouponReduceDescription);
            TextView mTvOrderDetailCouponReduce = (TextView) findViewById(R.id.mTvOrderDetailCouponReduce);
            // The coupon discount is shown only when a coupon was used and its value parses above
            // zero.
            if (mOrder.hasUseCoupon()
                    && NumberUtils.toDouble(mOrder.getCouponValue()) > 0) {
                mTvOrderDetailCouponReduceDescription.setVisibility(View.VISIBLE);
                mTvOrderDetailCouponReduce.setVisibility(View.VISIBLE);
                StringUtils2.setText(mTvOrderDetailCouponReduceDescription, RefundStatusUtil.getCouponTypeText(mOrder.getCouponType()));
                mTvOrderDetailCouponReduce.setText("" + mOrder.getCouponValue());
            } else {
                mTvOrderDetailCouponReduceDescription.setVisibility(View.GONE);
                mTvOrderDetailCouponReduce.setVisibility(View.GONE);
            }

            TextView mTvOrderDetailCarriage = (TextView) findViewById(R.id.mTvOrderDetailCarriage);
            // Store pickup sets the carriage line to a fixed text; otherwise the transport amount
            // is shown only when it parses above zero.
            if (mOrder.isStorePicked()) {
                mTvOrderDetailCarriage.setText("");
            } else {
                if (NumberUtils.toDouble(mOrder.getTransportAmount()) > 0)
                    mTvOrderDetailCarriage.setText("" + mOrder.getTransportAmount());
                else
                    mTvOrderDetailCarriage.setText("");
            }

            TextView orderTariffDescription = (TextView) findViewById(R.id.mTvOrderDetailTariffDescription);
            TextView orderTariff = (TextView) findViewById(R.id.mTvOrderDetailTariff);
            // Tariff lines are hidden entirely when the total tariff is not above zero.
            if (mOrder.getTotalTariffAmount() > 0) {
                orderTariffDescription.setVisibility(View.VISIBLE);
                orderTariff.setVisibility(View.VISIBLE);
            } else {
                orderTariffDescription.setVisibility(View.GONE);
                orderTariff.setVisibility(View.GONE);
            }

            TextView mTvOrderDetailTariff = (TextView) findViewById(R.id.mTvOrderDetailTariff);
            String totalTariff = df.format(mOrder.getTotalTariffAmount());
            String exemption = integerDf.format(mOrder.getExemptionAmount());
            String tariff = "" + totalTariff;
            String exemptions = "" + exemption + "";
            // When the tariff is larger than the exemption it is shown as owed. Otherwise it is
            // struck through and followed by the exemption text, which is highlighted from the end
            // of the tariff part. For example a tariff of 30 with an exemption of 50 shows "30.00"
            // crossed out.
            if (mOrder.getTotalTariffAmount() > mOrder.getExemptionAmount()) {
                mTvOrderDetailTariff.setText(tariff);
            } else {
                SpannableStringBuilder span = new SpannableStringBuilder(tariff + exemptions);
                span.setSpan(new StrikethroughSpan(), 0, tariff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StringUtils2.highlight(span, "", tariff.length());
                mTvOrderDetailTariff.setText(span);
            }

            TextView mTvOrderDetailPayment = (TextView) findViewById(R.id.mTvOrderDetailPayment);
            String payment = "" + mOrder.getPayment();
            // Highlights and shrinks the payment text from index 4 to the end.
            SpannableStringBuilder span = StringUtils2.highlight(payment, "", 4);
            StringUtils2.shrinkText(span, 4, payment.length());
            mTvOrderDetailPayment.setText(span);

            TextView mTvOrderDetailWallet = (TextView) findViewById(R.id.mTvOrderDetailWallet);
            // The wallet line shows the account-paid amount only when it is above zero.
            if (mOrder.getAccountAmount() > 0) {
                mTvOrderDetailWallet.setVisibility(View.VISIBLE);
                mTvOrderDetailWallet.setText("" + df.format(mOrder.getAccountAmount()) + ")");
            } else
                mTvOrderDetailWallet.setVisibility(View.GONE);

            TextView mTvOrderDetailBuyerMessage = (TextView) findViewById(R.id.mTvOrderDetailBuyerMessage);
            if (StringUtils2.isEmpty(mOrder.getBuyerMessage())) {
                mTvOrderDetailBuyerMessage.setVisibility(View.GONE);
            } else {
                mTvOrderDetailBuyerMessage.setVisibility(View.VISIBLE);
                mTvOrderDetailBuyerMessage.setText("" + mOrder.getBuyerMessage());
            }

        }
    }

    /**
     * The identity section appears only when the order carries a card number. Each card photo is
     * loaded at size 400 when its URL exists, and both image views stay visible if at least one
     * photo is present.
     */
    private void initIdCardView() {
        if (mOrder != null) {
            RelativeLayout mRlytOrderDetailReceiverIdCard = (RelativeLayout) findViewById(R.id.mRlytOrderDetailReceiverIdCard);
            TextView mTvOrderDetailReceiverName = (TextView) findViewById(R.id.mTvOrderDetailReceiverName);
            TextView mTvOrderDetailReceiverIdCard = (TextView) findViewById(R.id.mTvOrderDetailReceiverIdCard);
            TextView mTvOrderDetailReceiverIdcardNotice = (TextView) findViewById(R.id.mTvOrderDetailReceiverIdcardNotice);
            ImageView negativePic = (ImageView) findViewById(R.id.mIvOrderDetailNegativePic);
            ImageView positivePic = (ImageView) findViewById(R.id.mIvOrderDetailPositivePic);
            if (!StringUtils2.isEmpty(mOrder.getCardNo())) {
                mRlytOrderDetailReceiverIdCard.setVisibility(View.VISIBLE);
                StringUtils2.setText(mTvOrderDetailReceiverIdCard, mOrder.getCardNo(), "");
                StringUtils2.setText(mTvOrderDetailReceiverName, mOrder.getRealName(), "");
                StringUtils2.setText(mTvOrderDetailReceiverIdcardNotice, mOrder.getCrossBorderTips());

                boolean hasPositivePic = !StringUtils2.isEmpty(mOrder.getCardPositivePic());
                boolean hasNativePic = !StringUtils2.isEmpty(mOrder.getCardNativePic());

                if (hasPositivePic) {
                    String idPositive = ImageUrlHelper.toSizedImageUrl(mOrder.getCardPositivePic(), 400);
                    ImageLoader.getInstance().displayImage(idPositive, positivePic);
                }
                if (hasNativePic) {
                    String idNative = ImageUrlHelper.toSizedImageUrl(mOrder.getCardNativePic(), 400);
                    ImageLoader.getInstance().displayImage(idNative, negativePic);
                }
                if (!hasNativePic && !hasPositivePic) {
                    positivePic.setVisibility(View.GONE);
                    negativePic.setVisibility(View.GONE);
                } else {
                    positivePic.setVisibility(View.VISIBLE);
                    negativePic.setVisibility(View.VISIBLE);
                }
            } else
                mRlytOrderDetailReceiverIdCard.setVisibility(View.GONE);

        }
    }

    /**
     * A status 2 order that has a cancel remark shows the merchant-cancelled block with that
     * remark.
     */
    private void initCancelView() {
        RelativeLayout mRlytOrderDetailCancel = (RelativeLayout) findViewById(R.id.mRlytOrderDetailCancel);
        int orderStatus = mOrder.getOrderStatus();
        if (!StringUtils2.isEmpty(mOrder.getCancleRemark()) && orderStatus == 2) {
            TextView mTvOrderDetailCancelReason = (TextView) findViewById(R.id.mTvOrderDetailCancelNotice);
            TextView mTvOrderDetailCancelRemark = (TextView) findViewById(R.id.mTvOrderDetailCancelRemark);
            mRlytOrderDetailCancel.setVisibility(View.VISIBLE);
            mTvOrderDetailCancelReason.setText("商家取消了您的订单");
            mTvOrderDetailCancelRemark.setText("" + mOrder.getCancleRemark());
        } else {
            mRlytOrderDetailCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the express company and number separately when present. The border below them is
     * hidden only when both are empty.
     */
    private void initExpressView() {
        if (mOrder != null) {
            String expressName = mOrder.getExpressName();
            TextView mTvOrderDetailExpressCompany = (TextView) findViewById(R.id.mTvOrderDetailExpressCompany);
            if (!StringUtils2.isEmpty(expressName)) {
                mTvOrderDetailExpressCompany.setVisibility(View.VISIBLE);
                mTvOrderDetailExpressCompany.setText(StringUtils2.highlight("" + expressName, "", 5));
            } else
                mTvOrderDetailExpressCompany.setVisibility(View.GONE);

            String expressNo = mOrder.getExpressNo();
            TextView mTvOrderDetailExpressNo = (TextView) findViewById(R.id.mTvOrderDetailExpressNo);
            if (!StringUtils2.isEmpty(expressNo)) {
                mTvOrderDetailExpressNo.setVisibility(View.VISIBLE);
                mTvOrderDetailExpressNo.setText(StringUtils2.highlight("" + expressNo, "", 5));
            } else
                mTvOrderDetailExpressNo.setVisibility(View.GONE);

            if (StringUtils2.isEmpty(expressName) && StringUtils2.isEmpty(expressNo)) {
                findViewById(R.id.mViewOrderDetailMessageBorder).setVisibility(View.GONE);
            } else
                findViewById(R.id.mViewOrderDetailMessageBorder).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every case reads mOrder, so these views are only clickable after an order has
            // loaded.
            case R.id.mRlytOrderDetailLogistics://订单对应的物流
                MobclickAgent.onEvent(this, "memberWatchLogisticsEvent");
                startLogisticsActivity(mOrder.getTradeId());
                break;
            case R.id.mTvOrderDetailOfflineStorePhone://门店电话
                callOffLineStore(mOrder.getStoreTelephone());
                break;
            case R.id.mTvOrderDetailOfflineAddressLocation://门店定位
                SubbranchInfoModel subbranchInfoModel = new SubbranchInfoModel();
                subbranchInfoModel.setAddress(mOrder.getStoreAddress());
                subbranchInfoModel.setStoreName(mOrder.getStoreName());
                subbranchInfoModel.setLat(mOrder.getLatitude());
                subbranchInfoModel.setLng(mOrder.getLongitude());

                // Passes the store's coordinates and address to the map screen.
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, BasicMapActivity.class);
                intent.putExtra("AMAP_LAT", subbranchInfoModel.getLat());
                intent.putExtra("AMAP_LNG", subbranchInfoModel.getLng());
                intent.putExtra("AMAP_ADDRESS", subbranchInfoModel.getAddress());
                startActivity(intent, false);
                break;
            // The refund and reject detail screens are opened for a result with request code 0.
            // onActivityResult checks only the result code.
            case R.id.mLlytOrderDetailRefund://订单对应的退款
                intent = new Intent(this, RefundOrderDetailActivity.class);
                intent.putExtra("money_id", mOrder.getMoneyId());
                startActivityForResult(intent, 0, false);
                break;
            case R.id.mLlytOrderDetailReject://订单对应的退货
                intent = new Intent(this, RefundProductOrderDetailsActivity.class);
                intent.putExtra("return_goods_id", mOrder.getGoodsId());
                startActivityForResult(intent, 0, false);
                break;
            case R.id.mLlytOrderDetailGetCouponText://优惠券列表
                // Toggles the extra-coupon list and flips the header arrow to match.
                if (mElvCoupon.getVisibility() == View.VISIBLE) {
                    mElvCoupon.setVisibility(View.GONE);
                    mTvCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                } else {
                    mElvCoupon.setVisibility(View.VISIBLE);
                    mTvCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                // Waits 200ms so the list has been laid out, then scrolls by its measured height
                // plus 15dp to bring it into view.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mSvorderDetail.scrollBy(0, mElvCoupon.getMeasuredHeight() + ScreenUtil.dpToPx(OrderDetailActivity.this, 15.0F));
                    }
                }, 200);
                break;
            case R.id.mTvOrderDetailConfirmReceive://确认收货
                confirmReceiveShower.showConfirmDialog(mOrder);
                break;
            case R.id.mTvOrderDetailCheckCode://查看取货码
                PickupCodeDialog dialog = new PickupCodeDialog(this);
                dialog.showPickupCode(mOrder);
                break;
            case R.id.mTvOrderDetailCancel://取消订单
                // Drops taps that come too quickly. An order whose pay deadline has passed shows
                // the timeout dialog instead of asking to cancel.
                if (fastClickAvoider.isFastClick()) {
                    return;
                } else if (!StringUtils2.isEmpty(mOrder.getEndPayTime()) && payTimeOut) {
                    showPayTimeOutDialog("支付超时，订单已取消。",false);
                } else {
                    showCancelDialog();
                }
                break;
            case R.id.mTvOrderDetailAction://付款、退款或退货
                // Same priority as initActionButton, so the action taken always matches the button
                // that was shown.
                if (showCancelAction) {// 待付款
                    if (!StringUtils2.isEmpty(mOrder.getEndPayTime()) && payTimeOut) {
                        showPayTimeOutDialog("支付期限过了，下次要早点哦。",false);
                    } else {
                        MobclickAgent.onEvent(this, "memberPayNowEvent");
                        // Stores "isDetailToPay" as 1 before opening the pay screen with this
                        // order.
                        PreferenceUtil.putInt(this, "isDetailToPay", 1);
                        Intent paymentIntent = new Intent();
                        paymentIntent.putExtra("model_order", mOrder);
                        paymentIntent.setClass(OrderDetailActivity.this, PayActivity.class);
                        startActivity(paymentIntent, false);
                    }
                } else if (showRefundAction) {
                    MobclickAgent.onEvent(this, "memberApplyRefundEvent");
                    ActivityNavigator.openRefundApply(OrderDetailActivity.this, 1, mOrder);
                } else if (showRejectAction) {
                    intent = new Intent(OrderDetailActivity.this, RefundProductSelectionActivity.class);
                    intent.putExtra("model_order", mOrder);
                    startActivityForResult(intent, 0, false);
                }
                break;
            case R.id.mTvOrderDetailPayFailedCompleteInfo://完善退款信息
                // Opens the refund-info form with the order's money id.
                ActivityNavigator.openRefundApplyDefault(this, 4, mOrder.getMoneyId(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Asks before dialing the store. The dialog is built only once, so its content text and number
     * come from the first call. Dialing needs the CALL_PHONE permission, and a denial does
     * nothing.
     */
    private void callOffLineStore(final String phone) {
        if (!StringUtils2.isEmpty(phone)) {
            if (mConfirmDialog == null) {
                mConfirmDialog = new ConfirmOrTipDialog(this, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
                mConfirmDialog.setTipContent("" + phone);
                mConfirmDialog.setSureDisplayText("");
                mConfirmDialog.setListener(new ConfirmOrTipDialog.Listener() {
                    @Override
                    public void sure() {
                        PermissionManager.getInstance().requestPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE, new PermissionCallBack() {
                            @Override
                            public void onSuccess(String reject) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + phone));
                                startActivity(intent);
                            }

                            @Override
                            public void onfail(String reject) {

                            }
                        });
                    }

                    @Override
                    public void cancle() {
                    }
                });
            }
            mConfirmDialog.show();
        }
    }

    /**
     * Submits receipt confirmation only while logged in. On success it refreshes order lists 0 and
     * 5 and reloads this order. A failure is silent.
     */
    private void confirmReceive(String orderId) {
        if (AppSession.isLoggedIn()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("CustomerId", "" + AppSession.currentCustomerId());
            map.put("OrderId", orderId);
            mPresenter.submitOrderConfirmReceipt(map, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.show(OrderDetailActivity.this, "确认收货成功");
                    EventBusHelper.post(new OrderListRefreshEvent(0));
                    EventBusHelper.post(new OrderListRefreshEvent(5));
                    initData();
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    /**
     * Result codes 9 and 1 from any sub-screen reload the order; the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 9) {
            refreshOrderDetail();
        }
        if (resultCode == 1) {
            refreshOrderDetail();
        }
    }

    private void startLogisticsActivity(String order_id) {
        Intent i = new Intent(this, LogisticsDetailActivity.class);
        i.putExtra("order_id", order_id);
        startActivity(i, false);
    }

    /**
     * Builds the cancel confirmation once, at 5/6 of the screen width, with auto-close off so it
     * stays open until the server confirms.
     */
    private void showCancelDialog() {
        if (mCancelOrderDialog == null) {
            int width = ScreenUtil.getScreenWidth(OrderDetailActivity.this) * 5 / 6;
            mCancelOrderDialog = new ConfirmOrTipDialog(OrderDetailActivity.this, ConfirmOrTipDialog.EnumDialogType.CONFIRM, width);
            mCancelOrderDialog.setTipContent("");
            mCancelOrderDialog.setIsAutoClose(false);
            mCancelOrderDialog.setListener(new ConfirmOrTipDialog.Listener() {
                @Override
                public void sure() {
                    AppSession.currentCustomerId();
                    String orderId = mOrder.getTradeId();
                    MobclickAgent.onEvent(OrderDetailActivity.this, "memberCancelOrderSureEvent");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("CustomerId", "" + AppSession.currentCustomerId());
                    map.put("OrderId", orderId);
                    // On success the dialog closes, lists 0 and 1 refresh, and the order is marked
                    // status 2 locally and rebuilt instead of reloaded. On failure the dialog
                    // stays open.
                    mPresenter.submitCancelOrder(map, new BaseCallBack.SubmitCallback() {
                        @Override
                        public void onSuccess() {
                            mCancelOrderDialog.dismiss();
                            ToastUtils.show(OrderDetailActivity.this, "订单取消成功");
                            EventBusHelper.post(new OrderListRefreshEvent(0));
                            EventBusHelper.post(new OrderListRefreshEvent(1));

                            mOrder.setOrderStatus(2);
                            mOrder.setStatus("");
                            prepareData();
                            setDataToView();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }

                @Override
                public void cancle() {
                    MobclickAgent.onEvent(OrderDetailActivity.this, "memberCancelOrdeCancalEvent");
                }
            });
        }
        mCancelOrderDialog.show();
    }

    /**
     * Handles pay results on the main thread. Statuses 1 and 2 reload the order from the server.
     * Status 3 puts it back into status 1 locally and rebuilds it, which also restarts the
     * countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOrderDetail(PayStatusEvent payStatusEvent) {
        switch (payStatusEvent.getStatus()) {
            case 1:
            case 2:
                refreshOrderDetail();
                break;
            case 3:
                mOrder.setOrderStatus(1);
                prepareData();
                setDataToView();
                break;
            default:
                break;
        }
    }

    /**
     * Catches an expiry that happened while paused, when setOrderCancelByTimeOut returned early.
     * Whether the timeout dialog was showing is captured now, and 200ms later the local cancel is
     * applied if the time ran out, the order is still status 1 and no dialog was up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        final boolean showing = payTimeOutDialog == null || !payTimeOutDialog.isShowing();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // mOrder is read without a null check, so this relies on payTimeOut being true
                // only after an order has loaded.
                if (payTimeOut && mOrder.getOrderStatus() == 1 && showing) {
                    setOrderCancelByTimeOut(mTvCountDown);
                }
            }
        }, 200);

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Cancels the timer so it stops ticking into the destroyed view, and sets isFinished so the
     * timeout dialog is no longer shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinished = true;
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
    }

    /**
     * Lists every coupon except the first, which the header already shows. Rows are inflated with
     * the activity's inflater.
     */
    private class CouponAdapter extends BaseAdapter {

        private OrderCouponModel[] coupons;

        public CouponAdapter(OrderCouponModel[] coupons) {
            this.coupons = coupons;
        }

        @Override
        public int getCount() {
            // One row fewer than there are coupons, e.g. 3 coupons give 2 rows.
            return coupons.length > 0 ? coupons.length - 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_store_coupon, null);
            }
            // Row positions are shifted by one, so with 3 coupons rows 0 and 1 show coupons[1] and
            // coupons[2].
            if (position + 1 < coupons.length) {
                OrderCouponModel coupon = coupons[position + 1];
                StringUtils2.setText((TextView) ViewHolderUtil.get(convertView, R.id.item_store_coupon_tv), coupon.getCouponName());
            }
            return convertView;
        }

    }

}
