/*
 * Shows one refund order, found by the money_id extra, with its status, remark, amount, reason,
 * time and user remark. It also offers links to the return voucher and the linked order, and
 * buttons to modify or cancel the application. Loading runs in two steps: getRefundInfoByMoneyId
 * stores the first returned order and calls loadOrder, which fills the views and then requests the
 * refund account. Only that request's success builds the cancel and modify buttons and the
 * refund-type box, since they need both models. EventBus events rerun either step, and a
 * successful cancel sets status 2 locally and reruns loadOrder.
 */
package app.zalletix.a15509.order.refund;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.RefreshRefundOrderEvent;
import app.zalletix.a15509.common.event.RefundAccountUpdateEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import app.zalletix.a15509.order.orderdetail.OrderDetailActivity;
import app.zalletix.a15509.order.orderlist.RefundListActivity;
import app.zalletix.a15509.order.widget.RefundTypeView;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.OrderAmountUtil;
import com.android.wsldy.util.RefundStatusUtil;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.ScreenUtil;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退款详情 --查看退款
 */
public class RefundOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Latest order from getRefundInfoByMoneyId, null until the first non-empty result. The setters
     * called from loadOrder run only once it is set.
     */
    private OrderModel order;
    /**
     * Taken from the money_id extra, and used as the key for both the order request and the
     * account request.
     */
    private String moneyId;
    private OrderContract.Presenter mPresenter;
    /**
     * Cancel-confirmation dialog. submitApplyRefund dismisses it on either outcome, so it is
     * expected to have been shown first.
     */
    private AlertDialog alertDialog;
    /**
     * Account from the second request, null until that request succeeds. setModifyBtn checks for
     * null before using it.
     */
    private RefundAccountModel mRefundAccountModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_order_detail, R.layout.title_toolbar);
        initView();
    }

    public void initView() {
        setTitle("退款详情");
        mPresenter = new OrderPresenter(this);
        initData();
        // Subscribes the @Subscribe handlers below, so account updates and refresh events reload
        // the page.
        registerEventBus();
    }

    /**
     * 操作按钮
     */
    private void handleActionLayout() {
        LinearLayout actionLl = (LinearLayout) findViewById(R.id.activity_refund_order_detail_action_ll);
        View borderView = findViewById(R.id.refund_action_border_view);
        // Status 1 and 2 hide the action row and its border, and 3 shows them. Any other status
        // leaves their current visibility.
        switch (order.getRefundStatus()) {
            case 1:
            case 2:
                actionLl.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
                break;
            case 3:
                actionLl.setVisibility(View.VISIBLE);
                borderView.setVisibility(View.VISIBLE);
                break;
        }
        // Hides the actions whatever the status when isEnabledReturnBack is true and either
        // isOrderCancleByPayAccountFail or isExcessPayment is true.
        boolean isShowActionLayout = (order.isEnabledReturnBack() && (order.isOrderCancleByPayAccountFail() || order.isExcessPayment()));
        if (isShowActionLayout) {
            actionLl.setVisibility(View.GONE);
            borderView.setVisibility(View.GONE);
        }
    }

    /**
     * 关联总订单详情
     */
    private void handleContactOrderDetail() {
        TextView tvViewOrder = (TextView) findViewById(R.id.acitivty_refund_order_detail_order_tv);
        tvViewOrder.setOnClickListener(this);
        View orderBorderView = findViewById(R.id.order_border_view);
        boolean isFromRefundList = getIntent().getBooleanExtra("from_refund_list", false);
        // showViewOrder is true only when both goods id and money id parse as positive. The link
        // is shown when the page comes from the refund list without both ids, or when
        // OPEN_REFUND_LIST is set. This method only ever makes it visible; otherwise it keeps its
        // current visibility.
        boolean showViewOrder = NumberUtils.toInt(order.getGoodsId()) > 0 && NumberUtils.toInt(order.getMoneyId()) > 0;
        if ((isFromRefundList && !showViewOrder) || getIntent().getBooleanExtra("OPEN_REFUND_LIST", false)) {
            tvViewOrder.setVisibility(View.VISIBLE);
            orderBorderView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 退货凭证
     */
    private void handleReturnGoodsRecord() {
        TextView mRefundRecord = (TextView) findViewById(R.id.tv_refund_record);
        mRefundRecord.setOnClickListener(this);
        View refundRecordBorderView = findViewById(R.id.refund_record_border_view);
        int returnGoodsId = NumberUtils.toInt(order.getGoodsId());
        boolean isOrderDeatilFromRefundProductOrderDetail = getIntent().getBooleanExtra("FROM_RETURN_GOODS_DETAIL", false);
        // The voucher row needs a non-negative return-goods status, a positive goods id and
        // FROM_RETURN_GOODS_DETAIL not set. If any condition fails, both the row and its border
        // are hidden.
        if (order.getReturnGoodsStatus() >= 0 && returnGoodsId > 0 && !isOrderDeatilFromRefundProductOrderDetail) {
            mRefundRecord.setVisibility(View.VISIBLE);
            refundRecordBorderView.setVisibility(View.VISIBLE);
        } else {
            mRefundRecord.setVisibility(View.GONE);
            refundRecordBorderView.setVisibility(View.GONE);
        }
    }

    /**
     * 退款状态
     */
    private void setRefundStatus() {
        TextView refundStatus = (TextView) findViewById(R.id.tv_refund_status);
        StringUtils2.setText(refundStatus, RefundStatusUtil.getRefundStatusText(order.getRefundStatus()));
    }

    /**
     * 退款标签
     */
    private void setRefundMark() {
        TextView mRefundRemark = (TextView) findViewById(R.id.tv_refund_remark);
        switch (order.getRefundStatus()) {
            case 1://退款已完成
                // Index 3 is just past the three-character prefix 金额￥, so the colour covers only
                // the amount. With refund money 12.5 the format is 金额￥12.5, length 7, so
                // characters 3 to 7 are coloured.
                String format = "金额￥" + order.getRefundMoney();
                mRefundRemark.setText(StringUtils2.colorSpan((format + "已退还至您的退款账户。"), "#f25d56", 3, (format.length())));
                mRefundRemark.setVisibility(View.VISIBLE);
                break;
            case 2://退款已取消
                // A cancelled refund shows the reason line only when a reject reason is present.
                if (!StringUtils2.isEmpty(order.getRefundRejectReason())) {
                    mRefundRemark.setText("取消原因：" + order.getRefundRejectReason());//退款被拒原因
                    mRefundRemark.setVisibility(View.VISIBLE);
                } else {
                    mRefundRemark.setVisibility(View.GONE);
                }
                break;
            default:
                mRefundRemark.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 退款金额
     */
    private void setRefundMoney() {
        TextView tvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        // Offset 5 skips the five-character label 退款金额：, so the colour starts at the amount. The
        // reason and apply-time lines use the same offset for their own five-character labels.
        tvRefundMoney.setText(StringUtils2.colorSpanFrom("退款金额：" + "￥" + order.getRefundMoney(), "#444444", 5));
    }

    /**
     * 退款原因
     */
    private void setRefundReason() {
        TextView tvRefundReason = (TextView) findViewById(R.id.tv_refund_reason);
        // With no reason the view is left untouched and keeps its layout text; the apply-time line
        // below behaves the same way.
        if (!StringUtils2.isEmpty(order.getRefundReason())) {
            tvRefundReason.setText(StringUtils2.colorSpanFrom("退款原因：" + order.getRefundReason(), "#444444", 5));
        }
    }

    /**
     * 申请时间
     */
    private void setApplyTime() {
        TextView mRefundApplyTime = (TextView) findViewById(R.id.tv_refund_apply_time);
        if (!StringUtils2.isEmpty(order.getApplyTime())) {
            mRefundApplyTime.setText(StringUtils2.colorSpanFrom("申请时间：" + order.getApplyTime(), "#444444", 5));
        }
    }


    /**
     * 用户备注
     */
    private void setUserRemark() {
        TextView mRemarkTv = (TextView) findViewById(R.id.activity_refund_order_detail_remark_tv);
        TextView mDesTv = (TextView) findViewById(R.id.activity_refund_order_detail_remark_des_tv);
        // When both goods id and money id parse as positive, the remark and its label are hidden.
        // Otherwise they are shown only for a non-empty remark.
        if (NumberUtils.toInt(order.getGoodsId()) > 0 && NumberUtils.toInt(order.getMoneyId()) > 0) {
            mDesTv.setVisibility(View.GONE);
            mRemarkTv.setVisibility(View.GONE);
        } else {
            if (!StringUtils2.isEmpty(order.getRefundRemark())) {
                mDesTv.setVisibility(View.VISIBLE);
                mRemarkTv.setVisibility(View.VISIBLE);
                mRemarkTv.setText(order.getRefundRemark());
            } else {
                mDesTv.setVisibility(View.GONE);
                mRemarkTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 如果从售后服务退款申请列表过来，则打开售后服务退款列表
     */
    private boolean shouldOpenRefundList() {
        boolean OPEN_REFUND_LIST = getIntent().getBooleanExtra("OPEN_REFUND_LIST", false);
        // With OPEN_REFUND_LIST set, this page finishes and a new refund list opens with the same
        // flag. The returned flag tells finishPage that this already happened.
        if (OPEN_REFUND_LIST) {
            finish();
            Intent intent = new Intent(this, RefundListActivity.class);
            intent.putExtra("OPEN_REFUND_LIST", true);
            startActivity(intent);
        }
        return OPEN_REFUND_LIST;
    }


    /**
     * 取消退款申请按钮
     *
     * @return true 代表显示
     */
    private boolean setCancelBtn() {
        // Returns whether the cancel button is visible, which setModifyBtn uses to size the modify
        // button.
        boolean showCancelBtn = true;
        TextView tvCancel = (TextView) findViewById(R.id.activity_refund_order_detail_cancel_tv);
        tvCancel.setOnClickListener(this);
        // Hidden when either isOrderCancleByPayAccountFail or isExcessPayment is true.
        if (order.isOrderCancleByPayAccountFail() || order.isExcessPayment()) {
            showCancelBtn = false;
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        return showCancelBtn;
    }

    /**
     * 修改申请 或者 完善退款信息
     */
    private void setModifyBtn(boolean showCancelBtn) {
        // Needs both models. It runs from the account-success callback, after loadOrder has set
        // order.
        if (null == order || null == mRefundAccountModel) {
            return;
        }
        TextView tvModify = (TextView) findViewById(R.id.activity_refund_order_detail_modify_tv);
        tvModify.setOnClickListener(this);
        // When isShowModifyBtn is true the button is hidden. Otherwise its label depends on
        // whether OrderAmountUtil counts the account as a balance refund.
        boolean isShowModifyBtn = mRefundAccountModel.isEnableReturnBack() &&
                (order.isOrderCancleByPayAccountFail() || order.isExcessPayment());
        if (isShowModifyBtn) {
            tvModify.setVisibility(View.GONE);
        } else {
            tvModify.setVisibility(View.VISIBLE);
            if (mRefundAccountModel != null && OrderAmountUtil.isBalanceRefund(mRefundAccountModel)) {
                tvModify.setText("完善退款信息");
            } else {
                tvModify.setText("修改申请");
            }
        }
        // The width is 100dp beside a visible cancel button and 180dp when the cancel button is
        // hidden; the layout params are changed in place.
        if (showCancelBtn) {
            tvModify.getLayoutParams().width = ScreenUtil.dpToPx(this, 100);
        } else {
            tvModify.getLayoutParams().width = ScreenUtil.dpToPx(this, 180);
        }
        tvModify.invalidate();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event, ignoring key repeats, and returns false for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishPage();
        }
        return false;
    }

    public void finishPage() {
        // If shouldOpenRefundList has already finished the page and opened the list, the closing
        // animation is skipped.
        if (!shouldOpenRefundList()) {
            finishAnimation();
        }
    }

    /**
     * 修改退款账号成功刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRefundAccountUpdateSuccess(RefundAccountUpdateEvent event) {
        // Reloads only the account, which rebuilds the buttons and the refund-type box.
        getNewCustomerRefundAccount();
    }

    /**
     * 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRefundOrderDetail(RefreshRefundOrderEvent event) {
        // Reloads the whole order, which in turn reloads the account.
        getRefundInfoByMoneyId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refund_record://退货凭证
                Intent mIntent = new Intent(RefundOrderDetailActivity.this, RefundProductOrderDetailsActivity.class);
                mIntent.putExtra("isPush", false);
                mIntent.putExtra("IS_FROM_REFUND_ORDER", true);
                mIntent.putExtra("return_goods_id", order.getGoodsId());
                startActivity(mIntent, false);
                break;

            case R.id.acitivty_refund_order_detail_order_tv://关联订单
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // Opens the order detail by trade id, passing is_taobao_order as the string "0".
                intent.putExtra("order_id", order.getTradeId());
                intent.putExtra("is_taobao_order", "0");
                intent.putExtra("IS_FROM_REFUND_ORDER", true);
                startActivity(intent);
                break;

            case R.id.activity_refund_order_detail_modify_tv:
                //修改申请 跳转修改申请页面
                if (mRefundAccountModel != null && OrderAmountUtil.isBalanceRefund(mRefundAccountModel)) {
                    ActivityNavigator.openRefundApplyDefault(this, 4, order.getMoneyId(), false);
                } else {
                    ActivityNavigator.openRefundApplyForOrder(this, 3, order);
                }
                break;
            case R.id.activity_refund_order_detail_cancel_tv:
                //取消退款申请 按钮要显示出 弹出框
                showDialog();
                break;
        }
    }

    private void showDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        Window window = alertDialog.getWindow();
        // The dialog is shown before setContentView, so the custom layout is not replaced when
        // AlertDialog installs its own content on first show. Clearing FLAG_ALT_FOCUSABLE_IM
        // restores normal input-method behaviour for the window.
        alertDialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_setting_password);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setTextColor(Color.parseColor("#444444"));
        title.setText("确定取消退款申请？");
        // The layout's btn_cancel view is relabelled 确定 and submits the cancellation, while btn_ok
        // is relabelled 取消 and only dismisses the dialog.
        TextView okButton = (TextView) window.findViewById(R.id.btn_cancel);
        okButton.setTextColor(Color.parseColor("#444444"));
        okButton.setText("确定");
        TextView noButton = (TextView) window.findViewById(R.id.btn_ok);
        noButton.setTextColor(Color.parseColor("#444444"));
        noButton.setText("取消");
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApplyRefund();
            }
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public void initData() {
        // A missing extra leaves moneyId null, and getRefundInfoByMoneyId then sends nothing.
        moneyId = getIntent().getStringExtra("money_id");
        getRefundInfoByMoneyId();
    }

    /**
     * 设置退款方式View
     */
    public void setRefundTypeView() {
        FrameLayout mRefundTypeFl = (FrameLayout) findViewById(R.id.refund_type_fl);
        // Built from both models, so it runs only after the account request succeeds. The frame
        // holds one box, the latest.
        mRefundTypeFl.removeAllViews();
        mRefundTypeFl.addView(new RefundTypeView(RefundOrderDetailActivity.this, mRefundAccountModel, order));
    }

    /**
     * 请求网络数据
     */
    public void getRefundInfoByMoneyId() {
        // Sends a request only when the user is logged in and moneyId is non-empty and parses as a
        // positive number.
        if (AppSession.isLoggedIn() && !StringUtils2.isEmpty(moneyId) && NumberUtils.toInt(moneyId) > 0) {
            final String customerId = "" + AppSession.currentCustomerId();
            Map<String, String> map = new HashMap<>();
            map.put("CustomerId", customerId);
            map.put("MoneyId", moneyId);
            mPresenter.getRefundInfoByMoneyId(map, new BaseCallBack.LoadListCallback<OrderModel>() {

                @Override
                public void onLoadedList(List<OrderModel> list, int totalSize) {
                    // Only the first entry is used. An empty list leaves order and the page
                    // unchanged.
                    if (list.size() > 0) {
                        order = list.get(0);
                        loadOrder();
                    }
                }
            });
        }
    }

    /**
     * 加载数据
     */
    public void loadOrder() {
        // Does nothing while order is null.
        if (null != order) {
            setRefundStatus();
            setRefundMark();
            setRefundMoney();
            setRefundReason();
            setApplyTime();
            setUserRemark();
            handleReturnGoodsRecord();
            handleContactOrderDetail();
            handleActionLayout();
            // The account request goes last, because its success builds the cancel and modify
            // buttons and the refund-type box, which need order as well as the account.
            getNewCustomerRefundAccount();
            Logger.e(TAG, "refundMoney2:" + order.getRefundMoney());
        }
    }

    /**
     * 获取最新的退款账号信息
     */
    public void getNewCustomerRefundAccount() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        // Always asks with OrderType 2 and the money id as TypeId, the refund-order pairing the
        // modify screen also uses.
        map.put("OrderType", "2");
        map.put("TypeId", moneyId);
        params.addParams(map);
        mPresenter.getCustomerRefundAccount(params, new BaseCallBack.LoadCallback<RefundAccountModel>() {

            @Override
            public void onLoadedSuccess(RefundAccountModel obj) {
                onRefundAccountLoaded(obj);
            }

            @Override
            public void onLoadedFail(RefundAccountModel obj) {
                onRefundAccountLoadFailed(obj);
            }

            public void onRefundAccountLoaded(RefundAccountModel model) {
                // Stores the account before the button setters run, since setModifyBtn reads it.
                // The cancel button's visibility then sets the modify button's width.
                mRefundAccountModel = model;
                boolean showCancelBtn = setCancelBtn();
                setModifyBtn(showCancelBtn);
                setRefundTypeView();
            }

            // A failed account load changes nothing, so the buttons and refund-type box keep their
            // previous state or are never built.
            public void onRefundAccountLoadFailed(RefundAccountModel model) {

            }
        });
    }

    public void submitApplyRefund() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", "" + AppSession.currentCustomerId());
        // Cancels by sending RefundType 1 and an empty ReasonId for this order's trade id and
        // money id.
        map.put("OrderId", order.getTradeId());
        map.put("ReasonId", "");
        map.put("RefundType", "1");
        map.put("MoneyId", order.getMoneyId());
        // The account fields come from a newly constructed RefundAccountModel, not from
        // mRefundAccountModel.
        RefundAccountModel mRefundAccount = new RefundAccountModel();
        map.put("RefundAccountType", "" + mRefundAccount.getAccountType()); //退款方式
        map.put("AlipayAccount", mRefundAccount.getAlipayAccount()); //支付宝账号
        map.put("AlipayRealName", mRefundAccount.getAlipayRealName()); //支付宝真实姓名
        map.put("BankRealName", mRefundAccount.getBankRealName());//银行卡真实姓名
        map.put("BankName", mRefundAccount.getBankName()); //银行卡所属银行名称
        map.put("BankCardNo", mRefundAccount.getBankCardNo()); //银行卡号
        params.addParams(map);
        Map<String, String> remarkMap = new HashMap<>();
        remarkMap.put("ReasonRemark", "");
        // The empty ReasonRemark goes through addExtraParams, separate from the main parameter
        // map.
        params.addExtraParams(remarkMap);
        mPresenter.submitApplyRefund(params, new BaseCallBack.LoadCallback<String>() {

            @Override
            public void onLoadedSuccess(String message) {
                onRefundApplySuccess(message);
            }

            @Override
            public void onLoadedFail(String message) {
                onRefundApplyFailed(message);
            }

            public void onRefundApplySuccess(String message) {
                // Success closes the dialog, asks the order lists with codes 0 and 3 to refresh
                // and sets result 1. It then marks the order status 2 and reruns loadOrder, which
                // hides the action row, shows any cancel reason and reloads the account.
                alertDialog.dismiss();
                ToastUtils.show(RefundOrderDetailActivity.this, "撤销申请退款成功！");
                EventBusHelper.post(new OrderListRefreshEvent(0));
                EventBusHelper.post(new OrderListRefreshEvent(3));
                Intent intent = new Intent();
                setResult(1, intent);
                order.setRefundStatus(2);
                loadOrder();
            }

            public void onRefundApplyFailed(String message) {
                alertDialog.dismiss();
                // Failure only closes the dialog and shows a toast; the order keeps its status.
                ToastUtils.showText(App.getContext(), "操作异常，请稍候再试！");
            }
        });
    }
}
