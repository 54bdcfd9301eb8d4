/*
 * Shows a paging banner module. The layout is inflated once and cached, and each accepted bind
 * turns the module's BannerAdModel entries into BaseModel pages for a new BannerAdapter on the
 * pager. setModel redoes this work only when the position differs from the last one bound or the
 * first-load flag is set. An empty entry list hides the whole layout. Otherwise the pager height
 * is scaled from the module height, and the indicator shows only when there is more than one page.
 */
package app.zalletix.a15509.tradingarea.advertisement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.tradingarea.IDynamicRecyleItemView;
import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.adapter.BannerAdapter;
import com.android.wsldy.model.BannerAdModel;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.u1city.module.widget.BannerViewPager;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 轮播广告
 */

public class AdvertisementBannerView implements IDynamicRecyleItemView {
    private Context

            context;
    private RelativeLayout bannerPagerLayout;
    private BannerViewPager bannerViewPager;
    private CirclePageIndicator linePageIndicator;
    private DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_rectangle);

    /**
     * Pages for the current bind, rebuilt by fillModels on each accepted setModel.
     */
    private List<BaseModel> models = new ArrayList<>();
    /**
     * -1 lets the first bind pass the position check, since positions start at 0.
     */
    private int lastPosition = -1;


    public AdvertisementBannerView(Context mAppCompatActivity) {
        context = mAppCompatActivity;
    }

    @Override
    public View getItemView() {
        // setModel uses the fields set here, so this must run first; the adapter's ViewHolder
        // constructor calls it.
        if (bannerPagerLayout == null) {
            bannerPagerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.advertisement_style1_layout, null);
            bannerViewPager = ((BannerViewPager) bannerPagerLayout.findViewById(R.id.mBannerViewPager));
            linePageIndicator = ((CirclePageIndicator) bannerPagerLayout.findViewById(R.id.mCirclePageIndicator));
        }
        return bannerPagerLayout;
    }

    @Override
    public void setModel(TradingAreaBaseModel homeModel, int position,boolean isOddPosition) {
        // A repeat bind at the same position with a false flag keeps the current pages and
        // adapter.
        if (lastPosition != position || isOddPosition) {
            lastPosition = position;

            // The model must be an AdervertisementModel, or this cast throws.
            fillModels((AdervertisementModel) homeModel);
            if (models.size() == 0) {
                bannerPagerLayout.setVisibility(View.GONE);
            }else {
                bannerPagerLayout.setVisibility(View.VISIBLE);
                setupBanner(homeModel.getModularHeight());
            }
        }
    }

    private void fillModels(AdervertisementModel homeModel) {
        // Cleared first so that pages from a previous bind do not remain.
        if (models.size() > 0 ){
            models.clear();
        }
        List<BannerAdModel> innerModelList = homeModel.getInnerModelList();
        if (innerModelList!=null && innerModelList.size()>0){
            for (BannerAdModel bannerAdModel:innerModelList){
                BaseModel mBaseModel = new BaseModel();
                mBaseModel.setPicUrl(bannerAdModel.getBannerUrl());
                mBaseModel.setType(bannerAdModel.getAdvertisementType());
                mBaseModel.setTitle(bannerAdModel.getTitle());
                mBaseModel.setContent(bannerAdModel.getContent());
                mBaseModel.setStoreId(bannerAdModel.getStoreId());
                // A link containing "http" becomes the page URL. Any other non-empty link is
                // parsed into a link id, with a literal "null" treated as empty first. A null or
                // empty link leaves both unset.
                if (!StringUtils2.isEmpty(bannerAdModel.getLinkId())) {
                    if (bannerAdModel.getLinkId().contains("http")) {
                        mBaseModel.setUrl(bannerAdModel.getLinkId());
                    }else {
                        String linkIdStr = bannerAdModel.getLinkId();

                        if (TextUtils.isEmpty(linkIdStr) || linkIdStr.equals("null")){
                            linkIdStr = "";
                        }
                        mBaseModel.setLinkId(NumberUtils.parseInt(0, linkIdStr));
                    }

                }
                mBaseModel.setId(bannerAdModel.getAdvertisementId());
                models.add(mBaseModel);
            }
        }
    }

    private void setupBanner(int height) {
        // Scales the module height from a 750-unit design width to the screen width; e.g. a 1080
        // px screen and height 300 give 1080*300/750 = 432 px.
        int itemHeight=calculateHeight(750,height);
        BannerAdapter adapter = new BannerAdapter(context, itemHeight);
        ViewGroup.LayoutParams lp = bannerViewPager.getLayoutParams();
        // The height is applied only when the pager already has layout params.
        if (lp != null) {
            lp.height = itemHeight;
            bannerViewPager.requestLayout();
        }
        adapter.setBanners(models);
        bannerViewPager.setAdapter(adapter);
        linePageIndicator.setViewPager(bannerViewPager);
        if (adapter.getCount() > 1) {
            linePageIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space when there is a single page.
            linePageIndicator.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Multiplies before dividing, so integer division truncates only the final result.
     */
    private int calculateHeight(int width, int height) {
        int viewWidth = DensityUtil.getScreenWidth(context);
        return  viewWidth*height/width;
    }
}
