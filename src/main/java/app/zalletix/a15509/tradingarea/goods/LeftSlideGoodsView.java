/*
 * Renders one trading-area module as a row of goods cards, shown either under a banner image or
 * under a title bar. The host calls getItemView first, which inflates the layout once and caches
 * its child views. It then calls setModel, which parses the module's goods JSON into ModularData,
 * picks the banner or title style, and builds one card per item through bindGoodsItem. The
 * adVisible flag that setModel sets decides how each card is laid out, so it is set before any
 * card is built. When the module asks for it, a trailing card from createMoreView and a tap on the
 * banner open the module's full product list.
 */
package app.zalletix.a15509.tradingarea.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.PromotionpListProductModel;
import app.zalletix.a15509.product.productlist.ProductNationalPavilionList;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PriceFormatter;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.remote.JsonParser;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class LeftSlideGoodsView implements IDynamicRecyleItemView {
    private Context context;
    private TradingAreaBaseModel tradingAreaModel;

    /**
     * Parser reused on every binding to turn the model's modular data into ModularData objects;
     * modularDataList holds the result of the latest parse.
     */
    JsonParser<ModularData> itemList = new JsonParser<>();
    List<ModularData> modularDataList;

    private View itemView;
    private LayoutInflater inflater;
    /**
     * Position of the last binding; -1 means nothing is bound yet, so the first setModel call
     * always binds.
     */
    private int currentPosition = -1;

    private RelativeLayout adImageLayout;
    private LinearLayout contentLayout;
    private LinearLayout titleLayout;
    private TextView titleView;
    private ImageView adImageView;

    /**
     * True when the module style is 0, which shows the banner; bindGoodsItem reads it to choose
     * the card layout. Styles other than 0 and 3 leave it as the previous binding set it.
     */
    private boolean adVisible = false;

    /**
     * Both options use the same square placeholder; the second keeps the image unscaled and is
     * used for the banner.
     */
    DisplayImageOptions defaultImageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square);
    DisplayImageOptions noScaleImageOptions = ImageOptionsFactory.createWithScaleType(R.drawable.ic_default_square, ImageScaleType.NONE);

    /**
     * Two-decimal format for member prices, e.g. "12.5" becomes "12.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public LeftSlideGoodsView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getItemView() {
        // Inflation and view lookup happen only on the first call, and later calls return the same
        // view, so the fields set here are shared by every binding. setModel dereferences these
        // fields, so it must not run before this method.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.layout_left_slide_goods_view, null);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.left_slide_content);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.modular_title_ll);
            titleView = (TextView) itemView.findViewById(R.id.modular_title);
            adImageView = (ImageView) itemView.findViewById(R.id.ad_image_view);
            adImageLayout = (RelativeLayout) itemView.findViewById(R.id.ad_image_rl);
        }
        return itemView;
    }

    @Override
    public void setModel(TradingAreaBaseModel tradingAreaBaseModel, int position, boolean isAppCreate) {
        // A repeated call for the same position is skipped unless isAppCreate forces a rebind.
        if (currentPosition != position || isAppCreate) {
            currentPosition = position;

            // A null model or an empty inner list hides the whole item; both checks run before the
            // cast below, so a null model never reaches it.
            if (tradingAreaBaseModel == null || tradingAreaBaseModel.getInnerModelList().size() == 0) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // The model must be a PromotionpListProductModel; any other subtype throws
                // ClassCastException here.
                PromotionpListProductModel item = (PromotionpListProductModel) tradingAreaBaseModel;
                modularDataList = itemList.parseList(item.getModularDataList(), ModularData.class);

                tradingAreaModel = tradingAreaBaseModel;

                // Cards from the previous binding are removed so that a rebind does not append to
                // them.
                if (contentLayout.getChildCount() > 0) {
                    contentLayout.removeAllViews();
                }
                // Style 0 shows the banner and hides the title bar, and style 3 does the reverse.
                // Other styles keep both visibilities and adVisible from the previous binding, but
                // the banner is hidden again further down for any non-zero style.
                if (tradingAreaModel.getModularStyle() == 0) {
                    adVisible = true;
                    adImageLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                } else if (tradingAreaModel.getModularStyle() == 3) {
                    adVisible = false;
                    adImageLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                }
                if (!StringUtils2.isEmpty(((PromotionpListProductModel)tradingAreaModel).getModularTitle())) {
                    titleView.setText(((PromotionpListProductModel)tradingAreaModel).getModularTitle());
                }

                // Loops over getItemTotal, stopping early if the parsed list holds fewer
                // entries.
                for (int i = 0; i < item.getItemTotal() && i < modularDataList.size(); i++) {
                    // Each card is inflated fresh and bound before it is added, so its views start
                    // from the layout defaults.
                    LinearLayout innerItem = (LinearLayout) inflater.inflate(R.layout.item_left_slide_goods_view, null);
                    bindGoodsItem(innerItem, modularDataList.get(i));
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // These margins are raw pixels, not dip, so the gap between cards varies with
                    // screen density.
                    p.setMargins(10, 0, 10, 20);
                    innerItem.setLayoutParams(p);
                    contentLayout.addView(innerItem);
                }
                if(item.getModularStyle()==0){
                    // Scales the banner height from a 750-wide design to the real screen width.
                    // For example, a 1080 px screen with an advertisement height of 300 gives 1080
                    // / 750 × 300 = 432 px.
                    int imageHeight = (int)((DensityUtil.getScreenWidth(context)*1.0f/750*item.getAdvertisementHeight()));
                    adImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
                    adImageView.requestLayout();
                    String picUrl = ImageUrlHelper.toSizedImageUrl(item.getAdvertisementPicUrl(), 800);
                    ImageLoader.getInstance().displayImage(picUrl, adImageView, noScaleImageOptions);
                } else {
                    adImageLayout.setVisibility(View.GONE);
                }
                // A show-more value of 1 appends the more card and makes the banner open the full
                // list; any other value removes the banner's click listener.
                if (!StringUtils2.isEmpty("" + item.getIsShowMore())) {
                    if (item.getIsShowMore() == 1) {
                        contentLayout.addView(createMoreView());
                        adImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("ModularId", tradingAreaModel.getModularId());
                                intent.setClass(context, ProductNationalPavilionList.class);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        adImageView.setOnClickListener(null);
                    }
                }
            }
        }
    }

    private void bindGoodsItem(LinearLayout itemView, final ModularData data) {
        ImageView goodsPic = (ImageView) itemView.findViewById(R.id.goods_pic);
        TextView discount = (TextView) itemView.findViewById(R.id.discount);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        TextView isPreSale = (TextView) itemView.findViewById(R.id.is_pre_dale);
        RelativeLayout discountRl = (RelativeLayout) itemView.findViewById(R.id.discount_rl);
        ImageView goodsAttribute = (ImageView) itemView.findViewById(R.id.goods_attribute);
        ImageView goodsState = (ImageView) itemView.findViewById(R.id.goods_state);
        LinearLayout noAdLl = (LinearLayout) itemView.findViewById(R.id.no_ad_ll);
        LinearLayout withAdLl = (LinearLayout) itemView.findViewById(R.id.with_ad_ll);
        TextView memberPriceOne = (TextView) itemView.findViewById(R.id.member_price_1);
        TextView memberPriceTwo = (TextView) itemView.findViewById(R.id.member_price_2);
        TextView price = (TextView) itemView.findViewById(R.id.price);
        LinearLayout right_slide_goods_ll = (LinearLayout)itemView.findViewById(R.id.left_slide_goods_ll);

        // With a banner, cards show the with-ad section, allow a two-line title in a fixed 30 dp
        // height, and use a white background. Without a banner, they show the no-ad section, a
        // one-line title and a light grey background.
        if (adVisible) {
            withAdLl.setVisibility(View.VISIBLE);
            noAdLl.setVisibility(View.GONE);
            title.setMaxLines(2);
            title.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 30.0F)));
            right_slide_goods_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            title.setMaxLines(1);
            withAdLl.setVisibility(View.GONE);
            noAdLl.setVisibility(View.VISIBLE);
            right_slide_goods_ll.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }

        // The original price is struck through only when it is present and differs from the member
        // price. The comparison is on the raw strings, so "10" and "10.00" count as different.
        if (!StringUtils2.isEmpty(data.getPrice()) && !data.getPrice().equals(data.getMemberPrice())) {
            price.setText("￥"+data.getPrice());
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.getPicUrl())) {
            ImageLoader.getInstance().displayImage(data.getPicUrl(), goodsPic, defaultImageOptions);
        }
        if (!StringUtils2.isEmpty(data.getTitle())) {
            title.setText(data.getTitle());
        }

        // For a pre-sale item, this replaces the plain title set just above with one prefixed by
        // two full-width spaces; the same value 1 also shows the pre-sale label below. Values
        // other than 0 and 1 keep the plain title.
        if (!StringUtils2.isEmpty(data.getTitle())) {
            if (data.getIsPreSale() == 1) {
                title.setText("　　" + data.getTitle());
            } else if (data.getIsPreSale() == 0) {
                title.setText(data.getTitle());
            }
        }

        // The member price must parse as a double, or NumberFormatException is thrown. Both member
        // price views receive the same formatted text.
        if (!StringUtils2.isEmpty(data.getMemberPrice())) {
            memberPriceOne.setText("￥"+priceFormat.format(Double.parseDouble(data.getMemberPrice())));
            memberPriceTwo.setText("￥"+priceFormat.format(Double.parseDouble(data.getMemberPrice())));
        }

        // The discount badge appears only when PriceFormatter returns a non-empty string; an empty
        // discount leaves the badge as the layout defines it.
        if (!StringUtils2.isEmpty(data.getDiscount())) {
            String discountStr = PriceFormatter.formatPrice(data.getDiscount());
            if (!StringUtils2.isEmpty(discountStr)) {
                discount.setText(discountStr + "折\n特惠");
                discountRl.setVisibility(View.VISIBLE);
            } else {
                discountRl.setVisibility(View.GONE);
            }
        }
        if (!StringUtils2.isEmpty("" + data.getIsPreSale())) {
            if (data.getIsPreSale() == 1) {
                isPreSale.setVisibility(View.VISIBLE);
            } else if (data.getIsPreSale() == 0) {
                isPreSale.setVisibility(View.GONE);
            }
        }

        // Trade types 1 and 2 each show their own attribute icon; any other value hides it.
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
        // Item statuses 0 and 2 each show a status badge; any other value hides it.
        if (!StringUtils2.isEmpty("" + data.getItemStatus())) {
            if (data.getItemStatus() == 0) {
                goodsState.setImageResource(R.drawable.ic_yixiajia);
                goodsState.setVisibility(View.VISIBLE);
            } else if (data.getItemStatus() == 2) {
                goodsState.setImageResource(R.drawable.ic_sale_out);
                goodsState.setVisibility(View.VISIBLE);
            } else {
                goodsState.setVisibility(View.GONE);
            }
        }
        data.getStoreId();
        // Tapping a card opens the product detail for its item and store; the context must be a
        // BaseAppCompatActivity, or the cast throws.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openProDetail((BaseAppCompatActivity) context, data.getBusinessItemId(), data.getStoreId());
            }
        });
    }

    /**
     * Builds the trailing more card as a 140 dp square with 5 dp side margins. Its click reads
     * tradingAreaModel at tap time, so it opens the list for the most recently bound module.
     */
    private View createMoreView() {
        View view = inflater.inflate(R.layout.item_promotion_more, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 140.0F), DensityUtil.dip2px(context, 140.0F));
        lp.setMargins(DensityUtil.dip2px(context, 5.0F), 0, DensityUtil.dip2px(context, 5.0F), 0);
        view.setLayoutParams(lp);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("ModularId", tradingAreaModel.getModularId());
                intent.setClass(context, ProductNationalPavilionList.class);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
