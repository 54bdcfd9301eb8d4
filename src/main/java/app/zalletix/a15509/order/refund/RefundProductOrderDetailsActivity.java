/*
 * Shows one return-goods request and lets the buyer act on it. onCreate reads "return_goods_id"
 * from the intent and asks OrderPresenter for the record. A successful load stores the order, and
 * loadData fills every section from returnGoodsStatus, then fetches the refund account and, when
 * the status is 1, the express info that fills the express and return-address sections. Click
 * handlers open related screens with the loaded order. EventBus events reload the whole record,
 * the express info or the refund account. Cancelling goes through a confirm dialog, submits, posts
 * list refresh events and redraws the page locally as cancelled.
 */
package app.zalletix.a15509.order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.RefundAccountUpdateEvent;
import app.zalletix.a15509.common.event.ReturnGoodsDetailRefreshEvent;
import app.zalletix.a15509.common.event.ReturnGoodsExpressRefreshEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.adapter.IconGridAdapter;
import app.zalletix.a15509.order.adapter.OrderProductAdapter;
import app.zalletix.a15509.order.logistics.ExpressInfoActivity;
import app.zalletix.a15509.order.logistics.ModifyExpressInfoActivity;
import app.zalletix.a15509.order.model.ExpressInfoModel;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import com.android.wsldy.api.RemoteManager;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.OrderAmountUtil;
import com.android.wsldy.util.RefundStatusUtil;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.umeng.analytics.MobclickAgent;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退货详情
 */

