/*
 * Shows up to two banner ads side by side in one list row and opens each banner's target when it
 * is tapped. getItemView inflates the row once and wires both images to one shared click listener,
 * so it must be called before setModel, which reads rootView and the image fields. setModel sizes
 * the images from the model's height, stores each BannerAdModel as its image's tag and loads the
 * pictures. The listener reads that tag back and either shows the store dialog or navigates. The
 * Context must be an Activity that is also a BaseAppCompatActivity, because the click path casts
 * it to both.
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
 * @function 横版，两图
 */

public class AdvertisementStyle2Holder implements IDynamicRecyleItemView {

    /**
     * Used to inflate, to read the screen width and, through casts, as the host activity for
     * navigation and the dialog.
     */
    private Context context;
    private LinearLayout rootView;
    private ImageView firstImage;
    private ImageView secondImage;

    /**
     * Placeholder options shared by both image loads.
     */
    private DisplayImageOptions defaultImageOptions = ImageOptionsFactory.createOptions(R.drawable.ic_default_rectangle);
    /**
     * Starts at -1 so the first setModel call binds even for position 0.
     */
    private int lastPosition = -1;
    private boolean initialized = true;
    private boolean enabled = true;

    /**
     * Created on the first type-11 click and reused afterwards.
     */
    private OpenStoreDailog openStoreDialog;

    public AdvertisementStyle2Holder(Context context) {
        this.context = context;
    }

    @Override
    public View getItemView() {

        // The row is inflated only once; later calls return the same view and skip the listener
        // wiring.
        if (rootView == null) {
            // Inflating with a null parent gives the root no layout params from XML, which is why
            // the next step checks for null.
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.advertisement_style2_layout, null);

            // The row is forced to full width and wrapped height whether or not params already
            // exist.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                rootView.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            rootView.requestLayout();

            firstImage = (ImageView) rootView.findViewById(R.id.mFirstImage);
            secondImage = (ImageView) rootView.findViewById(R.id.mSecondImage);

            // One listener serves both images; it tells them apart only by each view's tag.
            firstImage.setOnClickListener(itemClickListener);
            secondImage.setOnClickListener(itemClickListener);

        }

        return rootView;
    }


    @Override
    public void setModel(TradingAreaBaseModel model, int position, boolean isRefresh) {
        // A rebind of the same position is skipped unless isRefresh is true: binding position 3
        // twice does nothing the second time, but a refresh of position 3 rebinds.
        if (lastPosition == position && !isRefresh) return;
        lastPosition = position;

        // Throws ClassCastException if the row is given any other model type.
        AdervertisementModel advertisementModel = (AdervertisementModel) model;

        final List<BannerAdModel> bannerAdModelList = advertisementModel.getInnerModelList();
        // A null or empty list hides the whole row instead of showing placeholders.
        if (bannerAdModelList != null && bannerAdModelList.size() != 0) {
            rootView.setVisibility(View.VISIBLE);

            final int modularHeight = advertisementModel.getModularHeight();
            final int imageWidth = 750;
            // Height scales with screen width: a 1080 px screen and a modular height of 300 gives
            // 1080 * 300 / 750 = 432 px.
            final int realHeight = scaleHeight(imageWidth, modularHeight);

            // Images whose params are null keep their current height.
            ViewGroup.LayoutParams leftImageparams = firstImage.getLayoutParams();
            if (leftImageparams != null) {
                leftImageparams.height = realHeight;
            }
            ViewGroup.LayoutParams rightImageparams = secondImage.getLayoutParams();
            if (rightImageparams != null) {
                rightImageparams.height = realHeight;
            }
            rootView.requestLayout();

            firstImage.setTag(bannerAdModelList.get(0));
            // With only one banner the second tag is null, so a tap on the second image is
            // ignored.
            secondImage.setTag(bannerAdModelList.size() > 1 ? bannerAdModelList.get(1) : null);

            // Only the first two banners are shown; any later list entries are skipped.
            final String fristUrl = ImageUrlHelper.toSizedImageUrl(bannerAdModelList.get(0).getBannerUrl(), 400);
            final String secondUrl = bannerAdModelList.size() > 1 ? ImageUrlHelper.toSizedImageUrl(bannerAdModelList.get(1).getBannerUrl(), 400) : null;

            ImageLoader.getInstance().displayImage(fristUrl, firstImage, defaultImageOptions);
            // secondUrl is null when the list holds a single banner.
            ImageLoader.getInstance().displayImage(secondUrl, secondImage, defaultImageOptions);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private int scaleHeight(int baseWidth, int baseHeight) {
        // Multiplying before dividing keeps integer precision; the result is truncated toward
        // zero.
        return DensityUtil.getScreenWidth(context) * baseHeight / baseWidth;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is set in setModel, so it is null for an unfilled slot or before the first
            // bind.
            final BannerAdModel bannerAdModel = (BannerAdModel) v.getTag();

            if (bannerAdModel != null) {
                BaseModel baseModel = new BaseModel();

                baseModel.setContent(bannerAdModel.getContent());

                // A link id that is empty or lacks "http" is treated as a number; otherwise the
                // whole string becomes the target URL.
                if (StringUtils2.isEmpty(bannerAdModel.getLinkId()) || !bannerAdModel.getLinkId().contains("http")) {
                    String linkIdStr = bannerAdModel.getLinkId();
                    // Empty strings and the literal text "null" are both replaced by "0" before
                    // parsing.
                    baseModel.setLinkId(NumberUtils.parseInt(0, TextUtils.isEmpty(linkIdStr) || linkIdStr.equals("null")?"0":linkIdStr));
                } else {
                    baseModel.setUrl(bannerAdModel.getLinkId());
                }
                baseModel.setId(bannerAdModel.getAdvertisementId());
                baseModel.setPrice(bannerAdModel.getPrice());
                baseModel.setTitle(bannerAdModel.getTitle());
                baseModel.setType(bannerAdModel.getAdvertisementType());
                baseModel.setPicUrl(bannerAdModel.getBannerUrl());
                baseModel.setStoreId(bannerAdModel.getStoreId());

                // Type 11 shows the store dialog with the parsed link id; every other type is
                // handed to ActivityNavigator.
                if (bannerAdModel.getAdvertisementType() == 11) {
                    String linkIdStr = bannerAdModel.getLinkId();
                    int linkId = NumberUtils.parseInt(0,TextUtils.isEmpty(linkIdStr) ||linkIdStr.equals("null")?"0":linkIdStr);
                    showOpenStoreDialog(linkId);

                } else {
                    // Throws ClassCastException if the Context is not a BaseAppCompatActivity.
                    ActivityNavigator.openBannerTarget((BaseAppCompatActivity) context, baseModel);
                }
            }
        }
    };

    private void showOpenStoreDialog(int linkId) {
        // The dialog is built once per holder; the store id is reset on every show so a reused
        // dialog shows the latest tapped banner.
        if (openStoreDialog == null) {
            openStoreDialog = new OpenStoreDailog((Activity) context);
        }
        openStoreDialog.setStoreId(linkId);
        openStoreDialog.show();
    }

}
