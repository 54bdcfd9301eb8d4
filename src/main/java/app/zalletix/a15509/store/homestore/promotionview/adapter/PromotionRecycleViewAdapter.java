/*
 * Shows the products of a promotion block as cards, with an optional trailing "more" cell.
 * getItemViewType checks each entry in mDatas for AddPromotionView.ShowMoreModel, and
 * onCreateViewHolder picks the goods layout or the more layout from that type. convertViewHolder
 * fills only non-marker entries: image, trade-type mark, status mark, prices and a tap that opens
 * the product detail page. The list comes from RecycleBaseAdapter, set by AddPromotionView through
 * setData.
 */
package app.zalletix.a15509.store.homestore.promotionview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.PromotionProductModel;
import app.zalletix.a15509.store.homestore.promotionview.AddPromotionView;

import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PageNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

public class PromotionRecycleViewAdapter extends RecycleBaseAdapter<PromotionProductModel> {

    private Context mContext;
    /**
     * Image options built around ic_default_square, shared by every card this adapter binds.
     */
    DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_square);

    /**
     * Any view type other than NORMAL_TYPE gets the more layout in onCreateViewHolder.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int SHOWMORE_TYPE = 1;

    public PromotionRecycleViewAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if( viewType == NORMAL_TYPE)
            holder = BaseViewHolder.get(mContext, parent, R.layout.item_promotion_goods);
        else
            holder = BaseViewHolder.get(mContext, parent, R.layout.item_promotion_more);
        return holder;
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder,  final PromotionProductModel item) {
        // Marker entries get no binding; the more layout is shown just as inflated.
        if(!(item instanceof AddPromotionView.ShowMoreModel)){
            ImageView promotionGoodsImg = (ImageView) holder.getView(R.id.promotion_goods_iv);
            ImageView saleMarkImg = (ImageView) holder.getView(R.id.sale_mark_iv);
            ImageView saleStateImg = (ImageView) holder.getView(R.id.sale_staute_iv);
            TextView price = (TextView) holder.getView(R.id.price_tv);
            TextView promotionPrice = (TextView) holder.getView(R.id.promotionPrice_tv);


            if (item != null) {
                /********交易类型*******/


                if(item.getItemTradeType() == 1){
                    saleMarkImg.setVisibility(View.VISIBLE);
                    saleMarkImg.setImageResource(R.drawable.ic_baosui);
                }else if(item.getItemTradeType() == 2){
                    saleMarkImg.setVisibility(View.VISIBLE);
                    saleMarkImg.setImageResource(R.drawable.ic_zhiyou);
                }else {
                    saleMarkImg.setVisibility(View.GONE);
                }


                /********商品状态*******/
                if(item.getItemStatus() == 0){
                    saleStateImg.setImageResource(R.drawable.ic_yixiajia);
                    saleStateImg.setVisibility(View.VISIBLE);
                }else if(item.getItemStatus() == 2){
                    saleStateImg.setImageResource(R.drawable.ic_sale_out);
                    saleStateImg.setVisibility(View.VISIBLE);
                }else {
                    saleStateImg.setVisibility(View.GONE);
                }

                // Asks ImageUrlHelper for a 266-sized version of the picture before loading it.
                String url = ImageUrlHelper.toSizedImageUrl(item.getPicUrl(),266);
                ImageLoader.getInstance().displayImage(url, promotionGoodsImg, options);

                StringUtils2.setText(price, "￥"+item.getPrice());
                StringUtils2.setText(promotionPrice,"￥"+item.getMemberPrice());
                // The original price is always drawn struck through, with anti-aliasing kept on.
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // When the price and the member price are equal, such as 99 and 99, only the
                // member price stays visible.
                if(item.getPrice().equals(item.getMemberPrice()))
                    price.setVisibility(View.GONE);
                else
                    price.setVisibility(View.VISIBLE);
                // The listener is set again on each bind, so a recycled card always opens the item
                // it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity, so this adapter must be built with an
                        // Activity context for taps to work; the business item id is turned into a
                        // number by NumberUtils.
                        PageNavigator.openProductDetailWithDefaultStore((Activity) mContext, NumberUtils.parseNumber(item.getBusinessItemId()), 1);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The type is decided per entry from mDatas, matching the check in convertViewHolder.
        if(mDatas.get(position) instanceof AddPromotionView.ShowMoreModel)
            return SHOWMORE_TYPE;
        else
            return NORMAL_TYPE;
    }
}
