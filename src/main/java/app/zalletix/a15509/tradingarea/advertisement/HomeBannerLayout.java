/*
 * A RelativeLayout that inflates banner_home into itself and shows one of four ad presentations
 * chosen by setBannerData: a single image, a paging banner, or a row of two or three images.
 * Whichever one is shown, the others are hidden. Heights scale the module height from a 750-unit
 * design width to the screen width. Each image view is tagged with its BannerAdModel, and one
 * shared click listener reads that tag back. Tags are set only by setBannerData, which also stores
 * the activity used by both click paths, so a click acts only after that call.
 */
package app.zalletix.a15509.tradingarea.advertisement;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import com.android.wsldy.adapter.BannerAdapter;
import com.android.wsldy.model.BannerAdModel;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.ImageUrlHelper;
import com.base.BaseAppCompatActivity;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.widget.BannerViewPager;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerLayout extends RelativeLayout {

  private RelativeLayout bannerPagerLayout;
  private BannerViewPager bannerViewPager;
  private ImageView singleView;
  private LinearLayout twoImageLayout;
  private ImageView bannerTwoIv1;
  private ImageView bannerTwoIv2;
  private LinearLayout threeImageLayout;
  private ImageView bannerThreeIv1;
  private ImageView bannerThreeIv2;
  private ImageView bannerThreeIv3;
  private CirclePageIndicator linePageIndicator;
  /**
   * Set on each setBannerData call; the cast requires a BaseAppCompatActivity.
   */
  private BaseAppCompatActivity activity;

  private DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_rectangle);
  /**
   * Created on the first store-ad click and reused.
   */
  private OpenStoreDailog mOpenStoreDailog;

  public HomeBannerLayout(Context context) {
    this(context, null);
  }

  public HomeBannerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * All constructors end here. Java runs the field initializers, including listener and options,
   * right after super returns, so initView can attach listener.
   */
  public HomeBannerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  public void initView(Context context){
    // Inflating with this as the root attaches the layout to this view and returns this, so the
    // lookups below search its children.
    View view = inflate(context, R.layout.banner_home, this);
    bannerPagerLayout = (RelativeLayout) view.findViewById(R.id.banner_pager_rl);

    bannerViewPager = (BannerViewPager) view.findViewById(R.id.head_home_banner_bvp);
    singleView = (ImageView) view.findViewById(R.id.banner_single_iv);
    singleView.setOnClickListener(listener);

    twoImageLayout = (LinearLayout)view.findViewById(R.id.banner_two_img_ll);
    bannerTwoIv1 = (ImageView) view.findViewById(R.id.banner_two_iv1);
    bannerTwoIv2 = (ImageView) view.findViewById(R.id.banner_two_iv2);

    bannerTwoIv1.setOnClickListener(listener);
    bannerTwoIv2.setOnClickListener(listener);

    threeImageLayout=(LinearLayout)view.findViewById(R.id.banner_three_img_ll);
    bannerThreeIv1 = (ImageView) view.findViewById(R.id.banner_three_iv1);
    bannerThreeIv2 = (ImageView) view.findViewById(R.id.banner_three_iv2);
    bannerThreeIv3 = (ImageView) view.findViewById(R.id.banner_three_iv3);

    bannerThreeIv1.setOnClickListener(listener);
    bannerThreeIv2.setOnClickListener(listener);
    bannerThreeIv3.setOnClickListener(listener);

    linePageIndicator = (CirclePageIndicator) view
            .findViewById(R.id.head_home_fragment_indicator);
    // The indicator starts hidden; only the paging style shows it.
    linePageIndicator.setVisibility(GONE);

  }

  /**
   * Shared by every image view. A view with a null tag, such as the second slot when the list has
   * one entry, does nothing.
   */
  public View.OnClickListener listener =new OnClickListener() {
    @Override
    public void onClick(View v) {
      BannerAdModel model= (BannerAdModel) v.getTag();
      if(model!=null){
        BaseModel mBaseModel= new BaseModel();
        mBaseModel.setContent(model.getContent());
        // A link containing "http" becomes the URL. Otherwise an empty or literal "null" link
        // becomes "0" before it is parsed into a link id.
        if (!StringUtils2.isEmpty(model.getLinkId()) && model.getLinkId().contains("http")) {
            mBaseModel.setUrl(model.getLinkId());
        } else {
            String linkIdStr = model.getLinkId();

            if (TextUtils.isEmpty(linkIdStr) || linkIdStr.equals("null")){
                linkIdStr = "0";
            }
            mBaseModel.setLinkId(NumberUtils.parseInt(0, linkIdStr));
        }
        mBaseModel.setId(model.getAdvertisementId());
        mBaseModel.setPrice(model.getPrice());
        mBaseModel.setTitle(model.getTitle());
        mBaseModel.setType(model.getAdvertisementType());
        mBaseModel.setPicUrl(model.getBannerUrl());
        mBaseModel.setStoreId(model.getStoreId());


          // 11: 开店广告
          if (model.getAdvertisementType() == 11) {

              // For store ads the link is parsed again, this time as the store id.
              String linkIdStr = model.getLinkId();
              if (TextUtils.isEmpty(linkIdStr) || linkIdStr.equals("null")) {
                  linkIdStr = "0";
              }

              int storeId = NumberUtils.parseInt(0, linkIdStr);
              toHomeStore(storeId);
          } else {
              // 公用跳转方法
              ActivityNavigator.openBannerTarget(activity, mBaseModel);
          }
      }
    }
  };

  /**
   * Style 0 is the single image, 1 the pager, 2 two images and 3 three images; any other value
   * changes nothing. Each branch hides the groups it does not show, except that style 0 returns
   * before touching any of them when the list is empty.
   */
  public void setBannerData(Activity activity,int style,
                                   List<BannerAdModel> bannerAdModels, int modularHeight) {
    this.activity = (BaseAppCompatActivity) activity;
    // The design width that module heights are relative to.
    int width = 750;

    switch (style) {
      case 0:
        BannerAdModel model = null;
          if (bannerAdModels.size() >0){
              model = bannerAdModels.get(0);
          }
        if(model==null){
          return ;
        }
        bannerPagerLayout.setVisibility(View.GONE);
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        singleView.setVisibility(View.VISIBLE);

          // E.g. a 1080 px screen and module height 200 give 1080*200/750 = 288 px.
          singleView.getLayoutParams().height = calculateModeHeight(activity, width, modularHeight, 0);
          singleView.requestLayout();

        if (bannerAdModels.size() != 0) {
          String leftUrl = ImageUrlHelper
              .toSizedImageUrl(bannerAdModels.get(0).getBannerUrl(), 800);
          ImageLoader.getInstance().displayImage(leftUrl, singleView, options);
          // The click listener reads this tag.
          singleView.setTag(bannerAdModels.get(0));
        }
        break;
      case 1:
        List<BaseModel> models=new ArrayList<>();
        // Shown here; initBanner then sets it according to the page count.
        linePageIndicator.setVisibility(View.VISIBLE);
        bannerPagerLayout.setVisibility(View.VISIBLE);
        singleView.setVisibility(View.GONE);
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);

        // initBanner runs only when there is at least one entry.
        if (bannerAdModels.size() !=0){

          for (int i=0;i<bannerAdModels.size();i++){
            BannerAdModel bannerAdModel=bannerAdModels.get(i);
            BaseModel mBaseModel=new BaseModel();
            mBaseModel.setPicUrl(bannerAdModel.getBannerUrl());
            mBaseModel.setType(bannerAdModel.getAdvertisementType());
            mBaseModel.setTitle(bannerAdModel.getTitle());
            mBaseModel.setContent(bannerAdModel.getContent());
            mBaseModel.setStoreId(bannerAdModel.getStoreId());
            // Unlike the click listener, an empty link here sets neither URL nor link id, and a
            // literal "null" becomes "" rather than "0" before parsing.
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
          initBanner(models, activity, width, modularHeight);
        }
        break;
      case 2:

        setGridView(activity, 2, bannerAdModels, modularHeight);
        break;
      case 3:

        setGridView(activity, 3, bannerAdModels, modularHeight);
        break;

    }
  }
  /***
   * 初始化banner视图
   */
  public void initBanner(List<BaseModel> list, Activity activity, int width, int modularHeight) {

    // The container, the pager and the adapter all get the same scaled height.
    int height = calculateModeHeight(activity, width, modularHeight, 1);

    bannerPagerLayout.getLayoutParams().height = height;
    requestLayout();

    BannerAdapter adapter = new BannerAdapter(activity, height);
    ViewGroup.LayoutParams lp = bannerViewPager.getLayoutParams();
    lp.height = height;
    bannerViewPager.setLayoutParams(lp);

    adapter.setBanners(list);
    // Each call gives the pager a new adapter, replacing any earlier one.
    bannerViewPager.setAdapter(adapter);

    linePageIndicator.setViewPager(bannerViewPager);

    // More than one page shows the indicator; otherwise INVISIBLE keeps its space.
    if (adapter.getCount() > 1) {
      linePageIndicator.setVisibility(View.VISIBLE);
    } else {
      linePageIndicator.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * choose 2 fills the two-image row, and any other value fills the three-image row. Slots beyond
   * the list's length get a null tag and a null URL, so a click there does nothing.
   */
  public void setGridView(Context context,int choose,List<BannerAdModel> list, int modularHeight){

    bannerPagerLayout.setVisibility(View.GONE);
    singleView.setVisibility(View.GONE);

    if(choose==2){
      threeImageLayout.setVisibility(View.GONE);
      twoImageLayout.setVisibility(View.VISIBLE);

      // Both slots get the module height scaled to the screen width.
      bannerTwoIv1.getLayoutParams().height = calculateModeHeight(context, 750, modularHeight, 2);
      bannerTwoIv2.getLayoutParams().height = calculateModeHeight(context, 750, modularHeight, 2);
      requestLayout();

      bannerTwoIv1.setTag(list.size() > 0 ? list.get(0) : null);
      bannerTwoIv2.setTag(list.size() > 1 ? list.get(1) : null);
      // Images are requested at size 400 here, 266 in the three-image row and 800 for the single
      // image.
      String leftUrl = list.size() > 0 ? ImageUrlHelper.toSizedImageUrl(list.get(0).getBannerUrl(), 400) : null;
      String centerUrl = list.size() > 1 ? ImageUrlHelper.toSizedImageUrl(list.get(1).getBannerUrl(), 400) : null;
      ImageLoader.getInstance().displayImage(leftUrl,bannerTwoIv1,options);
      ImageLoader.getInstance().displayImage(centerUrl,bannerTwoIv2,options);
    }else {
      twoImageLayout.setVisibility(View.GONE);
      threeImageLayout.setVisibility(View.VISIBLE);

        bannerThreeIv1.getLayoutParams().height = calculateModeHeight(context,750,modularHeight,3);
        bannerThreeIv2.getLayoutParams().height = calculateModeHeight(context,750,modularHeight,3);
        bannerThreeIv3.getLayoutParams().height = calculateModeHeight(context,750,modularHeight,3);

        requestLayout();

      String leftUrl = list.size() > 0 ? ImageUrlHelper.toSizedImageUrl(list.get(0).getBannerUrl(), 266) : null;
      String centerUrl = list.size() > 1 ? ImageUrlHelper.toSizedImageUrl(list.get(1).getBannerUrl(), 266) : null;
      String rightUrl = list.size() > 2 ? ImageUrlHelper.toSizedImageUrl(list.get(2).getBannerUrl(), 266) : null;

      ImageLoader.getInstance().displayImage(leftUrl,bannerThreeIv1,options);
      ImageLoader.getInstance().displayImage(centerUrl,bannerThreeIv2,options);
      ImageLoader.getInstance().displayImage(rightUrl,bannerThreeIv3,options);
      bannerThreeIv1.setTag(list.size() > 0 ? list.get(0) : null);
      bannerThreeIv2.setTag(list.size() > 1 ? list.get(1) : null);
      bannerThreeIv3.setTag(list.size() > 2 ? list.get(2) : null);
    }
  }

  /**
   * Screen width times module height, divided by the design width; multiplying first means only
   * the final result is truncated.
   */
  private int calculateModeHeight(Context context, int width, int modularHeight,  int style) {

    int viewWidth = DensityUtil.getScreenWidth(context);
    return viewWidth * modularHeight / width;
  }

  /**
   * 店铺跳转
   */
  private void toHomeStore(int storeId) {

    // Built lazily with the activity stored by setBannerData, then reused; only the store id
    // changes.
    if (mOpenStoreDailog == null) {
      mOpenStoreDailog = new OpenStoreDailog(activity);
    }
    mOpenStoreDailog.setStoreId(storeId);
    mOpenStoreDailog.show();
  }
}
