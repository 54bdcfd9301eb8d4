/*
 * Shows the result of an order payment or an exchange after asking the server whether the order is
 * paid. onCreate runs initView, which creates the order presenter, and then initData, which reads
 * the page type and order number and sends the first query. The response code decides the path:
 * 000 fills the success page, 001 retries through the handler every 1500 ms, 002 hands the
 * overpaid amount to PayFailedActivity, and any other code shows a toast. The callback stores
 * orderId, refundMethod and moneyId in fields that the click handler reads later, and onDestroy
 * removes any queued retry.
 */
package app.zalletix.a15509.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.pay.model.PaySuccessModel;
import app.zalletix.a15509.product.model.GoodsModel;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 支付完成界面：
 * 1.点击订单详情，进入订单详情界面；
 * 2.点击继续购物，关闭当前界面；
 */

public class PaySucceedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All three recommended-goods images use these options, which are built from the default
     * square drawable.
     */
    private DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_square);

    /**
     * 0 means an order payment page; any other value shows the exchange layout and skips the order
     * details.
     */
    private int pageType = 0;
    private String orderNo = "";
    private String orderId = "";
    final Handler handler = new Handler();
    public int runCount = 0;
    /**
     * Only responses coded 000 or 002 set this; the polling runnable reads it to decide whether to
     * post itself again.
     */
    public boolean isSucceed = false;
    /**
     * A value of 1 makes the excess-payment link open the refund application, and any other value
     * opens the refund detail list; it also picks the hint wording.
     */
    private int refundMethod;//退款方式
    public int moneyId;
    private OrderContract.Presenter orderPresenter;

    // 轮询支付结果，直到成功
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The request is asynchronous, so the isSucceed check below reflects responses already
            // received, not the one just requested.
            getPaySuccessInfo();
            if (isSucceed) {
                handler.removeCallbacks(this);
            } else {
                // The runnable keeps reposting every 1500 ms until a 000 or 002 response sets
                // isSucceed, and runCount counts each repost.
                handler.postDelayed(this, 1500);
                runCount++;
            }
        }

    };
    public TextView tvExcessPaymentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pay_succeed, R.layout.title_toolbar);
        initView();
        initData();
    }


    public void initView() {
        tvExcessPaymentText = (TextView) findViewById(R.id.tv_excessPaymentText);
        // This must run before initData, because getPaySuccessInfo calls through this presenter.
        orderPresenter = new OrderPresenter(this);
    }

    public void initData() {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", 0);
        // The order number is sent with the customer id in every query, and pageType chooses which
        // layout initPage shows.
        orderNo = intent.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO");
        getPaySuccessInfo();
    }

    //支付成功信息
    public void getPaySuccessInfo() {
        // When no user is logged in, no request is made, so the page stays unfilled and no polling
        // starts.
        if (AppSession.isLoggedIn()) {
            Map<String, String> params = new ArrayMap<>();
            params.put("CustomerId", "" + AppSession.currentCustomerId());
            params.put("OrderNo", orderNo);
            orderPresenter.getPaySuccessInfo(params, new BaseCallBack.LoadObjectCallback() {

                @Override
                public void onLoadedSuccess(Object... objs) {
                    // objs holds the model at index 0 and the status code at index 1; a message at
                    // index 2 is read only for unrecognised codes.
                    PaySuccessModel paySuccessModel = (PaySuccessModel) objs[0];
                    String code = objs[1].toString();
                    // 000: 支付成功；001: 支付中，稍后重试；002: 超付，进入支付失败页面
                    if (paySuccessModel != null) {
                        refundMethod = paySuccessModel.getRefundMethod();
                        if ("000".equals(code)) {
                            isSucceed = true;
                            orderId = paySuccessModel.getOrderId();
                            // Exchange pages skip the order details, the store code and the
                            // recommendations, but both page types reach initPage.
                            if (pageType == 0) {
                                initPaySucceedMessage(paySuccessModel);
                                showIsStorePick(paySuccessModel);
                                initFavorGoods(paySuccessModel.getFavorItemList());
                            }
                            initPage();

                        } else if ("001".equals(code)) {
                            // The payment is still in progress, so the query runs again in 1500 ms
                            // through the same runnable that the polling loop reposts.
                            handler.postDelayed(runnable, 1500);
                        } else if ("002".equals(code)) {
                            // Overpayment also ends polling; the order id, money id, refund amount
                            // and refund method are forwarded to the failed-payment page.
                            isSucceed = true;
                            int orderIdValue = NumberUtils.toInt(paySuccessModel.getOrderId());
                            moneyId = paySuccessModel.getMoneyId();
                            double paymoney = paySuccessModel.getRefundMoney();
                            startPayFailed(orderIdValue, moneyId, paymoney, refundMethod);
                        } else {
                            ToastUtils.show(PaySucceedActivity.this, objs[2].toString());
                        }
                    }
                }

                @Override
                public void onLoadedFail() {
                    // Removing any pending copy first means a failed request leaves only one retry
                    // queued for this call.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1500);
                }

            });
        }

    }

    private void showIsStorePick(PaySuccessModel paySuccessModel) {
        TextView tvMindPaySucceed = (TextView) findViewById(R.id.tv_mind_pay_succeed);
        TextView storeCode = (TextView) findViewById(R.id.pay_succeed_store_code_tv);
        TextView storeCodeCheck = (TextView) findViewById(R.id.pay_succeed_store_code_check_tv);
        // With no pick-up code only the plain reminder is shown; otherwise the code and its check
        // link replace it.
        if (StringUtils2.isEmpty(paySuccessModel.getStorePickedUpCode())) {
            tvMindPaySucceed.setVisibility(View.VISIBLE);
            storeCode.setVisibility(View.GONE);
            storeCodeCheck.setVisibility(View.GONE);
        } else {
            storeCodeCheck.setVisibility(View.VISIBLE);
            storeCode.setVisibility(View.VISIBLE);
            tvMindPaySucceed.setVisibility(View.GONE);
            String codeText = "您的门店自提码为" + paySuccessModel.getStorePickedUpCode();
            // The prefix 您的门店自提码为 is eight characters long, so highlighting from 8 to the end
            // colours only the code: for code 5821 the text has 12 characters and characters 8 to
            // 12 are coloured.
            storeCode.setText(StringUtils2.highlight(codeText, "#ffa72d", 8, codeText.length()));
            // The check link opens the same order detail as the order button, using the orderId
            // stored from the 000 response.
            storeCodeCheck.setOnClickListener(this);
        }
    }

    //支付成功信息
    private void initPaySucceedMessage(PaySuccessModel paySuccessModel) {

        //退款标示是否显示
        if (paySuccessModel.getIsExcessPayment() == 1) {
            // Only when the excess-payment flag equals 1 does the text become visible and
            // clickable; otherwise its visibility is left as the layout sets it.
            tvExcessPaymentText.setVisibility(View.VISIBLE);
            tvExcessPaymentText.setOnClickListener(this);
            //按退款方式显示提示文字
            String text = "";
            if (paySuccessModel.getRefundMethod() == 1) {
                text = "订单实际金额已修改，多余的支付金额将退款。请及时完善退款信息>>";
            } else {
                text = "订单实际金额已修改，多余的支付金额将退款。请及时查看>>";
            }
            SpannableString spannableString = new SpannableString(text);
            // Both messages share the same 21-character prefix that ends with the full stop, so
            // the colour span starts at the call to action after it.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA72D")), 21, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExcessPaymentText.setText(spannableString);
        }
        TextView tv = (TextView) findViewById(R.id.tv_orderid_pay_succeed);
        tv.setText("订单编号：" + paySuccessModel.getOrderNo());

        tv = (TextView) findViewById(R.id.tv_money_pay_succeed);
        tv.setText("订单金额：\u00a5" + paySuccessModel.getPayment());

        tv = (TextView) findViewById(R.id.tv_points_pay_succeed);
        tv.setText("购物积分：" + paySuccessModel.getPointNum());

        tv = (TextView) findViewById(R.id.tv_mind2_pay_succeed);
        tv.setText("提示：购物积分将在发货7天后发放至您的" + getResources().getString(R.string.app_name) + "账户。");

    }

    //初始化首页
    public void initPage() {

        LinearLayout llytOrderSucceed = (LinearLayout) findViewById(R.id.llyt_order_succeed);
        LinearLayout llytExchangeSucceed = (LinearLayout) findViewById(R.id.llyt_exchange_succeed);

        // Only one of the two layouts is made visible, and only its two buttons get listeners, so
        // the other layout's buttons do nothing.
        if (pageType == 0) // 订单支付成功后跳转
        {
            setTitle("支付成功");
            llytOrderSucceed.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_order_pay_succeed).setOnClickListener(this);
            findViewById(R.id.btn_shopping_pay_succeed).setOnClickListener(this);
        } else    //兑换成功后
        {
            setTitle("兑换成功");
            llytExchangeSucceed.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_OrderDetail).setOnClickListener(this);
            findViewById(R.id.btn_ShowOtherProduct).setOnClickListener(this);
        }

    }

    //进入支付失败页面
    public void startPayFailed(int orderId, int moneyId, double Payment, int refundMethod) {
        Intent it = new Intent();
        it.putExtra("order_id", orderId);
        it.putExtra("money_id", moneyId);
        // The payment goes as a string, so 12.5 becomes "12.5", while the ids and the refund
        // method go as ints.
        it.putExtra("Payment", "" + Payment);
        it.putExtra("refundMethod", refundMethod);
        it.setClass(this, PayFailedActivity.class);
        startActivity(it, true);
        finishAnimation();
    }

    /**
     * 初始化推荐的商品
     */
    protected void initFavorGoods(List<GoodsModel> goodsModelList) {

        TextView tvGoodsOne = (TextView) findViewById(R.id.tv_goodsone_pay_succeed);
        TextView tvGoodsTwo = (TextView) findViewById(R.id.tv_goodstwo_pay_succeed);
        TextView tvGoodsThree = (TextView) findViewById(R.id.tv_goodsthree_pay_succeed);

        TextView tvPriceOne = (TextView) findViewById(R.id.tv_priceone_pay_succeed);
        TextView tvPriceTwo = (TextView) findViewById(R.id.tv_pricetwo_pay_succeed);
        TextView tvPriceThree = (TextView) findViewById(R.id.tv_pricethree_pay_succeed);

        ImageView imgOne = (ImageView) findViewById(R.id.img_goodsone_pay_succeed);
        ImageView imgTwo = (ImageView) findViewById(R.id.img_goodstwo_pay_succeed);
        ImageView imgThree = (ImageView) findViewById(R.id.img_goodsthree_pay_succeed);

        RelativeLayout rlOne = (RelativeLayout) findViewById(R.id.rl_goodsone_pay_succeed);
        RelativeLayout rlTwo = (RelativeLayout) findViewById(R.id.rl_goodstwo_pay_succeed);
        RelativeLayout rlThree = (RelativeLayout) findViewById(R.id.rl_goodsthree_pay_succeed);
        // Listeners are set on all three rows even when fewer goods arrive; a row left unfilled
        // has no goods tag, and gotoGoodsDetail then does nothing.
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        rlThree.setOnClickListener(this);


        // A null or empty list leaves all three rows as the layout defines them. With two goods,
        // rows one and two are filled and row three is untouched.
        if (goodsModelList != null && goodsModelList.size() > 0) {

            rlOne.setVisibility(View.VISIBLE);
            GoodsModel goodsModel = goodsModelList.get(0);
            rlOne.setTag(goodsModel);
            tvGoodsOne.setText(goodsModel.getTitle());

            // The member price is shown when it is above zero; otherwise the regular price is
            // shown.
            if (goodsModel.getMemberPrice() > 0) {
                tvPriceOne.setText("" + goodsModel.getMemberPrice());
            } else {
                tvPriceOne.setText("" + goodsModel.getPrice());
            }

            ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), imgOne, options);

            if (goodsModelList.size() > 1) {
                rlTwo.setVisibility(View.VISIBLE);
                goodsModel = goodsModelList.get(1);
                rlTwo.setTag(goodsModel);
                tvGoodsTwo.setText(goodsModel.getTitle());

                if (goodsModel.getMemberPrice() > 0) {
                    tvPriceTwo.setText("" + goodsModel.getMemberPrice());
                } else {
                    tvPriceTwo.setText("" + goodsModel.getPrice());
                }

                ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), imgTwo, options);
            }

            if (goodsModelList.size() > 2) {
                rlThree.setVisibility(View.VISIBLE);
                goodsModel = goodsModelList.get(2);
                rlThree.setTag(goodsModel);
                tvGoodsThree.setText(goodsModel.getTitle());

                if (goodsModel.getMemberPrice() > 0) {
                    tvPriceThree.setText("" + goodsModel.getMemberPrice());
                } else {
                    tvPriceThree.setText("" + goodsModel.getPrice());
                }

                ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), imgThree, options);
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_excessPaymentText://多付信息
                // moneyId and refundMethod come from the latest response, and moneyId is passed on
                // as a string.
                if (refundMethod == 1) {
                    ActivityNavigator.openRefundApplyWithFlags(this, 4, "" + moneyId, true, true);
                } else {
                    ActivityNavigator.openRefundDetailList(this, "" + moneyId, true, false);
                }

                break;
            case R.id.pay_succeed_store_code_check_tv:
                ActivityNavigator.openOrderDetail(this, orderId, "0", false);
                break;
            case R.id.btn_order_pay_succeed:  //订单详情
                ActivityNavigator.openOrderDetail(this, orderId, "0", false);

                break;
            case R.id.btn_shopping_pay_succeed:  //继续购物
                finishAnimation();
                break;
            case R.id.rl_goodsone_pay_succeed:
            case R.id.rl_goodstwo_pay_succeed:
            case R.id.rl_goodsthree_pay_succeed:

                // initFavorGoods set this tag to the row's goods model.
                GoodsModel goodsModel = (GoodsModel) v.getTag();
                gotoGoodsDetail(goodsModel);

                break;
            case R.id.btn_OrderDetail: //兑换订单详情
                ActivityNavigator.openOrderDetail(this, orderId, "0", false);
                break;
            case R.id.btn_ShowOtherProduct: //显示更多商品
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this, IntegralParadiseActivity.class);
                startActivity(intent, true);
                break;

        }
    }

    private void gotoGoodsDetail(GoodsModel goodsModel) {
        if (goodsModel != null) {
            // Integer.parseInt throws NumberFormatException when the local item id is null or not
            // numeric.
            ActivityNavigator.openProDetail(this, Integer.parseInt(goodsModel.getLocalItemId()), goodsModel.getStoreId());
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued poll so the runnable does not query again after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