public class RefundProductOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must be created before initData, because every request on this screen is sent through it.
     */
    private OrderContract.Presenter mPresenter;

    /**
     * Null until the first successful load. Each later load replaces it, and cancelApply edits it
     * in place before redrawing.
     */
    private OrderModel order;
    /**
     * Set only by the express-info callback. It is passed to the modify-express screen as is, so
     * that screen can receive null when no express info has loaded.
     */
    private ExpressInfoModel mExpressInfoModel;
    /**
     * Filled by getRefundMode. The refund-type entry does nothing while this is still null.
     */
    private RefundAccountModel mRefundAccountModel;  //退款方式
    /**
     * Created on the first cancel tap and reused for later taps.
     */
    private ConfirmOrTipDialog mCancelOrderDialog;//取消弹窗
    /**
     * Formats amounts with two decimals, e.g. 35.5 becomes "35.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stays -1 until loadData copies it from the order. Every init* method reads this field to
     * decide what is visible.
     */
    private int returnGoodsStatus = -1;
    /**
     * Taken from the intent extra "return_goods_id" and reused by every full reload.
     */
    private String goodsId;
    /**
     * Collapsible goods panel, shown or hidden by a tap on goodsMessageTv.
     */
    private RelativeLayout goodsMessageRl;
    private TextView goodsMessageTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up first, then the presenter is built, and only then does initData
        // send the first request through it.
        super.onCreate(savedInstanceState, R.layout.activity_refund_goods_detail, R.layout.title_toolbar);
        initView();
        mPresenter = new OrderPresenter(this);
        initData();
        registerEventBus();
    }

    public void initView() {
        setTitle("退货详情");
        goodsMessageRl = (RelativeLayout) findViewById(R.id.activity_refund_goods_detail_goods_message_rl);
        goodsMessageTv = (TextView) findViewById(R.id.activity_refund_goods_detail_goods_message_tv);
        // Taps on this header toggle the goods panel in onClick.
        goodsMessageTv.setOnClickListener(this);
    }

    private void initHead() {
        //状态
        TextView statusTv = (TextView) findViewById(R.id.activity_refund_goods_detail_status_tv);
        //商家备注/取消原因
        TextView backRemarkTv = (TextView) findViewById(R.id.activity_refund_goods_detail_back_remark_tv);
        // The status label always comes from RefundStatusUtil, whatever the status value.
        statusTv.setText(RefundStatusUtil.getStatusText(returnGoodsStatus));
        if (returnGoodsStatus == 1) { //商家已同意退货
            backRemarkTv.setVisibility(View.VISIBLE);
            backRemarkTv.setText("商家已同意您的退货申请，请按照商品寄回地址邮寄退货商品，并填写退货物流信息。");
        } else if (returnGoodsStatus == 3 && !StringUtils2.isEmpty(order.getRefundRejectReason())) {
            backRemarkTv.setVisibility(View.VISIBLE);
            backRemarkTv.setText("取消原因：" + order.getRefundRejectReason());
        } else {
            backRemarkTv.setVisibility(View.GONE);
        }
    }

    private void initRefundRecord() {
        //退款记录
        TextView refundRecordTv = (TextView) findViewById(R.id.activity_refund_goods_detail_refund_record_tv);
        refundRecordTv.setOnClickListener(this);
        View refundRecordBorderView = findViewById(R.id.refund_record_border_view);
        // The money id arrives as a string and is parsed here; only a positive result counts as an
        // existing refund record.
        int moneyId = NumberUtils.toInt(order.getMoneyId());
        // Read from the launching intent, so the entry stays hidden when this screen was opened
        // from the refund-order list.
        boolean fromRefundOrder=getIntent().getBooleanExtra("IS_FROM_REFUND_ORDER",false);//如果是从退款单列表过来的不显示这个
        Log.d("will","isFromRefundOrder:"+fromRefundOrder);
        // All three conditions must hold, e.g. moneyId 15, status 2 and not opened from the refund
        // list gives a visible entry.
        if (moneyId > 0 && order.getReturnGoodsStatus() == 2&&!fromRefundOrder) {
            refundRecordTv.setVisibility(View.VISIBLE);
            refundRecordBorderView.setVisibility(View.VISIBLE);
        } else {
            refundRecordTv.setVisibility(View.GONE);
            refundRecordBorderView.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from the express-info callback, which runs only when the status is 1.
     */
    private void initReceiverInfo(ExpressInfoModel model) {
        //返回信息相关
        View backInfoLl = findViewById(R.id.activity_refund_goods_detail_back_info_ll);
        //收件人
        TextView receiversTv = (TextView) findViewById(R.id.activity_refund_goods_detail_receivers_tv);
        //电话
        TextView receiversPhoneTv = (TextView) findViewById(R.id.activity_refund_goods_detail_receivers_phone_tv);
        //地址
        TextView receiversAddressTv = (TextView) findViewById(R.id.activity_refund_goods_detail_receivers_address_tv);
        //收货人备注
        TextView receiverRemarkTv = (TextView) findViewById(R.id.activity_refund_goods_detail_receivers_receiver_remark_tv);
        //退货商品寄回地址 信息: 状态为商家已同意退货的时候
        if (returnGoodsStatus == 1) {
            // The return-address block appears only for status 1. It is filled from the
            // express-info response, not from the order.
            backInfoLl.setVisibility(View.VISIBLE);
            StringUtils2.setText(receiversTv, model.getReceiverName());
            StringUtils2.setText(receiversPhoneTv, model.getReceiverMobile());
            StringUtils2.setText(receiversAddressTv, model.getReceiverAddress());
            //收货人备注
            if (StringUtils2.isEmpty(model.getReceiverRemark())) {
                receiverRemarkTv.setVisibility(View.GONE);
            } else {
                receiverRemarkTv.setVisibility(View.VISIBLE);
                StringUtils2.setText(receiverRemarkTv, "退货说明：" + model.getReceiverRemark());
            }

        } else {
            backInfoLl.setVisibility(View.GONE);
        }

    }

    private void initExpressMessage(ExpressInfoModel model) {
        //客户的退货快递信息
        //备注
        TextView commentTv = (TextView) findViewById(R.id.activity_refund_goods_detail_comment_tv);
        //修改
        TextView modifyExpressTv = (TextView) findViewById(R.id.activity_refund_goods_detail_modify_express_tv);
        modifyExpressTv.setOnClickListener(this);
        //填写物流信息
        TextView writeExpressInfoTv = (TextView) findViewById(R.id.activity_refund_goods_detail_write_express_info_tv);
        writeExpressInfoTv.setOnClickListener(this);
        //退货快递
        TextView receiversExpressTv = (TextView) findViewById(R.id.activity_refund_goods_detail_receivers_express_tv);
        //快递信息
        View expressMainLl = findViewById(R.id.activity_refund_goods_detail_express_main_ll);
        //快递单号
        TextView oddNumTv = (TextView) findViewById(R.id.activity_refund_goods_detail_odd_num_tv);

        // Without express info or an express number, only the "write express" entry shows. Once a
        // number exists, the details and the "modify" entry show instead. Both entries open the
        // same screen in onClick.
        if (model == null || StringUtils2.isEmpty(model.getExpressNo())) {
            expressMainLl.setVisibility(View.GONE);
            writeExpressInfoTv.setVisibility(View.VISIBLE);
            modifyExpressTv.setVisibility(View.GONE);
        } else {
            expressMainLl.setVisibility(View.VISIBLE);
            writeExpressInfoTv.setVisibility(View.GONE);
            modifyExpressTv.setVisibility(View.VISIBLE);
            // The four-argument setText colours the text from the end of the prefix onward.
            setText(receiversExpressTv, model.getExpressName(), "退货快递：", "#444444");
            setText(oddNumTv, model.getExpressNo(), "快递单号：", "#444444");
            commentTv.setText(model.getRemark());
        }
    }

    private void initBackInfo() {
        //退货信息相关
        //退货信息
        TextView backInfoTv = (TextView) findViewById(R.id.activity_refund_goods_detail_back_info_tv);
        backInfoTv.setOnClickListener(this);
        View backInfoBorderView = findViewById(R.id.back_info_border_view);
        // The back-info entry and its border are shown only for status 2.
        if (returnGoodsStatus == 2) {
            backInfoBorderView.setVisibility(View.VISIBLE);
            backInfoTv.setVisibility(View.VISIBLE);
        } else {
            backInfoBorderView.setVisibility(View.GONE);
            backInfoTv.setVisibility(View.GONE);
        }

        //预计退款金额
        TextView backMoneyTv = (TextView) findViewById(R.id.activity_refund_goods_detail_back_money_tv);
        // 7 is the length of the label "预计退款金额：", the same split point the four-argument setText
        // takes from its prefix length.
        backMoneyTv.setText(StringUtils2.getColoredText("预计退款金额：￥" + order.getBackMoney(), "#444444", 7));
        //退货原因
        TextView backReasonTv = (TextView) findViewById(R.id.activity_refund_goods_detail_back_reason_tv);
        setText(backReasonTv, order.getBackReason(), "退货原因：", "#444444");
        //凭证相关
        ExactlyGridView certificateEgv = (ExactlyGridView) findViewById(R.id.activity_refund_goods_detail_certificate_egv);
        LinearLayout certificateLl = (LinearLayout) findViewById(R.id.activity_refund_goods_detail_certificate_ll);
        String[] picInfoList = order.getPicInfoList();
        // The voucher grid appears only for a non-null, non-empty picture array; otherwise the
        // grid and its container are both hidden.
        if (picInfoList != null && picInfoList.length > 0) {
            certificateLl.setVisibility(View.VISIBLE);
            certificateEgv.setVisibility(View.VISIBLE);
            certificateEgv.setAdapter(new IconGridAdapter(this, picInfoList));
        } else {
            certificateLl.setVisibility(View.GONE);
            certificateEgv.setVisibility(View.GONE);
        }

        //备注
        TextView remarkTv = (TextView) findViewById(R.id.activity_refund_goods_detail_remark_tv);
        TextView remarkDesTv = (TextView) findViewById(R.id.activity_refund_goods_detail_remark_des_tv);
        // The remark and its caption are shown or hidden together, depending on whether the buyer
        // left a remark.
        if (!StringUtils2.isEmpty(order.getBackRemark())) {
            remarkDesTv.setVisibility(View.VISIBLE);
            remarkTv.setVisibility(View.VISIBLE);
            remarkTv.setText(order.getBackRemark());
        } else {
            remarkDesTv.setVisibility(View.GONE);
            remarkTv.setVisibility(View.GONE);
        }
        //申请时间
        TextView applyTimeTv = (TextView) findViewById(R.id.activity_refund_goods_detail_apply_time_tv);
        setText(applyTimeTv, order.getApplyTime(), "申请时间：", "#444444");
        TextView modeTypeTv = (TextView) findViewById(R.id.activity_refund_goods_detail_refund_type_tv);
        // The refund-type entry always gets a listener. onClick acts on it only once the refund
        // account has loaded.
        modeTypeTv.setOnClickListener(this);
    }

    private void initGoodsInfo() {
        ExactlyListView goodsListView = (ExactlyListView) findViewById(R.id.activity_refund_goods_detail_goods_message_elv);
        OrderProductAdapter adapter = new OrderProductAdapter(this);
        // Without an item list the adapter is never attached, so the list stays empty.
        if (order.getItemList() != null) {
            adapter.setOrderGoodsModels(order.getItemList(), 1);
            goodsListView.setAdapter(adapter);
        }
        //实付款
        TextView paymentTv = (TextView) findViewById(R.id.activity_refund_goods_detail_payment_tv);
        double totalAmount = OrderAmountUtil.calculateAmount(order, 2);
        // A zero or negative result shows "￥0.00", e.g. 35.5 shows "￥35.50".
        if (totalAmount > 0) {
            paymentTv.setText("￥" + df.format(totalAmount));
        } else {
            paymentTv.setText("￥0.00");
        }
        //订单编号
        TextView serialTv = (TextView) findViewById(R.id.activity_refund_goods_detail_serial_tv);
        setText(serialTv, order.getTradeNo(), "订单编号：");
    }

    private void initActionView() {
        TextView cancelTv = (TextView) findViewById(R.id.activity_refund_goods_detail_cancel_tv);
        cancelTv.setOnClickListener(this);
        TextView modifyTv = (TextView) findViewById(R.id.activity_refund_goods_detail_modify_tv);
        modifyTv.setOnClickListener(this);
        //cancel button and modify button
        View paymentLl = findViewById(R.id.activity_refund_goods_detail_payment_ll);
        View actionBorderView = findViewById(R.id.return_goods_action_border_view);
        // The cancel and modify row (paymentLl) shows only for status 0. The listeners are
        // attached in every case but are unreachable while the row is hidden.
        if (returnGoodsStatus == 0) {
            paymentLl.setVisibility(View.VISIBLE);
            actionBorderView.setVisibility(View.VISIBLE);
        } else {
            paymentLl.setVisibility(View.GONE);
            actionBorderView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文字
     */
    private void setText(TextView textView, String text, String oldText) {
        // With empty text the prefix is shown alone, e.g. "订单编号：" for a null trade number.
        if (!StringUtils2.isEmpty(text)) {
            textView.setText(oldText + text);
        } else {
            textView.setText(oldText);
        }


    }

    /**
     * 设置特殊的文字：部分颜色不一样
     */
    private void setText(TextView textView, String text, String oldText, String colorString) {
        if (!StringUtils2.isEmpty(text)) {
            // The colour split point is the prefix length, e.g. 5 for "退货原因：", so only the value
            // after the label is coloured.
            textView.setText(StringUtils2.getColoredText(oldText + text, colorString, oldText.length()));
        } else {
            textView.setText(oldText);
        }


    }

    public void initData() {
        // This is the only place goodsId is set; later refreshes reuse it.
        goodsId = getIntent().getStringExtra("return_goods_id");
        getReturnGoodsInfoByGoodsId();
    }

    private void getReturnGoodsInfoByGoodsId() {
        // The request is sent only for a non-empty id that parses to a positive integer. Otherwise
        // nothing loads and the status stays -1.
        if (!StringUtils2.isEmpty(goodsId) && NumberUtils.toInt(goodsId) > 0) {
            Map map = new HashMap();
            map.put("CustomerId", "" + AppSession.currentCustomerId());
            map.put("GoodsId", goodsId);
            // Success stores the returned order and redraws everything. Failure is ignored, so the
            // previous order stays on screen.
            mPresenter.getReturnGoodsInfoByGoodsId(map, new BaseCallBack.LoadCallback() {
                @Override
                public void onLoadedFail(Object o) {
                    handleOrderLoadFailed((OrderModel) o);
                }

                @Override
                public void onLoadedSuccess(Object o) {
                    handleOrderLoaded((OrderModel) o);
                }

                public void handleOrderLoaded(OrderModel orderModel) {
                    order = orderModel;
                    loadData();
                }

                public void handleOrderLoadFailed(OrderModel orderModel) {

                }
            });
        }


    }

    private void loadData() {
        // A null order from the callback leaves the screen as it was.
        if (order != null) {
            // This must be copied before the init* calls, because each of them reads the field
            // rather than the order.
            returnGoodsStatus = order.getReturnGoodsStatus();
            initHead();
            initRefundRecord();
            initBackInfo();
            initGoodsInfo();
            initActionView();
            View expressTitleRl = findViewById(R.id.activity_refund_goods_detail_express_title_rl);
            // Express info is requested only for status 1. For other statuses the express title is
            // hidden and the express section is not refilled.
            if (returnGoodsStatus == 1) {
                expressTitleRl.setVisibility(View.VISIBLE);
                getExpressInfo();
            } else {
                expressTitleRl.setVisibility(View.GONE);
            }
            // The refund account is fetched again on every load, including the redraw after a
            // local cancel.
            getRefundMode();
        }

    }

    /**
     * 获取当前用户的退款方式
     */
    private void getRefundMode() {
        RequestParams params = new RequestParams();
        Map map = new HashMap();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        // The account is looked up by return-goods id, with OrderType "1".
        map.put("OrderType", "1");
        map.put("TypeId", order.getGoodsId());
        params.setParams(map);
        mPresenter.getCustomerRefundAccount(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object o) {
                handleRefundAccountLoadFailed((RefundAccountModel) o);
            }

            @Override
            public void onLoadedSuccess(Object o) {
                // A failed load keeps whatever account was stored before.
                handleRefundAccountLoaded((RefundAccountModel) o);
            }

            public void handleRefundAccountLoaded(RefundAccountModel refundAccountModel) {
                mRefundAccountModel = refundAccountModel;
            }

            public void handleRefundAccountLoadFailed(RefundAccountModel refundAccountModel) {

            }
        });
    }

    /**
     * 退货商品物流信息查询
     */
    private void getExpressInfo() {
        Map map = new HashMap();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        // Both the trade id and the return-goods id come from the loaded order, so this needs
        // order to be set.
        map.put("OrderId", order.getTradeId());
        map.put("ReturnGoodsId", order.getGoodsId());
        mPresenter.getExpressInfoByOrderId(map, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object o) {
                handleExpressInfoLoadFailed((ExpressInfoModel) o);
            }

            @Override
            public void onLoadedSuccess(Object o) {
                handleExpressInfoLoaded((ExpressInfoModel) o);
            }

            // The express section is drawn first, then the return-address block, both from the
            // same response.
            public void handleExpressInfoLoaded(ExpressInfoModel expressInfoModel) {
                mExpressInfoModel = expressInfoModel;
                initExpressMessage(mExpressInfoModel);
                initReceiverInfo(mExpressInfoModel);
            }

            public void handleExpressInfoLoadFailed(ExpressInfoModel expressInfoModel) {

            }
        });

    }

    /**
     * 取消申请
     */
    private void cancelApply() {
        RequestParams params = new RequestParams();
        Map map = new HashMap();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        map.put("OrderId", order.getTradeId());
        // Reason and voucher fields are sent empty; ReturnType "1" together with the return-goods
        // id marks this request as a cancellation of that return.
        map.put("ReasonId", "");//退货原因编号
        map.put("PicInfo", "");//凭证图片
        map.put("ReturnType", "1");
        map.put("ReturnGoodsId", order.getGoodsId());
        map.put("BusinessId", "");
        // This local model hides the field of the same name, so the account values sent come from
        // a fresh RefundAccountModel and not from the loaded refund account.
        RefundAccountModel mRefundAccountModel = new RefundAccountModel();
        map.put("RefundAccountType", mRefundAccountModel.getAccountType() + "");
        map.put("AlipayAccount", mRefundAccountModel.getAlipayAccount());//开户支付宝
        map.put("AlipayRealName", mRefundAccountModel.getAlipayRealName());
        map.put("BankRealName", mRefundAccountModel.getBankRealName());//账户姓名
        map.put("BankName", mRefundAccountModel.getBankName());//开户银行
        map.put("BankCardNo", mRefundAccountModel.getBankCardNo());//开户银行账号
        params.setParams(map);
        mPresenter.submitApplyReturnGoods(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                // Refreshes order lists 0 and 5, and reports result code 9 to any caller that
                // started this screen for a result.
                EventBusHelper.post(new OrderListRefreshEvent(0));
                EventBusHelper.post(new OrderListRefreshEvent(5));
                setResult(9);
                // The page is redrawn locally as status 3 with a buyer-cancel reason instead of
                // refetching. The header then shows that reason, and the action row and express
                // title are hidden.
                order.setReturnGoodsStatus(3);
                order.setRefundRejectReason("买家取消退货");
                loadData();
            }

            @Override
            public void onFail() {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tied to this activity, so no callback redraws views after it is
        // gone.
        RemoteManager.getInstance().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the customer session when it is missing, because request parameters read the
        // current customer id.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresgReturnGoodsDetail(ReturnGoodsDetailRefreshEvent returnGoodsDetailUpdateEvent) {
        // Repeats the full load with the stored goodsId, redrawing every section.
        getReturnGoodsInfoByGoodsId();
    }

    /**
     * 刷新快递信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshReturnGoodsExpressInfo(ReturnGoodsExpressRefreshEvent returnGoodsExpressRefreshEvent) {
        // Reloads only the express info; its callback redraws the express and address sections.
        getExpressInfo();
    }

    // 账户信息更新 退款方式更新
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventMainThread(RefundAccountUpdateEvent refundAccountUpdateEvent) {
        // Refetches the refund account so the refund-type screen receives the updated model.
        getRefundMode();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_refund_goods_detail_refund_record_tv: //退款记录
                Intent refundOrderDetailIntent = new Intent(RefundProductOrderDetailsActivity.this, RefundOrderDetailActivity.class);
                // Passes the money id and marks that the refund-order screen was opened from this
                // detail page.
                refundOrderDetailIntent.putExtra("money_id", order.getMoneyId());
                refundOrderDetailIntent.putExtra("FROM_RETURN_GOODS_DETAIL", true);
                startActivity(refundOrderDetailIntent, false);
                break;
            case R.id.activity_refund_goods_detail_back_info_tv: //退货信息
                Intent expressInfo = new Intent(RefundProductOrderDetailsActivity.this, ExpressInfoActivity.class);
                expressInfo.putExtra("model_order", order);
                startActivity(expressInfo, false);
                break;
            case R.id.activity_refund_goods_detail_write_express_info_tv://填写物流信息
            // Both the write and modify entries share this screen; mExpressInfoModel is null when
            // no express info has loaded.
            case R.id.activity_refund_goods_detail_modify_express_tv: //修改快递信息
                Intent modifyExpressInfo = new Intent(RefundProductOrderDetailsActivity.this, ModifyExpressInfoActivity.class);
                modifyExpressInfo.putExtra("model_order", order);
                modifyExpressInfo.putExtra("expressInfoModel", mExpressInfoModel);
                startActivity(modifyExpressInfo, false);
                break;
            case R.id.activity_refund_goods_detail_modify_tv: //修改申请
                ActivityNavigator.openRefundApplyForOrder(this, 2, order);
                break;
            case R.id.activity_refund_goods_detail_cancel_tv:
                showCancelApplyDialog();
                break;
            case R.id.activity_refund_goods_detail_refund_type_tv:
                // Does nothing until getRefundMode has stored an account.
                if (mRefundAccountModel != null) {
                    Intent refundTypeIntent = new Intent(RefundProductOrderDetailsActivity.this, RefundTypeActivity.class);
                    refundTypeIntent.putExtra("refund_type_from", 2);
                    refundTypeIntent.putExtra("order_id", order.getTradeId());
                    refundTypeIntent.putExtra("return_goods_id", order.getGoodsId());
                    refundTypeIntent.putExtra("refund_account_model", mRefundAccountModel);
                    refundTypeIntent.putExtra("EXTRA_CUSTOMER_ID", order.getCustomerId());
                    // The refund account can be edited only while the status is 0 or 1.
                    refundTypeIntent.putExtra("EXTRA_ENABLE_MODIFY", returnGoodsStatus == 0 || returnGoodsStatus == 1);
                    startActivity(refundTypeIntent, false);
                }
                break;
            case R.id.activity_refund_goods_detail_goods_message_tv: //商品信息
                // Each tap flips the panel's visibility and swaps the arrow to match: down when
                // collapsed, up when expanded.
                if (goodsMessageRl.getVisibility() == View.VISIBLE) {
                    goodsMessageRl.setVisibility(View.GONE);
                    goodsMessageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                } else {
                    goodsMessageRl.setVisibility(View.VISIBLE);
                    goodsMessageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                break;
        }
    }

    private void showCancelApplyDialog() {
        // The dialog is built once; confirming it always runs cancelApply.
        if (mCancelOrderDialog == null) {
            mCancelOrderDialog = new ConfirmOrTipDialog(RefundProductOrderDetailsActivity.this, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
            mCancelOrderDialog.setTipContent("确定取消退货申请？");
            mCancelOrderDialog.setListener(new ConfirmOrTipDialog.Listener() {
                @Override
                public void cancle() {
                }

                @Override
                public void sure() {
                    cancelApply();
                }
            });
        }
        mCancelOrderDialog.show();
    }
}
