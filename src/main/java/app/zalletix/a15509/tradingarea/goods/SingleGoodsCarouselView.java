/*
 * Shows a module's goods one per page in a swipeable pager with a line indicator, along with a
 * module icon, a title and a link to the module's full product list. getItemView inflates the
 * layout once, sizes the pager from the screen width and attaches the inner adapter. setModel must
 * follow it, storing the HomeGoodsModulesModel that the adapter reads for its page count and page
 * contents. The adapter builds each page once per position into the itemViews cache. Every new
 * binding clears that cache and makes the pager rebuild its pages.
 */
package app.zalletix.a15509.tradingarea.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.productlist.ProductNationalPavilionList;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PriceFormatter;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ScreenUtil;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.viewpagerindicator.LinePageIndicator;

import java.text.DecimalFormat;

/**
 * @description 单列轮播
 */
public class SingleGoodsCarouselView implements IDynamicRecyleItemView {
    private LayoutInflater inflater;
    private SingleGoodsCarouselPagerAdapter pagerAdapter;
    private Context context;
    /**
     * Model of the current binding; until setModel runs it is null, and the adapter then reports
     * zero pages.
     */
    private HomeGoodsModulesModel modulesModel;
    private View itemView;
    private ViewPager viewPager;
    private LinePageIndicator pageIndicator;
    private int itemImageHeight; // 每个item的商品图片的高度
    private DisplayImageOptions placeholderOptions = ImageOptionsFactory.create(R.drawable.list_loading_special_banner);
    private RelativeLayout moreLayout;
    private TextView moreButton;
    private ImageView modularIcon;
    private TextView modularTitle;
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Page views cached by page position. instantiateItem builds a page once per position and
     * reuses it afterwards; getItemView and each new binding empty the cache.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * -1 means nothing is bound yet, so the first setModel call always binds.
     */
    private int currentPosition = -1;

