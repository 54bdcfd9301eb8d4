/*
 * Draws a recommended-goods module of the trading-area home page as an optional title bar, a
 * see-more button and a grid of goods cells. getItemView inflates the layout once and attaches the
 * grid adapter. setModel uses those views, so it must run after getItemView; it stores the
 * HomeGoodsModulesModel, refreshes the adapter and wires the click handlers. The adapter and both
 * click handlers read the shared modularModel field when they run, so a later setModel changes
 * what they show and open. likeCallback reports the result of a like request and broadcasts a
 * FavorNumEvent.
 */
package app.zalletix.a15509.tradingarea.goods;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.FavorNumEvent;
import app.zalletix.a15509.product.productlist.ProductNationalPavilionList;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PriceFormatter;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.base.BaseActivity;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class MultitudeGoodsView implements IDynamicRecyleItemView {

    private TextView titleView;
    private TextView moreButton;
    private GridView goodsGridView;
    private LinearLayout titleLayout;


    //图片加载配置参数
    DisplayImageOptions imageOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);
    //价格保留两位小数
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private LayoutInflater inflater;
    private View rootView;
    /**
     * Starts at -1 so that the first setModel call binds for any real position.
     */
    private int lastPosition = -1;
    Context context;
    HomeGoodsModulesModel modularModel;
    private MultitudeGoodsGvAdapter goodsAdapter;
    /**
     * Read by likeCallback to pick its toast: 1 means the item was just liked, and any other value
     * means it was unliked.
     */
    private int likeState = 0;

    public MultitudeGoodsView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView() {
        // Inflates only on the first call; later calls return the same view, so the adapter and
        // the view references are created once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_multitude_goods_view, null);

            moreButton = (TextView) rootView.findViewById(R.id.goods_more);
            goodsGridView = (GridView) rootView.findViewById(R.id.multitude_goods_grid_view);
            goodsAdapter = new MultitudeGoodsGvAdapter();
            goodsGridView.setAdapter(goodsAdapter);
            titleLayout = (LinearLayout) rootView.findViewById(R.id.modular_title_ll);
            titleView = (TextView) rootView.findViewById(R.id.modular_title);

        }
        return rootView;
    }

    @Override
    public void setModel(TradingAreaBaseModel model, int position, boolean mustUpdate) {

        // Skips rebinding when asked again for the same position without mustUpdate. For example,
        // a second call with position 3 and mustUpdate false returns at once even if it carries a
        // different model, so callers pass true to force new data in.
        if (lastPosition == position && !mustUpdate) {
            return;
        }

        lastPosition = position;
        // The model must be a HomeGoodsModulesModel, or the cast throws ClassCastException.
        modularModel = (HomeGoodsModulesModel) model;

        // Runs after modularModel is assigned, because the adapter reads its count and items from
        // that field.
        goodsAdapter.notifyDataSetChanged();

        // Asks the grid to measure again so the new cell count is laid out.
        goodsGridView.requestLayout();

        //标题
        if (!StringUtils2.isEmpty(modularModel.getModularTitle())) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(modularModel.getModularTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        //查看更多
        if (!StringUtils2.isEmpty(""+modularModel.getIsShowMore())) {
            if (modularModel.getIsShowMore() == 1) {
                moreButton.setVisibility(View.VISIBLE);
            } else if (modularModel.getIsShowMore() == 0) {
                moreButton.setVisibility(View.GONE);
            }
        }
        // A new listener is set on each bind. It reads modularModel only when clicked and passes
        // the module's id as the "ModularId" extra.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("ModularId",modularModel.getModularId());
                intent.setClass(context, ProductNationalPavilionList.class);
                context.startActivity(intent);
            }
        });

        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked cell position is used directly as the index into the inner list, the
                // same index getView used to draw that cell.
                ModularData data = modularModel.getInnerModelList().get(position);

                // The context must be a BaseAppCompatActivity here, or the cast fails when a cell
                // is tapped.
                ActivityNavigator.openProDetail((BaseAppCompatActivity) context,
                        data.getBusinessItemId(),
                        data.getStoreId());
            }
        });


    }

    class MultitudeGoodsGvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The cell count comes from itemTotal rather than the inner list's size, and the grid
            // stays empty until a model is set.
            return modularModel == null ? 0 : modularModel.getItemTotal();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index itself; cells read their data from the inner list instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflates a cell only when the grid offers no recycled view to reuse.
                view = inflater.inflate(R.layout.item_multitude_goods_view, null);
            }

            final ModularData data = modularModel.getInnerModelList().get(i);
            ImageView goodsPic = (ImageView) view.findViewById(R.id.goods_pic);
            TextView discount = (TextView) view.findViewById(R.id.discount);
            RelativeLayout discountRL = (RelativeLayout) view.findViewById(R.id.discount_rl);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView memberPrice = (TextView) view.findViewById(R.id.member_price);
            ImageView goodsAttribute = (ImageView) view.findViewById(R.id.goods_attribute);
            ImageView goodsStated = (ImageView) view.findViewById(R.id.goods_state);
            TextView isPreDale = (TextView) view.findViewById(R.id.is_pre_dale);


            //图片
            if (!StringUtils2.isEmpty(data.getPicUrl())) {
                // Passes 400 to ImageUrlHelper.toSizedImageUrl to build the picture URL; an empty
                // URL starts no load.
                ImageLoader.getInstance().displayImage(ImageUrlHelper.toSizedImageUrl(data.getPicUrl(), 400), goodsPic, imageOptions);
            }

            //折扣
            if (!StringUtils2.isEmpty(data.getDiscount())) {

                // The formatted discount appears on two lines, "<value>折" above "特惠". If
                // formatting yields an empty string, the badge is hidden.
                String discountStr = PriceFormatter.formatPrice(data.getDiscount());
                if (!StringUtils2.isEmpty(discountStr)) {
                    discount.setText(discountStr+"折"+"\n"+"特惠");
                    discountRL.setVisibility(View.VISIBLE);
                } else {
                    discountRL.setVisibility(View.GONE);
                }

            } else {
                discountRL.setVisibility(View.GONE);
            }


            //标题

            if (!StringUtils2.isEmpty(data.getTitle())) {

                if(data.getIsPreSale()==1){
                    // Pre-sale titles start with two full-width spaces, and titles with a flag of
                    // 0 are shown as they are; any other flag value leaves the title text
                    // unchanged.
                    title.setText("　　" + data.getTitle());
                }else if(data.getIsPreSale()==0){
                    title.setText( data.getTitle());
                }
            }
            if (!StringUtils2.isEmpty("" + data.getIsPreSale())) {
                if (data.getIsPreSale() == 1) {
                    isPreDale.setVisibility(View.VISIBLE);
                } else if (data.getIsPreSale() == 0) {
                    isPreDale.setVisibility(View.GONE);
                }
            }

            ///会员价
            if (!StringUtils2.isEmpty(data.getMemberPrice())) {
                // Parses the string as a double and reformats it with priceFormat, e.g. "99.9"
                // shows as "￥99.90"; a non-numeric value throws NumberFormatException out of this
                // getView call.
                memberPrice.setText("￥" + priceFormat.format(Double.parseDouble(data.getMemberPrice())));
            }

            //商品属性
            if (!StringUtils2.isEmpty("" + data.getItemTradeType())) {
                if (data.getItemTradeType() == 1) {
                    goodsAttribute.setImageResource(R.drawable.ic_baosui);
                    goodsAttribute.setVisibility(View.VISIBLE);
                } else if (data.getItemTradeType() == 2) {
                    goodsAttribute.setImageResource(R.drawable.ic_zhiyou);
                    goodsAttribute.setVisibility(View.VISIBLE);
                } else {
                    goodsAttribute.setVisibility(View.GONE);
                }
            }

            //商品状态
            if (!StringUtils2.isEmpty("" + data.getItemStatus())) {
                // Statuses 0 and 2 each show their own badge; every other status hides the badge.
                if (data.getItemStatus() == 0) {
                    goodsStated.setImageResource(R.drawable.ic_yixiajia);
                    goodsStated.setVisibility(View.VISIBLE);
                }else if(data.getItemStatus()==2){
                    goodsStated.setImageResource(R.drawable.ic_sale_out);
                    goodsStated.setVisibility(View.VISIBLE);
                }
                else {
                    goodsStated.setVisibility(View.GONE);
                }

            }
            if (!StringUtils2.isEmpty("" + data.getIsPreSale())) {
                if (data.getIsPreSale() == 1) {
                    isPreDale.setVisibility(View.VISIBLE);
                } else if (data.getIsPreSale() == 0) {
                    isPreDale.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }


    /**
     * 喜欢
     */
    ApiCallback likeCallback = new ApiCallback((BaseActivity) context) {
        // On success, shows a liked or unliked toast chosen by likeState and posts a
        // FavorNumEvent; errors are ignored.
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            if (likeState == 1)
                ToastUtils.show(MultitudeGoodsView.this.context, "成功喜欢该宝贝~");
            else
                ToastUtils.show(MultitudeGoodsView.this.context, "不再喜欢该宝贝~");
            // Lets EventBus subscribers to FavorNumEvent react to the changed like state.
            EventBus.getDefault().post(new FavorNumEvent());
        }

        @Override
        public void onError(int errorCode) {
        }
    };

}
