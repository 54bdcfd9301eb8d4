/*
 * Binds each ProductModel into a grid item. It sizes the picture to a square half the screen wide,
 * loads it, and fills in the sales count, the member price with a struck-through list price, a
 * pre-sale icon, a status label, a trade-type badge and a discount badge. One shared click
 * listener routes by view id: the content area opens product detail, and the like counter (wired
 * up only in the favourites layout) sends a like or unlike request through the presenter. On
 * success, the presenter callback flips the model's like flag and count, drops the row in
 * favourites mode, refreshes the list and posts an event. setType and setPresenter should be
 * called before binding, and without a presenter taps on the like counter do nothing.
 */
package app.zalletix.a15509.product.productlist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.model.ProductModel;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.u1city.module.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.DecimalFormat;
import java.util.Map;

public class ProductAdapter extends RecycleBaseAdapter<ProductModel> {
    /**
     * Sort or search type codes; in this adapter only PRODUCTSEARCHTYPE_MYFAVOUSPRODUCT changes
     * how a row is bound.
     */
    public final static int PRODUCTSEARCHTYPE_DEFAULT=0;//默认
    public final static int PRODUCTSEARCHTYPE_ORDERBYSALENUMDESC =1;//销量
    public final static int PRODUCTSEARCHTYPE_ORDERBYLIKENUMDESC=2;//喜欢
    public final static int PRODUCTSEARCHTYPE_ORDERBYPRICEASC=3;//价格低到高
    public final static int PRODUCTSEARCHTYPE_ORDERBYPRICEDESC=4;//价格高到低
    public final static int PRODUCTSEARCHTYPE_MYFAVOUSPRODUCT=5;//我喜欢的商品

    private DisplayImageOptions displayImageOptions = ImageOptionsFactory.getDefaultOptions(R.drawable.ic_default_square);
    /**
     * Formats every price shown with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private ProductContract.ProBasePresenter mPresenter;

    /**
     * Only compared with PRODUCTSEARCHTYPE_MYFAVOUSPRODUCT; for any other value the like counter
     * is never bound or given a click listener.
     */
    private int mType = PRODUCTSEARCHTYPE_DEFAULT;//布局类型,0默认,5我喜欢的商品

