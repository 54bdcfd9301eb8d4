/*
 * Shows up to three banner ads in one horizontal row, sizing the images to a height scaled from
 * screen width and routing taps to a store dialog or a banner target. getItemView must run before
 * setModel: it inflates the layout once, looks up the three images and gives them one shared click
 * listener, and setModel writes to those fields. setModel stores each BannerAdModel as the
 * matching image's tag, and the listener later reads that tag to build a BaseModel for navigation.
 * The same position is not rebound unless a refresh is requested.
 */
package app.zalletix.a15509.tradingarea.advertisement;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import com.android.wsldy.model.BannerAdModel;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.base.BaseAppCompatActivity;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.util.List;

/**
 * @function 横版，三图
 */

public class AdvertisementStyle3Holder implements IDynamicRecyleItemView {

    /**
     * Cast to Activity and BaseAppCompatActivity on clicks, so it must be both.
     */
    private Context context;
    private LinearLayout rootView;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    /**
     * Placeholder options reused for all three image loads.
     */
    private DisplayImageOptions defaultImageOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_rectangle);
    /**
     * -1 makes sure the very first setModel call always binds.
     */
    private int lastPosition = -1;
    /**
     * Lazily built on the first type-11 tap and kept for later taps.
     */
    private OpenStoreDailog openStoreDialog;

    public AdvertisementStyle3Holder(Context context) {
        this.context = context;
    }

    @Override
    public View getItemView() {

        // Inflation and listener wiring happen once; repeated calls hand back the cached row.
        if (rootView == null) {
            // No parent is passed, so the root carries no layout params and they are created below
            // when missing.
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.advertisement_style3_layout, null);

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                rootView.setLayoutParams(layoutParams);
            } else {
                // Existing params are changed in place rather than replaced.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            rootView.requestLayout();

            firstImage = (ImageView) rootView.findViewById(R.id.mFirstImage);
            secondImage = (ImageView) rootView.findViewById(R.id.mSecondImage);
            thirdImage = (ImageView) rootView.findViewById(R.id.mThirdImage);

            // All three images share one listener; the tag set in setModel decides what a tap
            // does.
            firstImage.setOnClickListener(itemClickListener);
            secondImage.setOnClickListener(itemClickListener);
            thirdImage.setOnClickListener(itemClickListener);

        }

        return rootView;
    }

    @Override
    public void setModel(TradingAreaBaseModel model, int position, boolean isRefresh) {

        // Repeat binds of the same position are skipped: position 5 bound twice without refresh
        // returns early the second time.
        if (lastPosition == position && !isRefresh) return;
        lastPosition = position;

        // A model that is not an AdervertisementModel throws ClassCastException here.
        final AdervertisementModel advertisementModel = (AdervertisementModel) model;
        final List<BannerAdModel> bannerAdModelList = advertisementModel.getInnerModelList();
        // A null or empty list collapses the row to GONE.
        if (bannerAdModelList != null && bannerAdModelList.size() != 0) {
            rootView.setVisibility(View.VISIBLE);

            final int modularHeight = advertisementModel.getModularHeight();
            final int imageWidth = 750;
            // Example: screen width 720 px and modular height 250 give 720 * 250 / 750 = 240 px
            // for each image.
            final int realHeight = scaleHeight(imageWidth, modularHeight);

            // Each image is resized only if it already has layout params.
            ViewGroup.LayoutParams firstImageparams = firstImage.getLayoutParams();
            if (firstImageparams != null) {
                firstImageparams.height = realHeight;
            }
            ViewGroup.LayoutParams secondImageparams = secondImage.getLayoutParams();
            if (secondImageparams != null) {
                secondImageparams.height = realHeight;
            }
            ViewGroup.LayoutParams thirdImageparams = thirdImage.getLayoutParams();
            if (thirdImageparams != null) {
                thirdImageparams.height = realHeight;
            }
            // One layout request covers all three height changes.
            rootView.requestLayout();

            firstImage.setTag(bannerAdModelList.get(0));
            // Slots beyond the list size get a null tag, so tapping them does nothing; with two
            // banners the third slot is inert.
            secondImage.setTag(bannerAdModelList.size() > 1 ? bannerAdModelList.get(1) : null);
            thirdImage.setTag(bannerAdModelList.size() > 2 ? bannerAdModelList.get(2) : null);

            // Entries after the third are never displayed.
            final String fristUrl = ImageUrlHelper.toSizedImageUrl(bannerAdModelList.get(0).getBannerUrl(), 400);
            final String secondUrl = bannerAdModelList.size() > 1 ? ImageUrlHelper.toSizedImageUrl(bannerAdModelList.get(1).getBannerUrl(), 400) : null;
            // secondUrl and thirdUrl are null when the list is too short for them.
            final String thirdUrl = bannerAdModelList.size() > 2 ? ImageUrlHelper.toSizedImageUrl(bannerAdModelList.get(2).getBannerUrl(), 400) : null;

            ImageLoader.getInstance().displayImage(fristUrl, firstImage, defaultImageOptions);
            ImageLoader.getInstance().displayImage(secondUrl, secondImage, defaultImageOptions);
            ImageLoader.getInstance().displayImage(thirdUrl, thirdImage, defaultImageOptions);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private int scaleHeight(int baseWidth, int baseHeight) {
        // Integer math: multiplication first, then division, truncating any fraction.
        return DensityUtil.getScreenWidth(context) * baseHeight / baseWidth;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Null when the tapped slot had no banner at bind time.
            final BannerAdModel bannerAdModel = (BannerAdModel) v.getTag();

            // A tap on a slot with no banner is silently ignored.
            if (bannerAdModel != null) {
                BaseModel baseModel = new BaseModel();

                baseModel.setContent(bannerAdModel.getContent());

                // Link ids containing "http" go to setUrl; anything else, including empty, is
                // parsed as a numeric id.
                if (StringUtils2.isEmpty(bannerAdModel.getLinkId()) || !bannerAdModel.getLinkId().contains("http")) {
                    String linkIdStr = bannerAdModel.getLinkId();
                    // Empty strings and the text "null" become "0" before parsing, so setLinkId
                    // receives 0 for those cases.
                    baseModel.setLinkId(NumberUtils.parseInt(0, TextUtils.isEmpty(linkIdStr) ||linkIdStr.equals("null")?"0":linkIdStr));
                } else {
                    baseModel.setUrl(bannerAdModel.getLinkId());
                }
                baseModel.setId(bannerAdModel.getAdvertisementId());
                baseModel.setPrice(bannerAdModel.getPrice());
                baseModel.setTitle(bannerAdModel.getTitle());
                baseModel.setType(bannerAdModel.getAdvertisementType());
                baseModel.setPicUrl(bannerAdModel.getBannerUrl());
                baseModel.setStoreId(bannerAdModel.getStoreId());

                // Type 11 shows the store dialog, which needs the link id parsed again from the
                // banner.
                if (bannerAdModel.getAdvertisementType() == 11) {
                    String linkIdStr = bannerAdModel.getLinkId();
                   int linkId = NumberUtils.parseInt(0,TextUtils.isEmpty(linkIdStr) ||linkIdStr.equals("null")?"0":linkIdStr);
                    showOpenStoreDialog(linkId);
                } else {
                    // Requires the Context to be a BaseAppCompatActivity, or the cast throws.
                    ActivityNavigator.openBannerTarget((BaseAppCompatActivity) context, baseModel);
                }
            }
        }
    };

    private void showOpenStoreDialog(int linkId) {
        // One dialog per holder; setStoreId is applied before each show so a reused dialog
        // reflects the latest tap.
        if (openStoreDialog == null) {
            openStoreDialog = new OpenStoreDailog((Activity) context);
        }
        openStoreDialog.setStoreId(linkId);
        openStoreDialog.show();
    }
}
