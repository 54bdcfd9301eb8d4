/*
 * Binds orders for the after-sale lists in one of two modes fixed at construction: type 8 uses
 * return-goods fields, and any other value uses refund fields. convertViewHolder fills the header,
 * product rows and footer in that order. It hands card taps to the caller's listener, with the
 * OrderModel stored as the view's tag so the listener can read which order was tapped.
 */
package app.zalletix.a15509.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderProductModel;

import com.android.wsldy.util.RefundStatusUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.ListUtils;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class ReturnOrderAdapter extends RecycleBaseAdapter<OrderModel> {
    private View.OnClickListener actionListener;
    protected LayoutInflater inflater;
    private DisplayImageOptions imagesOption = ImageOptionsUtil.create(R.drawable.ic_default_square);
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Selects the mode. With 8, the status, quantity and amount come from getReturnGoodsStatus,
     * getReturnNum and getBackMoney; otherwise they come from getRefundStatus, getNum and
     * getRefundMoney.
     */
    private int type = 8;

    public ReturnOrderAdapter(Context context, View.OnClickListener actionListener, int type) {
        super(context, R.layout.item_order);
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.actionListener = actionListener;
        this.type = type;
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, OrderModel orderModel) {
        setOrderHeadView(orderModel, holder);
        setOrderProductView(orderModel, holder);
        setOrderFootView(orderModel, holder);

        LinearLayout contentView = holder.getView(R.id.mLlytOrderItemContent);
        contentView.setTag(orderModel);
        // The same caller-supplied listener serves every card, so it must read the order from the
        // tag rather than from a position.
        contentView.setOnClickListener(actionListener);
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

        // Both status texts are mapped by RefundStatusUtil from the order's own status code.
        if (type == 8) {
            StringUtils2.setText(orderStatusTv, RefundStatusUtil.getReturnGoodsStatusText(item.getReturnGoodsStatus()));
        } else {
            StringUtils2.setText(orderStatusTv, RefundStatusUtil.getRefundStatusText(item.getRefundStatus()));
        }
    }

    /**
     * 设置订单商品布局
     *
     * @param item
     */
    public void setOrderProductView(OrderModel item, BaseViewHolder holder) {
        List<OrderProductModel> productModelList = ListUtils.toList(item.getItemList());
        if (productModelList != null && productModelList.size() > 0) {
            LinearLayout proListView = holder.getView(R.id.mLlytOrderProList);
            // Old rows from the recycled holder are cleared and one row is inflated per product; a
            // null or empty list skips the block entirely.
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
                // Price is shown in both modes with two decimals, so 12.5 appears as ￥12.50; only
                // the quantity depends on type.
                priceTv.setText("￥" + df.format(productModel.getProductPrice()));
                if (type == 8) {
                    numTv.setText("x" + productModel.getReturnNum());
                } else {
                    numTv.setText("x" + productModel.getNum());
                }

                //图片
                ImageView productImageIv = ViewHolderUtil.get(proItemView, R.id.mIvOrderProduct);
                // Each product image loads with imagesOption, which is built from the default
                // square drawable.
                ImageLoader.getInstance().displayImage(productModel.getPicPath(), productImageIv, imagesOption);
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
        // This footer uses the refund-total view, not the order-total view that
        // OrderRecycleAdapter uses in the same layout.
        TextView payTotalPriceTv = holder.getView(R.id.mTvOrderItemRefundTotalPrice);
        payTotalPriceTv.setVisibility(View.VISIBLE);
        String totalPrice;
        if (type == 8) {
            totalPrice = "退款金额：￥" + item.getBackMoney();
        } else {
            totalPrice = "退款金额：￥" + item.getRefundMoney();
        }
        // The label 退款金额：￥ is six characters, so index 5 is the ￥ sign, and the emphasised range
        // runs from it to the end; for example, 30.00 gives the range 5 to 11.
        payTotalPriceTv.setText(StringUtils2.emphasizeRange(StringUtils2.colorText(totalPrice, "#f25d56", 5), 5, totalPrice.length()));
    }

}
