/*
 * Binds each order in a recycler list as a header with store and status, a block of product rows,
 * and a footer with the total and two buttons, and routes taps to detail, logistics, payment,
 * pickup-code or confirm-receipt flows. convertViewHolder fills the three parts in order and then
 * makes the whole card open the order detail. The footer's action button is first reset and then
 * labelled by setAction, while actionListener decides what a tap does from the order at click
 * time. Confirming receipt goes through ConfirmReceiveShower, which calls back onConfirm, and then
 * through the presenter, whose success posts refresh events.
 */
package app.zalletix.a15509.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.logistics.LogisticsDetailActivity;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderProductModel;
import app.zalletix.a15509.order.orderdetail.OrderDetailActivity;
import app.zalletix.a15509.pay.PayActivity;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.ConfirmReceiveShower;
import com.android.wsldy.common.PickupCodeDialog;
import com.android.wsldy.util.RefundStatusUtil;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRecycleAdapter extends RecycleBaseAdapter<OrderModel> implements ConfirmReceiveShower.OnConfirmListener {
    /**
     * 页面类型
     */
    private int dataType = -1;
    private Context mContext;
    protected LayoutInflater inflater;
    private DecimalFormat df = new DecimalFormat("0.00");
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square);
    private ConfirmOrTipDialog mConfirmReceiveDialog;
    private ConfirmReceiveShower confirmReceiveShower;
    /**
     * The presenter is created here with the adapter's context and is used only for confirming
     * receipt.
     */
    private OrderContract.Presenter mPresenter;
    public OrderRecycleAdapter(Context context) {
        super(context, R.layout.item_order);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // The adapter registers itself so that the confirm dialog's result comes back through
        // onConfirm.
        confirmReceiveShower =new ConfirmReceiveShower(mContext);
        confirmReceiveShower.setOnConfirmListener(this);
        mPresenter=new OrderPresenter(mContext);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, OrderModel item) {
        // Head, products and footer are filled on every bind, each overwriting what the recycled
        // card showed for its previous order.
        setOrderHeadView(item, holder);
        setOrderProductView(item, holder);
        setOrderFootView(item, holder);

        LinearLayout contentView = holder.getView(R.id.mLlytOrderItemContent);
        contentView.setTag(item);
        // A new listener is attached on every bind, but it reads the order from the view's tag, so
        // a recycled card opens the order it now shows.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderModel model = (OrderModel) v.getTag();
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order_id", model.getTradeId());
                // The flag is sent as a string, so 1 becomes "1".
                intent.putExtra("is_taobao_order", "" + model.getIsTabaoOrder());
                ((BaseAppCompatActivity) mContext).startActivity(intent, false);
            }
        });
    }

    /**
     * 页面数据类型
     *
     * @param dataType
     */
    public void setDataType(int dataType) {
        // Only the value 5 is checked, in setAction, where it suppresses the refunding label.
        this.dataType = dataType;
    }

    /**
     * 设置订单头布局
     *
     * @param item
     */
    public void setOrderHeadView(OrderModel item, BaseViewHolder holder) {
        TextView storeNameTv = holder.getView(R.id.mTvOrderItemStoreName);
        TextView orderStatusTv = holder.getView(R.id.mTvOrderItemStatus);
        StringUtils2.setText(storeNameTv, item.getStoreName());
        // Checks run in order, so an order that RefundStatusUtil calls awaiting shipment shows 待发货
        // (awaiting shipment) even if its status is 10. Status 10 shows 清关中 (customs clearance)
        // before the shipped check, and anything else falls back to the server's status text.
        if (RefundStatusUtil.isAwaitingShipment(item)) {
            orderStatusTv.setText("待发货");
        } else if (item.getOrderStatus() == 10) {
            orderStatusTv.setText("清关中");
        } else if (RefundStatusUtil.isShipped(item)) {
            orderStatusTv.setText("已发货");
        } else {
            StringUtils2.setText(orderStatusTv, item.getStatus());
        }
    }

    /**
     * 设置订单商品布局
     *
     * @param item
     */
    public void setOrderProductView(OrderModel item, BaseViewHolder holder) {
        // ListUtils.toList turns the item array into a list; with a null or empty list the whole
        // block is skipped.
        List<OrderProductModel> productModelList = ListUtils.toList(item.getItemList());
        if (productModelList != null && productModelList.size() > 0) {
            LinearLayout proListView = holder.getView(R.id.mLlytOrderProList);
            // The holder is reused across orders, so previous product rows are removed before one
            // row is inflated per product.
            proListView.removeAllViews();

            for (OrderProductModel productModel : productModelList) {
                View proItemView = inflater.inflate(R.layout.item_order_product, null);
                //名称
                StringUtils2.setText(ViewHolderUtil.get(proItemView, R.id.mTvOrderItemProDescription), productModel.getTitle());
                //sku
                TextView skuTv = ViewHolderUtil.get(proItemView, R.id.mTvOrderItemProSku);
                if (StringUtils2.isEmpty(productModel.getProductSKU())) {
                    skuTv.setText("");
                } else {
                    skuTv.setText(productModel.getProductSKU());
                }
                //价格
                TextView priceTv = ViewHolderUtil.get(proItemView, R.id.mTvOrderItemProPrice);
                //数量
                TextView numTv = ViewHolderUtil.get(proItemView, R.id.mTvOrderItemProNum);
                //退货数量
                TextView returnNumTv = ViewHolderUtil.get(proItemView, R.id.mTvOrderItemProReturnNum);
                //积分
                TextView mTvIntegration = ViewHolderUtil.get(proItemView, R.id.mTvOrderItemProIntegration);
                // Points orders keep only the points line; price, quantity and return count are
                // cleared.
                if (item.isIntegralOrder()) {
                    //只显示积分信息，其他的都清空
                    mTvIntegration.setVisibility(View.VISIBLE);
                    priceTv.setText("");
                    numTv.setText("");
                    returnNumTv.setText("");
                } else {
                    mTvIntegration.setVisibility(View.GONE);
                    priceTv.setText("￥" + df.format(productModel.getProductPrice()));
                    numTv.setText("x" + productModel.getNum());
                    try {
                        // The return count appears only once the order has a send time: returnNum
                        // 2 with a send time gives 退货数 (x2), while returnNum 2 without one hides
                        // it.
                        if (productModel.getReturnNum() > 0
                                && item != null && !StringUtils2.isEmpty(item.getSendTime())) {
                            returnNumTv.setText("退货数 (x" + productModel.getReturnNum() + ")");
                            returnNumTv.setVisibility(View.VISIBLE);
                        } else {
                            returnNumTv.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        returnNumTv.setVisibility(View.GONE);
                    }
                }

                //图片
                ImageView productImageIv = ViewHolderUtil.get(proItemView, R.id.mIvOrderProduct);
                ImageLoader.getInstance().displayImage(productModel.getPicPath(), productImageIv, imageOptions);
                proListView.addView(proItemView);
            }
        }
    }

    /**
     * 设置订单底部布局
     *
     * @param item
     */
    public void setOrderFootView(OrderModel item, BaseViewHolder holder) {
        TextView payTotalPriceTv = holder.getView(R.id.mTvOrderItemTotalPrice);
        payTotalPriceTv.setVisibility(View.VISIBLE);
        // The label 订单金额：￥ is six characters, so index 5 is the ￥ sign. emphasizeRange covers from
        // there to the end, so payment 12.50 gives the range 5 to 11, and colorText gets the same
        // start index.
        String totalPrice = "订单金额：￥" + item.getPayment();
        payTotalPriceTv.setText(StringUtils2.emphasizeRange(StringUtils2.colorText(totalPrice, "#f25d56", 5), 5, totalPrice.length()));
        //操作按钮
        Button actionBtn = holder.getView(R.id.mBtnOrderItem);
        // Both buttons carry the whole order as their tag and share actionListener, which tells
        // them apart by view id.
        actionBtn.setTag(item);
        actionBtn.setOnClickListener(actionListener);
        setAction(actionBtn, item);

        Button mBtnOtderItemConfirmReceiver=holder.getView(R.id.mBtnOtderItemConfirmReceiver);
        mBtnOtderItemConfirmReceiver.setTag(item);
        mBtnOtderItemConfirmReceiver.setOnClickListener(actionListener);
        // Visibility is set both ways on each bind because the view is recycled.
        if (RefundStatusUtil.canConfirmReceipt(item)) {
            mBtnOtderItemConfirmReceiver.setVisibility(View.VISIBLE);
        } else {
            mBtnOtderItemConfirmReceiver.setVisibility(View.GONE);
        }
    }

    /**
     * 订单列表响应按钮事件
     */
    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tap action is worked out again from the order, not from the button's label. A
            // store-pickup order awaiting shipment shows the pickup code, and a sent non-pickup
            // order whose getIsTabaoOrder() is not 1 opens logistics. Status 1, the 付款 (pay) case,
            // opens payment.
            switch (v.getId()) {
                case R.id.mBtnOrderItem:
                    final OrderModel orderModel = (OrderModel) v.getTag();
                    int orderStatus = orderModel.getOrderStatus();
                    String returnGoodsStatus = RefundStatusUtil.getDisplayStatus(orderModel);
                    if ("待发货".equals(returnGoodsStatus) && orderModel.isStorePicked()) {
                        new PickupCodeDialog(mContext).showPickupCode(orderModel);
                    } else if (!StringUtils2.isEmpty(orderModel.getSendTime()) && !orderModel.isStorePicked() && orderModel.getIsTabaoOrder() != 1) {
                        startLogisticsActivity(orderModel.getTradeId());
                    } else if (orderStatus == 1 && orderModel.getIsTabaoOrder() != 1) {
                        MobclickAgent.onEvent(mContext, "memberPayOrderEvent");
                        Intent intent = new Intent();
                        // The whole order is passed to the payment screen under model_order, after
                        // an analytics event is logged.
                        intent.putExtra("model_order", orderModel);
                        intent.setClass(mContext, PayActivity.class);
                        ((BaseAppCompatActivity) mContext).startActivity(intent, false);
                    }
                    break;
                case R.id.mBtnOtderItemConfirmReceiver:
                    //确认收货
                    OrderModel item = (OrderModel) v.getTag();
                    // This only shows the dialog; the request is sent later from onConfirm once
                    // the user confirms.
                    confirmReceiveShower.showConfirmDialog(item);
                    break;
            }
        }
    };

    private void setAction(Button actionBtn, OrderModel orderModel) {
        // Every property is reset first because the button is recycled, and a previous order's
        // branch may have widened it, coloured it or added an icon. When no branch matches, the
        // button stays hidden.
        actionBtn.getLayoutParams().width = DensityUtil.dpToPx(mContext, 69f);
        actionBtn.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        actionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        actionBtn.setCompoundDrawablePadding(0);
        actionBtn.setVisibility(View.GONE);
        actionBtn.setText("");
        actionBtn.setTextColor(0xFF999999);
        actionBtn.setGravity(Gravity.CENTER);
        int status = orderModel.getOrderStatus();
        String returnGoodsStatus = RefundStatusUtil.getDisplayStatus(orderModel);
        // Branches run in priority order: pickup code at status 3 for store pickup (82dp wide),
        // then logistics, then the getIsTabaoOrder() label, then the refunding label, then
        // payment.
        if (orderModel.getOrderStatus() == 3 && orderModel.isStorePicked()) {
            actionBtn.setBackgroundResource(R.drawable.bg_about_app_item);
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("查看提货码");
            actionBtn.getLayoutParams().width = DensityUtil.dpToPx(mContext, 82f);
            actionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            actionBtn.setCompoundDrawablePadding(0);
        } else if (!StringUtils2.isEmpty(orderModel.getSendTime()) && !orderModel.isStorePicked() && orderModel.getIsTabaoOrder() != 1) {
            actionBtn.setBackgroundResource(R.drawable.bg_about_app_item);
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("查看物流");
            actionBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            actionBtn.setCompoundDrawablePadding(0);
        } else if (orderModel.getIsTabaoOrder() == 1) {
            // This branch keeps the transparent background, sizes the button to its text and shows
            // the icon with 10px padding.
            actionBtn.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("淘宝订单");
            actionBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taobao, 0, 0, 0);
            actionBtn.setCompoundDrawablePadding(10);
        } else if (!("已发货".equals(returnGoodsStatus) && orderModel.isStorePicked())
                && dataType != 5
                && (status == 4
                || status == 7
                || status == 8
                || status == 9)) {
            // Statuses 4, 7, 8 and 9 get red, right-aligned 退款中 (refunding) text on the
            // transparent background. This is skipped for store-pickup orders displayed as shipped
            // and when dataType is 5.
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("退款中");
            actionBtn.setTextColor(0xFFF25D56);
            actionBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else if (status == 1) {
            // Status 1 gets the 付款 (pay) button, matching the payment branch of actionListener.
            actionBtn.setBackgroundResource(R.drawable.bg_about_app_item);
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("付款");
        }
    }

    /**
     * 启动物流界面
     *
     * @param order_id
     */
    private void startLogisticsActivity(String order_id) {
        // Logs an analytics event before opening the logistics screen with the trade id under
        // order_id.
        MobclickAgent.onEvent(mContext, "memberWatchLogisticsEvent");
        Intent intent = new Intent(mContext, LogisticsDetailActivity.class);
        intent.putExtra("order_id", order_id);
        ((BaseAppCompatActivity) mContext).startActivity(intent, false);
    }

    @Override
    public void onConfirm(String orderID) {
        // Called by ConfirmReceiveShower after the user confirms in its dialog.
        confirmReceive(orderID);
    }

    /**
     * 确认收货
     */
    private void confirmReceive(final String orderId) {
        // Nothing is sent when no user is logged in; the customer id is sent as a string.
        if (AppSession.isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", AppSession.currentCustomerId() + "");
            params.put("OrderId", orderId);
            mPresenter.submitOrderConfirmReceipt(params, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.show(mContext, "确认收货成功");
                    // On success, two refresh events for list types 0 and 5 are posted, plus a
                    // general orders-changed notice.
                    EventBusHelper.post(new OrderListRefreshEvent(0));
                    EventBusHelper.post(new OrderListRefreshEvent(5));
                    EventBusHelper.notifyOrdersChanged();
                }

                @Override
                public void onFail() {
                }
            });
        }
    }
}
