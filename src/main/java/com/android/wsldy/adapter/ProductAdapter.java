/*
 * Renders product cards in a two-column grid and handles taps on a card and on its like button.
 * getView sizes each card from the screen width, then draws price, discount, title, stock state,
 * trade-type badge and like state from the GoodsModel at that position. mProductType chooses which
 * extras and background colour a section uses. Both click listeners recover the row from a
 * position tag set in getView and read the model from the shared datas list. A like tap sends a
 * request and, only on success, flips the model's like state and count, refreshes the list and
 * broadcasts ACTION_REFRESH_FAVOR_NUM.
 */
package com.android.wsldy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.GoodsModel;

import com.android.volley.VolleyError;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.PageNavigator;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品列表adapter
 *
 */
public class ProductAdapter extends U1CityAdapter<GoodsModel> {
    private static final String TAG = ProductAdapter.class.getName();
    /**
     * Set only by the constructors that take a context; used for the analytics events, while views
     * and navigation go through getContext().
     */
    private Context context;
    // 收藏列表标识
    private boolean isFavorList = false;
    /**
     * When true, cards hide the old price, cut titles to 11 characters, and open details with the
     * adapter's storeId instead of the product's.
     */
    private boolean isBrandPrefecture = false;
    /**
     * Two-decimal price format, so 12.5 shows as 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Store passed to product detail in brand-prefecture mode; 0 unless the brand-prefecture
     * constructor sets it.
     */
    private int storeId = 0;
    private DisplayImageOptions displayImageOptions;

    public ProductAdapter() {
        super();
        initOption();
    }

    public ProductAdapter(Context context, boolean isBrandPrefecture, int storeId) {
        super(context);
        this.context = context;
        this.isBrandPrefecture = isBrandPrefecture;
        this.storeId = storeId;
        initOption();
    }

    public ProductAdapter(Context context, List<GoodsModel> datas) {
        super(context, datas);
        this.context = context;
        initOption();
    }

    public ProductAdapter(Context context) {
        super(context);
        this.context = context;
        initOption();
    }

    private void initOption() {
        displayImageOptions = ImageOptionsFactory.getOptions(R.drawable.ic_default_square);
    }