    public SingleGoodsCarouselView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView() {
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.layout_single_goods_carousel_view, null);
            // Half of the screen width after subtracting 30 dp. For example, a 1080 px screen at
            // density 3 gives (1080 − 90) / 2 = 495 px, which becomes both the pager height and
            // each goods picture's height.
            itemImageHeight = ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30.0F)) / 2);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.goods_more);
            moreButton = (TextView) itemView.findViewById(R.id.more_btn);
            modularIcon = (ImageView) itemView.findViewById(R.id.modular_icon);
            modularTitle = (TextView) itemView.findViewById(R.id.modular_title);
            pageIndicator = (LinePageIndicator) itemView.findViewById(R.id.indicator);
            viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
            viewPager.getLayoutParams().height = itemImageHeight;
            pagerAdapter = new SingleGoodsCarouselPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            pageIndicator.setViewPager(viewPager);
        }
        // The cache is emptied on every call, even when the view already exists, so the next
        // instantiation builds fresh pages.
        itemViews.clear();
        return itemView;
    }

    @Override
    public void setModel(TradingAreaBaseModel model, int position, boolean isAppCreate) {
        // A repeated call for the same position is ignored unless isAppCreate forces a rebind.
        if (currentPosition != position || isAppCreate) {
            currentPosition = position;
            // The model must be a HomeGoodsModulesModel; any other subtype throws
            // ClassCastException here.
            modulesModel = (HomeGoodsModulesModel) model;
            // The cache is cleared and getItemPosition drops every attached page, so the pages are
            // built again from this model.
            itemViews.clear();
            pagerAdapter.notifyDataSetChanged();
            // A show-more value of 1 shows the more button and 0 hides it; other values keep the
            // previous state.
            if (modulesModel.getIsShowMore() == 1) {
                moreButton.setVisibility(View.VISIBLE);
                moreLayout.setClickable(false);
            } else if (modulesModel.getIsShowMore() == 0) {
                moreButton.setVisibility(View.GONE);
                moreLayout.setClickable(true);
            }
            // The indicator appears only when there is more than one page; INVISIBLE keeps its
            // space, so the module's height stays the same either way.
            if (modulesModel.getItemTotal() > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
            } else {
                pageIndicator.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils2.isEmpty(modulesModel.getModularIcon())) {
                ImageLoader.getInstance().displayImage(modulesModel.getModularIcon(), modularIcon, placeholderOptions);
            }
            if (!StringUtils2.isEmpty(modulesModel.getModularTitle())) {
                modularTitle.setText(modulesModel.getModularTitle());
            }
            // The listener reads modulesModel at tap time, so it always opens the list for the
            // latest binding.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("ModularId", modulesModel.getModularId());
                    intent.setClass(context, ProductNationalPavilionList.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    class SingleGoodsCarouselPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count comes from itemTotal, not from the inner list's size; itemTotal must
            // not exceed that size, or get(position) in instantiateItem throws.
            return modulesModel == null ? 0 : modulesModel.getItemTotal();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged discard every attached page and
            // instantiate it again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key object, because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is built and bound only on a cache miss; a cached page keeps the content of
            // the binding that built it until the cache is cleared.
            if (itemViews.get(position) == null) {
                View rootView = inflater.inflate(R.layout.item_single_goods_carousel, null);
                TextView memberPrice = (TextView) rootView.findViewById(R.id.member_price);
                TextView price = (TextView) rootView.findViewById(R.id.price);
                ImageView goodsPic = (ImageView) rootView.findViewById(R.id.goods_pic);
                TextView title = (TextView) rootView.findViewById(R.id.title);
                Button buyButton = (Button) rootView.findViewById(R.id.buy_btn);
                TextView discount = (TextView) rootView.findViewById(R.id.discount);
                TextView isPreSale = (TextView) rootView.findViewById(R.id.is_pre_dale);
                RelativeLayout discountRl = (RelativeLayout) rootView.findViewById(R.id.discount_rl);
                ImageView goodsAttribute = (ImageView) rootView.findViewById(R.id.goods_attribute);
                ImageView goodsState = (ImageView) rootView.findViewById(R.id.goods_state);
                // Entries of the inner model list must be ModularData, or the cast throws.
                final ModularData goods = (ModularData) modulesModel.getInnerModelList().get(position);
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.openProDetail((BaseAppCompatActivity) context, goods.getBusinessItemId(), goods.getStoreId());
                    }
                });
                goodsPic.getLayoutParams().height = itemImageHeight;
                if (!StringUtils2.isEmpty(goods.getPicUrl())) {
                    String picUrl = ImageUrlHelper.toSizedImageUrl(goods.getPicUrl(), 400);
                    ImageLoader.getInstance().displayImage(picUrl, goodsPic, placeholderOptions);
                }
                if (!StringUtils2.isEmpty(goods.getTitle())) {
                    // A pre-sale item's title is prefixed with three full-width spaces, and the
                    // same value 1 shows the pre-sale label below; values other than 0 and 1 leave
                    // the title unset.
                    if (goods.getIsPreSale() == 1) {
                        title.setText("　　　" + goods.getTitle());
                    } else if (goods.getIsPreSale() == 0) {
                        title.setText(goods.getTitle());
                    }
                }
                if (!StringUtils2.isEmpty(goods.getMemberPrice())) {
                    // Unlike the original price, the member price is shown without a currency
                    // sign; it must parse as a double, or NumberFormatException is thrown.
                    memberPrice.setText(priceFormat.format(Double.parseDouble(goods.getMemberPrice())));
                }
                // The string comparison treats "10" and "10.00" as different. A hidden original
                // price uses INVISIBLE, so the page layout keeps its space.
                if (!StringUtils2.isEmpty(goods.getPrice()) && !goods.getPrice().equals(goods.getMemberPrice())) {
                    double vpPrice = Double.parseDouble(goods.getPrice());
                    price.setText("原价：￥" + priceFormat.format(vpPrice));
                    price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    price.setVisibility(View.VISIBLE);
                } else {
                    price.setVisibility(View.INVISIBLE);
                }
                // The discount badge appears only when PriceFormatter returns a non-empty string;
                // an empty discount leaves the badge as the layout defines it.
                if (!StringUtils2.isEmpty(goods.getDiscount())) {
                    String discountStr = PriceFormatter.formatPrice(goods.getDiscount());
                    if (!StringUtils2.isEmpty(discountStr)) {
                        discount.setText(discountStr + "折\n特惠");
                        discountRl.setVisibility(View.VISIBLE);
                    } else {
                        discountRl.setVisibility(View.GONE);
                    }
                }
                if (!StringUtils2.isEmpty("" + goods.getIsPreSale())) {
                    if (goods.getIsPreSale() == 1) {
                        isPreSale.setVisibility(View.VISIBLE);
                    } else if (goods.getIsPreSale() == 0) {
                        isPreSale.setVisibility(View.GONE);
                    }
                }
                // Trade types 1 and 2 each show their own attribute icon; any other value hides
                // it.
                if (!StringUtils2.isEmpty("" + goods.getItemTradeType())) {
                    if (goods.getItemTradeType() == 1) {
                        goodsAttribute.setImageResource(R.drawable.ic_baoshui);
                        goodsAttribute.setVisibility(View.VISIBLE);
                    } else if (goods.getItemTradeType() == 2) {
                        goodsAttribute.setImageResource(R.drawable.ic_zhiyou);
                        goodsAttribute.setVisibility(View.VISIBLE);
                    } else {
                        goodsAttribute.setVisibility(View.GONE);
                    }
                }
                // Item statuses 0 and 2 each show a status badge; any other value hides it.
                if (!StringUtils2.isEmpty("" + goods.getItemStatus())) {
                    if (goods.getItemStatus() == 0) {
                        goodsState.setImageResource(R.drawable.ic_yixiajia);
                        goodsState.setVisibility(View.VISIBLE);
                    } else if (goods.getItemStatus() == 2) {
                        goodsState.setImageResource(R.drawable.ic_sale_out);
                        goodsState.setVisibility(View.VISIBLE);
                    } else {
                        goodsState.setVisibility(View.GONE);
                    }
                }
                itemViews.put(position, rootView);
            }
            // A cached page is added only when it is not already in the container, since adding a
            // view that already has a parent throws IllegalStateException.
            if (container.indexOfChild(itemViews.get(position)) == -1) {
                container.addView(itemViews.get(position));
            }
            return itemViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that was returned for this page by instantiateItem; a cached view
            // stays in the cache for reuse.
            container.removeView((View) object);
        }
    }
}
