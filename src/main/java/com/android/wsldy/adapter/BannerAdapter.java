/*
 * Feeds a ViewPager with one ImageView per banner model and sends taps on a page to a destination.
 * The banner list and the ImageView list are kept parallel: setImageViews builds one view per
 * model, getCount reads the view list, and instantiateItem indexes both lists with the same
 * position. Because of this, a new list must go through setBanners so both lists are rebuilt
 * together. Each page loads its picture through ImageLoader at size 600, and the shared click
 * listener reads the page position back from a view tag. The context is cast to
 * BaseAppCompatActivity when a tap opens a page or the store dialog, so it must be one.
 */
package com.android.wsldy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.base.BaseAppCompatActivity;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.utils.DensityUtil;
import com.utils.FastClickAvoider;
import com.utils.ImageOptionsFactory;
import com.u1city.module.widget.MagnifyImageSaveTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动图片适配器
 */
public class BannerAdapter extends PagerAdapter {
    private static final String TAG = "BannerAdapter";
    private List<BaseModel> banners;// 图片信息集合
    private ArrayList<ImageView> images;// 滑动图片View
    private Context context;// 上下文
    private int height;// 图片高度
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;// 拉伸类型
    private MagnifyImageSaveTool imageSaveTool;//图片保存类
    private DisplayImageOptions bannerOptions, headBannerOptions; //banner图片加载设置
    private FastClickAvoider fastClickAvoider = new FastClickAvoider(); // 快速点击处理器
    private int type = 0; // 为1时点击放大查看图片
    /**
     * Created on the first type-11 tap and reused after that; only its store id changes between
     * taps.
     */
    private OpenStoreDailog mOpenStoreDailog;

    public BannerAdapter(Context context, ArrayList<BaseModel> banners) {
        this(context, banners, DensityUtil.dipToPx(context, 150.0F));
    }

    public BannerAdapter(Context context, int height) {
        // No banners yet, so getCount is 0 until setBanners supplies a list.
        this(context, null, height);
    }

    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height) {
        initData(context, banners, height);
    }

    public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height,
                         ImageView.ScaleType scaleType, int type) {
        // type and scaleType are set before initData because setImageViews, called inside it,
        // applies scaleType to every new view.
        this.type = type;
        this.scaleType = scaleType;
        initData(context, banners, height);
    }

    public void initData(Context context, ArrayList<BaseModel> banners,
                         int height) {
        this.banners = banners;
        this.context = context;
        this.height = height;
        images = new ArrayList<>();
        imageSaveTool = new MagnifyImageSaveTool();
        setImageViews();
        initOption();
    }

    public void initOption() {
        bannerOptions = ImageOptionsFactory.getOptions(R.drawable.list_loading_banner);
        headBannerOptions = ImageOptionsFactory.getOptions(R.drawable.list_loading_head_banner);
    }

    public void setImageViews() {
        // Clearing first means a shorter new list leaves no extra pages behind; one shared
        // LayoutParams gives every page full width and the stored height.
        images.clear();
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.height = height;
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(scaleType);
                imageView.setLayoutParams(layoutParams);
                images.add(imageView);
            }
        }
    }

    public List<BaseModel> getBanners() {
        return banners;
    }

    /**
     * The views are rebuilt before notifyDataSetChanged so that getCount already reports the new
     * size when the pager asks.
     */
    public void setBanners(List<BaseModel> banners) {
        this.banners = banners;
        setImageViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page instantiated again while its view is still attached is not added a second time,
        // since Android rejects adding a view that already has a parent.
        if (container.indexOfChild(images.get(position)) == -1) {
            container.addView(images.get(position));
        }
        ImageView imageView = images.get(position);
        BaseModel bannerInfo = banners.get(position);
        String url = ImageUrlHelper.toSizedImageUrl(bannerInfo.getPicUrl(), 600);

        // The placeholder depends on height: the default 150dp gets list_loading_banner while
        // loading, and any other height gets list_loading_head_banner.
        if (height == DensityUtil.dipToPx(context, 150.0F)) {
            ImageLoader.getInstance().displayImage(url, imageView, bannerOptions);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, headBannerOptions);
        }

        imageView.setTag(R.id.tag_position, position);
        imageView.setOnClickListener(onClickListener);

        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that was returned for this page by instantiateItem.
        container.removeView((View) object);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            BaseModel bannerInfo = banners.get(position);
            if (bannerInfo != null) {
                // In album mode a tap opens the magnify-and-save viewer over the whole banner
                // list, starting at the tapped index; a tap that FastClickAvoider reports as too
                // quick does nothing.
                if (type == 1) {//如果是相册
                    if (fastClickAvoider.isFastClick()) {
                    } else {
                        // 友盟统计：商品详情-图片
                        MobclickAgent.onEvent(context, "goodsDetailPictureEvent");
                        imageSaveTool.setDatas(context, banners, position);
                        imageSaveTool.setShowDown(v);
                    }
                } else {
                    // In link mode a quick repeat tap is ignored. Banner type 11 opens the store
                    // dialog for the banner's link id, and every other type goes to
                    // ActivityNavigator.
                    if (fastClickAvoider.isFastClick()) {
                    } else {
                        if (bannerInfo.getType() == 11) {
                            toHomeStore(bannerInfo.getLinkId());
                        } else {
                            ActivityNavigator.openBannerTarget((BaseAppCompatActivity) context, bannerInfo);
                        }
                    }
                }
            }
        }
    };


    /**
     * setStoreId runs before show, so the reused dialog always opens for the banner tapped last.
     */
    private void toHomeStore(int storeId) {
        if (null == mOpenStoreDailog) {
            mOpenStoreDailog = new OpenStoreDailog((BaseAppCompatActivity) context);
        }
        mOpenStoreDailog.setStoreId(storeId);
        mOpenStoreDailog.show();
    }
}