    /**
     * Marks this adapter as the favourites list: every drawn product is forced to liked, and a
     * successful unlike removes it from the list.
     */
    public void setIsFavorList(boolean isFavorList) {
        this.isFavorList = isFavorList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_products, null);
        }
        ImageView mIvProPic = ViewHolderUtil.get(convertView, R.id.mIvProPic);
        TextView mTvProNme = ViewHolderUtil.get(convertView, R.id.mTvProNme);
        TextView mTvProPrice = ViewHolderUtil.get(convertView, R.id.mTvProPrice);
        TextView mTvProOldPrice = ViewHolderUtil.get(convertView, R.id.mTvProOldPrice);
        TextView mTvLike = ViewHolderUtil.get(convertView, R.id.mTvLike);
        TextView mTvToast = ViewHolderUtil.get(convertView, R.id.mTvToast);
        TextView mTvProDiscount = ViewHolderUtil.get(convertView, R.id.mTvProDiscount);
        RelativeLayout mRlytProContent = ViewHolderUtil.get(convertView, R.id.mRlytProContent);
        RelativeLayout mRltyProParentContent = ViewHolderUtil.get(convertView, R.id.mRltyProParentContent);
        ImageView mIvNationTag = ViewHolderUtil.get(convertView, R.id.mIvNationTag);
        // Card width is half the screen after 30dp of gaps. With a 1080px screen and 30dp equal to
        // 90px, (1080 - 90) / 2 = 495px, so the picture is a 495px square and the card is 85dp
        // taller than that for the text below it.
        ViewGroup.LayoutParams layoutParams = mRlytProContent.getLayoutParams();
        //图片宽度
        int itemWidth = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dipToPx(getContext(), 30.0F)) / 2;
        //设置宽高
        ViewGroup.LayoutParams mIvProPicLayoutParams = mIvProPic.getLayoutParams();
        mIvProPicLayoutParams.height = itemWidth;
        mIvProPicLayoutParams.width = itemWidth;
        mIvProPic.setLayoutParams(mIvProPicLayoutParams);
        //设置宽高
        layoutParams.height = ScreenUtil.dipToPx(getContext(), 85.0F) + itemWidth;
        layoutParams.width = itemWidth;
        mRlytProContent.setLayoutParams(layoutParams);
        //获取对应的position的商品实体
        GoodsModel mGoodsModel = datas.get(position);
        if (mGoodsModel != null) {
            //商品图片
            String picUrl = ImageUrlHelper.toSizedImageUrl(mGoodsModel.getPicUrl(), 400);
            // The image URL is sized to 400 before loading, and ic_default_square shows until the
            // image arrives.
            ImageLoader.getInstance().displayImage(picUrl, mIvProPic, displayImageOptions);
            TextView mTvSaleNum = ViewHolderUtil.get(convertView, R.id.mTvSaleNum);
            //只有第一个版块显示销量
            if (mProductType == 1 && mGoodsModel.getSaleNum() > 0) {
                // The sale count appears only in section type 1 and only when it is above zero;
                // that case also turns the card grey (#f8f8f8).
                setItemBackGroundColor(mRltyProParentContent, "#f8f8f8");
                mTvSaleNum.setVisibility(View.VISIBLE);
                mTvSaleNum.setText("销量" + mGoodsModel.getSaleNum());
            } else {
                mTvSaleNum.setVisibility(View.GONE);
            }

            // The member price drives the large price and the discount badge. The old-price view
            // is given its strike-through first, and setMemberPrice decides whether it shows.
            double mMemberPrice = mGoodsModel.getMemberPrice();
            mTvProOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            // The price is a number, so this string is never empty. A zero price falls back to the
            // promotion price string; an empty or missing one counts as 0.
            String price = "" + mGoodsModel.getPrice();
            Logger.log(TAG, price);
            // For example, a price of 0 with promotion price "59.9" passes 59.9 on as the list
            // price.
            if (StringUtils2.isEmpty(price) || mGoodsModel.getPrice() == 0) {
                price = mGoodsModel.getPromotionPrice();
                setMemberPrice(mTvProPrice, mTvProOldPrice, mMemberPrice, NumberUtils.parseDouble(price));
            } else {
                setMemberPrice(mTvProPrice, mTvProOldPrice, mMemberPrice, mGoodsModel.getPrice());
            }
            //点赞数量
            mTvLike.setText(mGoodsModel.getLikeNum() + "");
            //商品标题
            if (isBrandPrefecture) {//品牌专区部分样式调整
                // Brand-prefecture cards never show the old price, and titles over 11 characters
                // become their first 11 plus an ellipsis.
                mTvProOldPrice.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(mGoodsModel.getTitle())
                        && mGoodsModel.getTitle().length() > 11) {
                    StringUtils2.setText(mTvProNme, mGoodsModel.getTitle().substring(0, 11) + "...");
                } else {
                    StringUtils2.setText(mTvProNme, mGoodsModel.getTitle());
                }
            } else {
                // Pre-sale items get a 预售 prefix, and setTextFrame covers those two characters
                // with the pre-sale icon.
                if (1 == mGoodsModel.getIsPreSale()) {
                    String text = "预售" + mGoodsModel.getTitle();
                    setTextFrame(mTvProNme, text, 0, 2);
                } else {
                    StringUtils2.setText(mTvProNme, mGoodsModel.getTitle());
                }
            }

            //设置模块颜色
            switch (mProductType) {
                // Section colours: types 3 and 5 are grey, 4 and 6 are white, and 1 and 2 are left
                // unchanged here; types 5 and 6 also hide the like count.
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    setItemBackGroundColor(mRltyProParentContent, "#f8f8f8");
                    break;
                case 4:
                    setItemBackGroundColor(mRltyProParentContent, "#ffffff");
                    break;
                case 5:
                    setItemBackGroundColor(mRltyProParentContent, "#f8f8f8");
                    mTvLike.setVisibility(View.GONE);
                    break;
                case 6:
                    mTvLike.setVisibility(View.GONE);
                    setItemBackGroundColor(mRltyProParentContent, "#ffffff");
                    break;
            }

            //设置开关
            if (mProductType == 2) {
                // Section 2 hides likes and turns grey. Other sections hide the status label here,
                // but the item-status check below decides its final visibility.
                mTvLike.setVisibility(View.GONE);
                setItemBackGroundColor(mRltyProParentContent, "#f8f8f8");
            } else {
                mTvToast.setVisibility(View.GONE);
            }

            // Status 1 shows 已下架 and status 2 shows 已售罄; any other status hides the label,
            // whatever the section settings above did.
            if (mGoodsModel.getItemStatus() == 1) {
                mTvToast.setVisibility(View.VISIBLE);
                mTvToast.setText("已下架");
            } else if (mGoodsModel.getItemStatus() == 2) {
                mTvToast.setVisibility(View.VISIBLE);
                mTvToast.setText("已售罄");
            } else {
                mTvToast.setVisibility(View.GONE);
            }

            // An empty or missing discount becomes "", which setDiscount treats as no badge.
            String mTvProDiscountStr = "";
            if (!StringUtils2.isEmpty(mGoodsModel.getDiscount())) {
                mTvProDiscountStr = mGoodsModel.getDiscount();
            }
            setDiscount(mTvProDiscount, mGoodsModel, mMemberPrice, mTvProDiscountStr);

            //国家标识
            if (1 == mGoodsModel.getItemTradeType()) {
                // Trade types 1 and 2 each show their own badge image; any other value hides the
                // badge.
                mIvNationTag.setVisibility(View.VISIBLE);
                mIvNationTag.setImageResource(R.drawable.national_ic_baoshui);
            } else if (2 == mGoodsModel.getItemTradeType()) {
                mIvNationTag.setVisibility(View.VISIBLE);
                mIvNationTag.setImageResource(R.drawable.national_ic_zhiyou);
            } else {
                mIvNationTag.setVisibility(View.GONE);
            }
            // In the favourites list the model itself is changed to liked, so both the like icon
            // and a later tap treat it as liked.
            if (isFavorList) {
                mGoodsModel.setHasLike(1);
            }

            if (mGoodsModel.getHasLike() == 1) {
                mTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_selected, 0, 0, 0);
            } else {
                mTvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_unchecked, 0, 0, 0);
            }
            // Position tags let the two shared listeners find this row's model; they are rewritten
            // on every bind because cards are recycled.
            mRlytProContent.setOnClickListener(onClickListener);
            mRlytProContent.setTag(R.id.tag_position, position);
            mTvLike.setOnClickListener(likeOnClickListener);
            mTvLike.setTag(R.id.tag_position, position);
        }

        return convertView;

    }

    // 折扣显示
    private void setDiscount(TextView mTvProDiscount, GoodsModel mGoodsModel, double mMemberPrice,
                             String mTvProDiscountStr) {
        // The badge needs all three conditions: a member price different from the price, a
        // non-empty discount, and a value strictly between 0 and 10. For example, "8.5" with price
        // 100 and member price 85 shows 8.5折 with 特惠 on a second line, while "10" or "0" hides the
        // badge.
        if ((mGoodsModel.getPrice() != mMemberPrice)
                && !StringUtils2.isEmpty(mTvProDiscountStr)
                && (NumberUtils.parseDouble((mTvProDiscountStr)) > 0 && NumberUtils.parseDouble((mTvProDiscountStr)) < 10)) {
            mTvProDiscountStr = formatDiscount(mTvProDiscountStr) + "折\n特惠";
            mTvProDiscount.setText(mTvProDiscountStr);
            mTvProDiscount.setVisibility(View.VISIBLE);
        } else {
            mTvProDiscount.setVisibility(View.GONE);
        }
    }


    /**
     * Drops the decimals when the first decimal digit is 0. In "8.0" the dot is at index 1 and '0'
     * is at index 2, so the result is "8"; "8.5" stays as it is. A value that parses to 0 or less
     * returns "".
     */
    private String formatDiscount(String mTvProDiscountStr) {
        String discount = "";
        if (NumberUtils.parseDouble((mTvProDiscountStr)) > 0) {
            discount = mTvProDiscountStr;
            int index = discount.indexOf(".");
            //判断小数点后第一位
            String pointNumber = String.valueOf(discount.charAt(index + 1));
            if (pointNumber.equals("0")) {
                discount = discount.substring(0, index);
            }
        }

        return discount;
    }

    /**
     * Section type read on every bind to pick the sale count, colours and like visibility; the
     * default 0 adds none of these.
     */
    private int mProductType = 0;

    public int getmProductType() {
        return mProductType;
    }

    public void setmProductType(int mProductType) {
        this.mProductType = mProductType;
    }

    /**
     * 设置每个item的背景颜色
     *
     * @param mRltyProParentContent 带背景颜色view
     * @param colorCode             颜色代码
     */
    private void setItemBackGroundColor(RelativeLayout mRltyProParentContent, String colorCode) {
        mRltyProParentContent.setBackgroundColor(Color.parseColor(colorCode));
    }

    /**
     * 设置价格
     *
     * @param mTvProPrice    显示价格view
     * @param mTvProOldPrice 显示原价view
     * @param mMemberPrice   会员真实价格
     * @param price          原价
     */
    private void setMemberPrice(TextView mTvProPrice, TextView mTvProOldPrice, double mMemberPrice, double price) {
        // A positive member price shows as the price, and the struck-through old price shows only
        // when the member price is lower: member 85 and price 100 give ￥85.00 over ￥100.00.
        // Without a member price the list price shows and the old-price text is cleared.
        if (mMemberPrice > 0) {
            mTvProPrice.setText("￥" + df.format(mMemberPrice));

            if (mMemberPrice != price) {
                mTvProOldPrice.setText("￥" + df.format(price));
            }
            if (mMemberPrice < price) {
                mTvProOldPrice.setVisibility(View.VISIBLE);
            } else {
                mTvProOldPrice.setVisibility(View.GONE);
            }
        } else {
            mTvProPrice.setText("￥" + df.format(price));
            mTvProOldPrice.setText("");
        }
    }

    /**
     * 设置带图片的textview
     *
     * @param view 显示图片和文字的view
     * @param str  显示的图片和文字字符串
     */
    private void setTextFrame(TextView view, String str, int start, int end) {
        // The icon covers the characters from start to end and is drawn at five sixths of its
        // natural size, so a 60 x 30 drawable gets bounds of 50 x 25.
        SpannableString sp = new SpannableString(str);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - drawable.getIntrinsicWidth() / 6,
                drawable.getIntrinsicHeight() - drawable.getIntrinsicHeight() / 6);
        ImageSpan span = new ImageSpan(drawable);
        sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(sp);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 按十分制计算 n 相对 m 的折扣率，m 为0时返回"10"
     *
     * @param m 基准价格
     * @param n 比较价格
     * @return 折扣率
     */

    private String getDiscount(double m, double n) {
        // For example, m = 100 and n = 85 give 85 / 100 * 10 = 8.5, formatted as "8.5".
        String formatValueStr = "10";
        if (m == 0) {
            return formatValueStr;
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            double formatvalue = n / m * 10;
            formatValueStr = df.format(formatvalue);
            return formatValueStr;
        }
    }

    // 点赞接口点击事件
    private View.OnClickListener likeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in getView; items with no local item id send no
            // request.
            final int position = (int) v.getTag(R.id.tag_position);
            final GoodsModel model = datas.get(position);

            if (model == null || StringUtils2.isEmpty(model.getLocalItemId())) {
                return;
            }

            int isMember = 0;

            //友盟统计
            final int ACTION_DELETE = 1;
            // A liked item (hasLike 1) sends flag 0 to remove the like; any other state sends 1 to
            // add it.
            if (model.getHasLike() == ACTION_DELETE) {
                isMember = 0;
                // 友盟统计：取消点赞
                MobclickAgent.onEvent(context, "goodsLikeEvent");
            } else {
                isMember = 1;
                // 友盟统计：点赞
                MobclickAgent.onEvent(context, "goodsCancelLikeEvent");
            }
            if (model.getItemType() > 0) {
            }

            // 发送点赞请求
            EasySupportApi.getInstance().submitFavor("" + AppSession.currentCustomerId(), model.getLocalItemId(),
                    isMember, 0, new HttpCallback(
                            (BaseAppCompatActivity) getContext()) {

                        @Override
                        public void onSuccess(JSONObject t) {
                            Logger.debug(TAG, "" + t);
                            ApiResponse response = new ApiResponse(t);
                            // Local state changes only after a successful response. A failure is
                            // only logged, and the card keeps its old like state and count.
                            if (response.isSuccess()) {
                                // 刷新界面
                                if (model.getHasLike() == ACTION_DELETE) {// 若已是点赞状态，取消点赞状态
                                    model.setHasLike(0);
                                    model.setLikeNum(model.getLikeNum() - 1);
                                    // 收藏列表点赞取消点赞商品信息消失
                                    if (isFavorList) {
                                        datas.remove(model);
                                    }
                                } else {
                                    model.setHasLike(1);
                                    model.setLikeNum(model.getLikeNum() + 1);
                                }
                                notifyDataSetChanged();// 刷新界面
                                // ACTION_REFRESH_FAVOR_NUM is broadcast after every successful
                                // like or unlike, in either direction.
                                Intent intent = new Intent();
                                intent.setAction("ACTION_REFRESH_FAVOR_NUM");
                                ProductAdapter.this.getContext().sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            Logger.debug(TAG, "" + error.getMessage());
                        }

                    });
        }
    };

    // 商品进入详情界面回调
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Brand-prefecture mode always opens details with the adapter's storeId. Otherwise a
            // product store id of 0 opens with the default store, and any other id opens that
            // store. The item id is parsed from the string local id.
            int position = (int) v.getTag(R.id.tag_position);
            GoodsModel model = datas.get(position);
            if (model == null || StringUtils2.isEmpty(model.getLocalItemId())) return;
            if (isBrandPrefecture) {
                Logger.debug("BrandPrefectureStoreId", String.valueOf(storeId));
                PageNavigator.openProductDetail((BaseAppCompatActivity) getContext(),
                        NumberUtils.parseInt(model.getLocalItemId()), model.getItemType(),
                        storeId);
            } else {
                if (model.getStoreId() == 0) {
                    PageNavigator.openProductDetailWithDefaultStore((BaseAppCompatActivity) getContext(),
                            NumberUtils.parseInt(model.getLocalItemId()), model.getItemType());
                } else {
                    PageNavigator.openProductDetail((BaseAppCompatActivity) getContext(),
                            NumberUtils.parseInt(model.getLocalItemId()), model.getItemType(),
                            model.getStoreId());
                }
            }
        }

    };

}