    public ProductAdapter(Context context) {
        super(context, R.layout.item_products);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setPresenter(ProductContract.ProBasePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void convertViewHolder(BaseViewHolder helper, final ProductModel model) {
        ImageView mIvProPic = (ImageView) helper.getView(R.id.mIvProPic);
        // Two columns share the screen minus 10dp; e.g. a 1080px screen at density 3 gives (1080 -
        // 30) / 2 = 525px, and the picture is made 525 by 525.
        int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 10)) / 2;
        ViewGroup.LayoutParams params = mIvProPic.getLayoutParams();
        params.height = width;
        params.width = width;
        mIvProPic.setLayoutParams(params);

        RelativeLayout mRlytProContent = (RelativeLayout)helper. getView(R.id.mRlytProContent);

        // Asks for the 400-sized variant of the picture URL rather than the full image.
        String proImgUrl = ImageUrlHelper.toSizedImageUrl(model.getPicUrl(),400);
        ImageLoader.getInstance().displayImage(proImgUrl, mIvProPic, displayImageOptions);

        // The sales label is hidden when the count is zero or negative, so recycled rows do not
        // keep an old count.
        if (model.getSaleNum()>0)
        {
            helper.setVisible(R.id.mTvSaleNum,true);
            helper.setText(R.id.mTvSaleNum,"销量"+ model.getSaleNum());
        }else
        {
            helper.setVisible(R.id.mTvSaleNum,false);
        }

        // Parsed once here and reused by both setMemberPrice and setDiscount so the price and the
        // badge agree.
        Double memberPrice = NumberUtils.toDouble(model.getMemberPrice()), price;

        TextView oldPrice = (TextView) helper.getView(R.id.mTvProOldPrice);
        TextView oriPrice = (TextView) helper.getView(R.id.mTvProPrice);
        // setFlags replaces all paint flags, so the old-price view ends up with only
        // strike-through and anti-aliasing.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
        price = NumberUtils.toDouble(model.getPrice());

        setMemberPrice(oriPrice, oldPrice, memberPrice, price);

        /**是否我喜欢的商品*/
        if (mType == PRODUCTSEARCHTYPE_MYFAVOUSPRODUCT) {
            TextView tvLike = (TextView) helper.getView(R.id.mTvLike);
            tvLike.setVisibility(View.VISIBLE);
            helper.setText(R.id.mTvLike, String.valueOf(model.getLikeNum()));
            // A hasLike value of 1 means the current customer already likes the item and selects
            // the checked icon; any other value shows the unchecked one.
            if (model.getHasLike()==1)//已喜欢的商品
                tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_selected, 0, 0, 0);
            else
                tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_unchecked, 0, 0, 0);
            tvLike.setOnClickListener(onClickListener);
            // The model travels on the view tag so the shared listener can find this row's item at
            // click time even after views are recycled.
            tvLike.setTag(model);
        }

        TextView tvProductNme = (TextView)helper. getView(R.id.mTvProNme);
        // The two-character prefix "预售" is put in front of the title and then covered by the
        // pre-sale icon span over characters 0 to 2.
        if(1 == model.getIsPreSale()){
            //预售商品显示预售icon
            setTextFrame(tvProductNme, "预售" + model.getTitle(),0,2);
        }else {
            //其他
            StringUtils2.setText(tvProductNme, model.getTitle());
        }

        // Status 0 shows the off-shelf label, 1 hides the label and 2 shows the sold-out label;
        // any other value leaves the label as it was last bound.
        switch (model.getItemStatus()) {
            case 0:
                helper.setVisible(R.id.mTvToast,true);
                helper.setText(R.id.mTvToast,"已下架");
                break;
            case 1:
                helper.setVisible(R.id.mTvToast,false);
                break;
            case 2:
                helper.setVisible(R.id.mTvToast,true);
                helper.setText(R.id.mTvToast, "已售罄");
                break;
        }

        ImageView mIvNationTag = (ImageView) helper.getView(R.id.mIvNationTag);
        // Trade types 1 and 2 each show their own badge image; every other value hides the badge.
        if(1 == model.getItemTradeType()){
            mIvNationTag.setVisibility(View.VISIBLE);
            mIvNationTag.setImageResource(R.drawable.national_ic_baoshui);
        }else if(2 == model.getItemTradeType()){
            mIvNationTag.setVisibility(View.VISIBLE);
            mIvNationTag.setImageResource(R.drawable.national_ic_zhiyou);
        }else{
            mIvNationTag.setVisibility(View.GONE);
        }

        TextView mTvProDiscount = (TextView) helper.getView(R.id.mTvProDiscount);

        // A null or empty discount becomes "", which setDiscount treats as no discount.
        String discount = "";
        if(StringUtils2.isEmpty(model.getDiscount())) {
            discount = "";
        }else
        {
            String  mDiscount=  model.getDiscount();
            discount = mDiscount;
        }
        setDiscount(mTvProDiscount, model, memberPrice, discount);

        helper.setOnClickListener(R.id.mRlytProContent, onClickListener);
        // Tagged for the same reason as the like counter: the click handler reads the model back
        // from the view.
        mRlytProContent.setTag(model);
    }


    /**会员价*/
    private void setMemberPrice(TextView oriPrice, TextView oldPrice, double memberPrice, double price) {
        // With a positive member price, the member price is the main price, and the list price is
        // only visible when it is higher. E.g. member 80 and price 100 show "￥80.00" with a
        // visible "￥100.00"; member 120 and price 100 hide the old price.
        if (memberPrice > 0) {
            oriPrice.setText("￥" + df.format(memberPrice));

            if (memberPrice != price)
                oldPrice.setText("￥" + df.format(price));

            if (memberPrice < price)
                oldPrice.setVisibility(View.VISIBLE);
            else
                oldPrice.setVisibility(View.GONE);
        } else {
            // Without a member price the list price is shown, and the old-price text is cleared
            // while its visibility is left as it was.
            oriPrice.setText("￥" + df.format(price));
            oldPrice.setText("");
        }

    }

    /**预售特殊处理*/
    private void setTextFrame(final TextView textView, String mString, int startIndex,int endIndex){
        SpannableString spannableString = new SpannableString(mString);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        // Shrinks the icon to about five sixths of its intrinsic size with integer division, e.g.
        // 60 by 36 becomes 50 by 30.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - drawable.getIntrinsicWidth() / 6,
                drawable.getIntrinsicHeight() - drawable.getIntrinsicHeight() / 6);

        ImageSpan preSpan = new ImageSpan(drawable);
        // The image span replaces the characters from startIndex up to but not including endIndex.
        spannableString.setSpan(preSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 特惠:小于10折才显示特惠
     */
    private void setDiscount(TextView textView, ProductModel model, double memberPrice, String discount) {
        double price = NumberUtils.toDouble(model.getPrice());
        // The badge shows only when the list and member prices differ and the discount parses
        // strictly between 0 and 10, e.g. "8.0" is shown as "8折\n特惠".
        if (price!= memberPrice && !StringUtils2.isEmpty(discount) && NumberUtils.toDouble(discount) > 0 && NumberUtils.toDouble(discount) < 10) {
            textView.setText(formatDiscount(discount) + "折\n特惠");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 去掉多余的零
     */
    private String formatDiscount(String discount) {
        String result;
        if (NumberUtils.toDouble(discount) > 0) {
            // Only the first digit after the point is checked: "8.0" becomes "8", while "8.50" is
            // kept whole.
            int index = discount.indexOf(".");
            String flag = String.valueOf(discount.charAt(index + 1));
            if (flag.equals("0"))
                result = discount.substring(0, index);
            else
                result = discount;
        } else
            result = "";

        return result;
    }

    /**喜欢商品操作*/
    private void setLikeStatus(final ProductModel model) {
        if (model == null || mPresenter == null)
            return;

        // favor is the state being requested, 0 to unlike an already liked item and 1 to like it,
        // and a matching analytics event is logged first.
        int favor = 1;
        if (model.getHasLike() == 1) {
            favor = 0;
            MobclickAgent.onEvent(mContext, "goodsLikeEvent");
        }else
        MobclickAgent.onEvent(mContext, "goodsCancelLikeEvent");

        final int finalFavor = favor;
        RequestParams params = new RequestParams();
        Map map = new ArrayMap();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("FavorId", model.getBusinessItemId());
        map.put("FavorType", String.valueOf(finalFavor));
        // Type is always "0" and the store id is sent as a string together with the customer and
        // item ids.
        map.put("Type", "0");
        map.put("StoreId", ""+model.getStoreId());
        params.addParams(map);

        // The model is changed only after the server confirms; onFail leaves the model and the
        // list untouched.
        mPresenter.setProductLikeStatus(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                if (model.getHasLike() == 1) {//喜欢的商品
                    model.setHasLike(0);//取消喜欢

                    // In favourites mode an item that has just been unliked is removed from the
                    // backing list, so it disappears on the refresh below.
                    model.setLikeNum(model.getLikeNum()-1);
                    if (mType == PRODUCTSEARCHTYPE_MYFAVOUSPRODUCT)//我喜欢的商品
                        mDatas.remove(model);
                } else {//不是喜欢的商品
                    model.setHasLike(1);//设置为喜欢

                    model.setLikeNum(model.getLikeNum()+1);
                }
                notifyDataSetChanged();
                // Tells other screens that a like status has changed.
                EventBusHelper.post();
            }

            @Override
            public void onFail() {

            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProductModel model;
            switch (v.getId()) {
                case R.id.mRlytProContent:
                    model = (ProductModel) v.getTag();
                    // Requires the adapter's context to be a BaseAppCompatActivity, and the
                    // business item id is converted to an int for the detail screen.
                    ActivityNavigator.openProDetail((BaseAppCompatActivity) mContext, NumberUtils.toInt(model.getBusinessItemId()), model.getStoreId());
                    break;
                case R.id.mTvLike:
                    model = (ProductModel) v.getTag();
                    setLikeStatus(model);
                    break;
            }
        }
    };
}
