/*
 * Shows a single tappable image module. getItemView inflates the layout once and posts a task that
 * widens it to the screen width reported by ImageLoaderManager. setModel takes the module's first
 * BannerAdModel, scales the image height, loads a sized image URL and installs a click handler.
 * Binding is redone only when the position changes or the first-load flag is set. A click on an ad
 * of type 11 opens a store dialog for the linked store; any other type goes to
 * ActivityNavigator.openBannerTarget as a BaseModel.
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
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import com.android.wsldy.model.BannerAdModel;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.DensityUtil;
import com.utils.ImageLoaderManager;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

/**
 *
 * 单图模式
 */

public class AdvertisementSingleImageView implements IDynamicRecyleItemView {

    private Context   context;
    private LinearLayout rootLayout;
    private ImageView singleImageView;
    private DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_rectangle);
    /**
     * Created on the first store click and reused; only its store id changes between clicks.
     */
    private OpenStoreDailog storeDialog;

    /**
     * -1 lets the first bind through, since positions start at 0.
     */
    private int lastPosition = -1;

    public AdvertisementSingleImageView(Context context) {
        this.context = context;
    }

    @Override
    public View getItemView() {
        if (rootLayout == null) {
            rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.advertisement_style0_layout, null);
            singleImageView = (ImageView) rootLayout.findViewById(R.id.mSingleImage);
            // Posted, so it runs only after this call returns and the view is attached. By then
            // the ViewHolder constructor has set the layout params whose width it overwrites.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderManager.getInstance().init(context);
                    int screenWidth = ImageLoaderManager.getInstance().getScreenWidth();
                    rootLayout.getLayoutParams().width = screenWidth;
                    rootLayout.requestLayout();
                }
            });
        }
        return rootLayout;
    }

    /**
     * 店铺跳转
     */
    private void openStore(int storeId) {

        if (storeDialog == null) {
            // This cast requires the context to be an Activity.
            storeDialog = new OpenStoreDailog((Activity) context);
        }
        storeDialog.setStoreId(storeId);
        storeDialog.show();
    }

    @Override
    public void setModel(TradingAreaBaseModel homeModel, int position,boolean isOddPosition) {
        if (lastPosition != position || isOddPosition) {
            lastPosition = position;
            // Only the first entry of the inner list is shown, so the list needs at least one
            // entry.
            final BannerAdModel bannerAdModel = ((AdervertisementModel) homeModel).getInnerModelList().get(0);
            homeModel.getModularHeight();
            // Uses the same 750-unit scaling as the banner view; e.g. a 720 px screen and module
            // height 250 give 720*250/750 = 240 px.
            int itemHeight = calculateHeight(750,homeModel.getModularHeight());
            ViewGroup.LayoutParams lp = singleImageView.getLayoutParams();
            if (lp != null) {
                lp.height = itemHeight;
            }
            singleImageView.requestLayout();
            // Asks ImageUrlHelper for a version with 800 as the size argument.
            String imageUrl = ImageUrlHelper.toSizedImageUrl(bannerAdModel.getBannerUrl(), 800);
            ImageLoader.getInstance().displayImage(imageUrl, singleImageView, options);
            // The listener is replaced on every accepted bind and captures that bind's ad.
            singleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the navigation model from the captured ad on each click. The
                    // non-store branch casts the context to MainActivity, so the host must be one.
                    BaseModel baseModel = new BaseModel();
                    baseModel.setContent(bannerAdModel.getContent());
                    // A link containing "http" becomes the URL. Otherwise an empty or literal
                    // "null" link becomes "0" before it is parsed into a link id.
                    if (!StringUtils2.isEmpty(bannerAdModel.getLinkId()) && bannerAdModel.getLinkId().contains("http")) {
                        baseModel.setUrl(bannerAdModel.getLinkId());
                    }else {
                        String linkIdStr = bannerAdModel.getLinkId();

                        if (TextUtils.isEmpty(linkIdStr) || linkIdStr.equals("null")){
                            linkIdStr = "0";
                        }
                        baseModel.setLinkId(NumberUtils.parseInt(0, linkIdStr));
                    }

                    baseModel.setId(bannerAdModel.getAdvertisementId());
                    baseModel.setPrice(bannerAdModel.getPrice());
                    baseModel.setTitle(bannerAdModel.getTitle());
                    baseModel.setType(bannerAdModel.getAdvertisementType());
                    baseModel.setPicUrl(bannerAdModel.getBannerUrl());
                    baseModel.setStoreId(bannerAdModel.getStoreId());


                    // 11: 开店广告
                    if (bannerAdModel.getAdvertisementType() == 11) {

                        // For store ads the link is read again as the store id, with the same "0"
                        // fallback.
                        String linkIdStr = bannerAdModel.getLinkId();

                        if (TextUtils.isEmpty(linkIdStr) || linkIdStr.equals("null")){
                            linkIdStr = "0";
                        }

                        int storeId = NumberUtils.parseInt(0, linkIdStr);
                        openStore(storeId);
                    } else {
                        // 公用跳转方法
                        ActivityNavigator.openBannerTarget((MainActivity) context, baseModel);
                    }
                }
            });

        }
    }

    /**
     * Scales the design height to the screen width with integer math, multiplying first.
     */
    private int calculateHeight(int width, int height) {
        int viewWidth = DensityUtil.getScreenWidth(context);
        return  viewWidth*height/width;
    }
}
