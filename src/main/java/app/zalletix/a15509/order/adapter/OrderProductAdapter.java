/*
 * Renders the goods rows of one order in a list, in either points mode or price mode, and opens a
 * product's detail page when a row is tapped. setOrderGoodsModels swaps in the array with a type
 * flag and refreshes the list. The points flag and points value are read on each getView, so
 * setting them before setOrderGoodsModels lets the first pass use them. Each bound row stores its
 * position under R.id.tag_position, and the shared click listener uses it to look the model back
 * up in the current array.
 */
package app.zalletix.a15509.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.model.OrderProductModel;

import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.text.DecimalFormat;

public class OrderProductAdapter extends BaseAdapter {
    /**
     * Always two decimals, so 12.5 is shown as 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private LayoutInflater inflater;
    private OrderProductModel[] orderGoodsModels;
    /**
     * Chooses which quantity getView shows: 0 shows getNum(), and any other value shows
     * getReturnNum().
     */
    private int type = -1;//0全部商品，1退货商品
    private Context context;
    /**
     * 是否是积分商品
     */
    private boolean isIntegrationGoods = false;
    /**
     * 商品的积分
     */
    private int goodsIntegration = 0;


    public OrderProductAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setIntegrationGoods(boolean integrationGoods) {
        isIntegrationGoods = integrationGoods;
    }


    public void setGoodsIntegration(int goodsIntegration) {
        this.goodsIntegration = goodsIntegration;
    }

    public void setOrderGoodsModels(OrderProductModel[] orderGoodsModel, int type) {
        this.orderGoodsModels = orderGoodsModel;
        this.type = type;
        // Triggers a redraw so the new array and type apply at once; the row count follows the new
        // array length, or 0 for null.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return null == orderGoodsModels ? 0 : orderGoodsModels.length;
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
        OrderProductModel goodsModel = orderGoodsModels[position];
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail_goods, null);
        }
        // A null entry keeps its position in the list, but none of its fields are bound and no
        // click listener is set.
        if (goodsModel != null) {
            ImageView goodIconIv = ViewHolderUtil.get(convertView, R.id.item_order_detail_goods_iv);
            ImageLoader.getInstance().displayImage(goodsModel.getPicPath(), goodIconIv);
            StringUtils2.setText(
                    ViewHolderUtil.get(convertView,
                            R.id.item_order_detail_goods_description_tv),
                    goodsModel.getTitle());
            //积分
            TextView mTvIntegration = ViewHolderUtil.get(convertView, R.id.item_order_detail_goods_integration_tv);
            //价格
            TextView goodPriceTv = ViewHolderUtil.get(convertView,
                    R.id.item_order_detail_goods_price_tv);
            TextView goodOldPriceTv = ViewHolderUtil.get(convertView,
                    R.id.item_order_detail_goods_old_price_tv);
            //数量
            TextView goodNumTv = ViewHolderUtil.get(convertView,
                    R.id.item_order_detail_goods_num_tv);
            TextView mTvDiscountTag = ViewHolderUtil.get(convertView,
                    R.id.mTvDiscountTag);

            // Points mode needs both the flag and a positive value. It hides the discount tag and
            // blanks price, old price and quantity with a space, showing only the points line; for
            // example, 200 becomes 200 积分.
            if (isIntegrationGoods && goodsIntegration > 0) {
                mTvIntegration.setVisibility(View.VISIBLE);
                mTvIntegration.setText(goodsIntegration + " 积分");
                goodPriceTv.setText(" ");
                goodOldPriceTv.setText(" ");
                mTvDiscountTag.setVisibility(View.GONE);
                goodNumTv.setText(" ");
            } else {
                //产品标签
                if (!StringUtils2.isEmpty(goodsModel.getDiscountTag())) {
                    mTvDiscountTag.setText(goodsModel.getDiscountTag());
                    mTvDiscountTag.setVisibility(View.VISIBLE);
                } else {
                    mTvDiscountTag.setVisibility(View.GONE);
                }
                //积分
                mTvIntegration.setVisibility(View.GONE);
                String originPrice = "￥" + df.format(goodsModel.getOriginalPrice());
                // Despite its name this holds the selling price, while getOriginalPrice is the
                // list price that is shown struck through.
                double oldPrice = goodsModel.getProductPrice();
                if (oldPrice > 0) {
                    // setFlags replaces all paint flags, leaving only anti-aliasing and
                    // strikethrough.
                    goodOldPriceTv.getPaint().setFlags(
                            Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    goodPriceTv.setText("￥" + df.format(oldPrice));
                    goodOldPriceTv.setText(originPrice);
                    // The struck list price shows only for a real cut: selling 80 against original
                    // 100 gives ￥80.00 with ￥100.00 struck out, while 100 against 100 hides it.
                    boolean isCut = oldPrice < goodsModel.getOriginalPrice();
                    if (isCut) {
                        goodOldPriceTv.setVisibility(View.VISIBLE);
                    } else {
                        goodOldPriceTv.setVisibility(View.GONE);
                    }
                } else {
                    // With no positive selling price, the original price becomes the main price
                    // and the old-price text is blanked.
                    goodPriceTv.setText(originPrice);
                    goodOldPriceTv.setText(" ");
                }

                if (type == 0) {
                    //正常订单的数量
                    goodNumTv.setText("x" + goodsModel.getNum());
                } else {
                    goodNumTv.setText("x" + goodsModel.getReturnNum());
                }
            }

            //包邮
            TextView freeExpressTv = ViewHolderUtil.get(convertView,
                    R.id.item_order_detail_goods_free_express_notice_tv);
            // Only the value 1 shows the free-shipping notice.
            if (goodsModel.getIsFreeShipping() == 1) {
                freeExpressTv.setVisibility(View.VISIBLE);
            } else {
                freeExpressTv.setVisibility(View.GONE);
            }

            //商品sku
            TextView mSkuTv = ViewHolderUtil.get(convertView,
                    R.id.item_order_detail_goods_sku_tv);
            if (!StringUtils2.isEmpty(goodsModel.getProductSKU())) {
                mSkuTv.setText(goodsModel.getProductSKU());
            } else {
                mSkuTv.setText(" ");
            }

            // The position is stored on the row itself because one listener is shared by all rows.
            convertView.setTag(R.id.tag_position, position);
            convertView.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.tag_position);
            OrderProductModel goodsModel = orderGoodsModels[pos];
            // Needs a non-empty business item id, which is parsed to a number and passed along
            // with the store id; the context must be a BaseAppCompatActivity for the cast.
            if (goodsModel != null && !StringUtils2.isEmpty(goodsModel.getBusinessItemId())) {
                ActivityNavigator.openProDetail((BaseAppCompatActivity) context, NumberUtils.parseNumber(goodsModel.getBusinessItemId()), goodsModel.getStoreId());
            }
        }
    };

}
