/*
 * Shows one store's detail screen: a list header with an image carousel, name, address, optional
 * distance and phone, above a paged list of the store's sale activities. initView reads the store
 * model from the "subbranchInfo" intent extra, attaches the header and wires clicks. onDataPrepare
 * fetches each page and hands it to the base list class, which renders rows through onGetView.
 * That one model feeds the header, every page request and the map link. Tapping the phone row
 * opens a confirm dialog, then asks for the call permission before dialing.
 */
package app.zalletix.a15509.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.system.BasicMapActivity;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.model.SaleActivityModel;
import com.android.wsldy.model.SubbranchInfoModel;
import com.android.wsldy.util.PageNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.JsonParser;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.JsonUtils;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.BannerViewPager;
import com.utils.PermissionCallBack;
import com.utils.PermissionManager;
import com.utils.ImageOptionsFactory;
import com.utils.StringUtils2;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 分店详情
 */
public class SubbranchInfoActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * Set once in initView from the intent extra and read by header setup, every page request and
     * the map click.
     */
    private SubbranchInfoModel subbranchInfo;//门店详情模型

    private BannerViewPager bannerImage;
    private CirclePageIndicator bannerIndicator;
    /**
     * Date-only pattern, used in onGetView to parse end times that carry no time of day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Built on the first phone tap with that tap's number and reused for later taps.
     */
    private ConfirmOrTipDialog mConfirmDialog;
    /**
     * Dividers around the sale section header, shown or hidden with it after each page loads.
     */
    private View line3,line4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_simple_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        //标题部分
        initTitle();

        //数据初始化部分
        subbranchInfo = (SubbranchInfoModel) getIntent().getSerializableExtra("subbranchInfo");
        // Inflated without a parent and added as a list header, so it scrolls with the rows and
        // shifts every item position by one.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_subbranch_info, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerView);

        //初始化门店列表视图
        initAdapter();

        initBannerView(headerView);
        // Reads subbranchInfo fields with no null check, so this screen expects the intent extra
        // to be present.
        initSubbranchMessageInfo(headerView);

        ((RelativeLayout) findViewById(R.id.rl_call)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.subbranch_info)).setOnClickListener(this);

        // Kept in fields because the network callback in onDataPrepare toggles them later.
        line4 = findViewById(R.id.line4);
        line3 = findViewById(R.id.line3);
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去下拉刷新头和门店头视图
                position = position - 2;
                // Also drops taps on the headers and on any footer row past the last loaded model.
                if (position < 0 || position > getCount() - 1) return;
                SaleActivityModel model = (SaleActivityModel) getModels().get(position);
                if (model != null) {
                    ArticleInfoModel articleInfo = new ArticleInfoModel();
                    articleInfo.setArticleId(model.getItemWikipediaId());
                    articleInfo.setPicUrl(model.getItemWikipediaUrl());
                    // The activity title fills both the summary and the title of the article to
                    // open.
                    articleInfo.setSummary(model.getItemWikipediaTitle());
                    articleInfo.setTitile(model.getItemWikipediaTitle());
                    // Opens the article only when the id's text form is non-empty.
                    if (!StringUtils2.isEmpty(model.getItemWikipediaId()+"")) {
                        PageNavigator.openArticle(SubbranchInfoActivity.this, articleInfo);
                    }
                }
            }
        });
    }

    /**
     * Banner placeholder options; field initializers run at construction, before BannerAdapter is
     * built in initView.
     */
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.list_loading_banner);

    /**
     * 初始化门店图片轮播视图
     *
     * @param headerView 门店头视图
     */
    private void initBannerView(View headerView) {
        bannerImage = (BannerViewPager) headerView.findViewById(R.id.subbranch_info_head_image);
        bannerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.subbranch_info_head_indicator);

        // The dot indicator is hidden when there is no model, no URL array, or exactly one image,
        // since a single page needs no paging dots.
        if (subbranchInfo == null || subbranchInfo.getPicUrl() == null || subbranchInfo.getPicUrl().length == 1) {
            bannerIndicator.setVisibility(View.INVISIBLE);
        } else {
            bannerIndicator.setVisibility(View.VISIBLE);
        }

        // The adapter is set only when a model exists, but the indicator is bound to the pager in
        // both cases.
        if (subbranchInfo != null) {
            bannerImage.setAdapter(new BannerAdapter(subbranchInfo.getPicUrl()));
        }
        bannerIndicator.setViewPager(bannerImage);
    }

    private class BannerAdapter extends PagerAdapter {

        /**
         * Holds one ImageView per page, all created up front in the constructor and reused when
         * pages are re-instantiated.
         */
        private ArrayList<ImageView> images = null;

        public BannerAdapter(String[] values) {
            images = new ArrayList<ImageView>();
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            // Height is 8/15 of screen width, multiplied before dividing in int math; a
            // 1080-pixel-wide screen gives 1080 * 8 / 15 = 576.
            params.height = ScreenUtil.getScreenWidth(SubbranchInfoActivity.this) * 8 / 15;
            params.width = ViewPager.LayoutParams.MATCH_PARENT;
            // With a null or empty URL array the pager still gets one page showing the placeholder
            // drawable.
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    ImageView imageView = new ImageView(SubbranchInfoActivity.this);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Starts an asynchronous load; the options' placeholder shows until the image
                    // arrives.
                    ImageLoader.getInstance().displayImage(values[i], imageView, imageOptions);
                    images.add(imageView);
                }
            } else {
                ImageView imageView = new ImageView(SubbranchInfoActivity.this);
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(R.drawable.list_loading_banner);
                images.add(imageView);
            }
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
            // The same view object is handed out again after destroyItem, so it is added only if
            // the container does not hold it already.
            if (container.indexOfChild(images.get(position)) == -1) {
                container.addView(images.get(position));
            }
            // The page key is the view itself, which is what isViewFromObject's identity check
            // relies on.
            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

    }

    /**
     * 初始化门店信息部分
     *
     * @param headerView 门店头视图
     */
    private void initSubbranchMessageInfo(View headerView) {
        TextView subbranchAddress = (TextView) headerView.findViewById(R.id.subbranch_address);
        TextView subbranchDistance = (TextView) headerView.findViewById(R.id.subbranch_distance);
        TextView subbranchPhone = (TextView) headerView.findViewById(R.id.subbranch_phone);

        TextView subbranchName = (TextView) headerView.findViewById(R.id.tv_subbranch_name);
        StringUtils2.setText(subbranchName, subbranchInfo.getStoreName());
        StringUtils2.setText(subbranchAddress, subbranchInfo.getAddress());
        // Coordinates of exactly 0,0 are treated as no known user location, so the distance line
        // is hidden.
        if (App.getContext().customerLng == 0 && App.getContext().customerLat == 0) {
            subbranchDistance.setVisibility(View.GONE);
        } else {
            subbranchDistance.setVisibility(View.VISIBLE);
            subbranchDistance.setText(StringUtils2.formatDistance(subbranchInfo.getDistance()));
        }
        StringUtils2.setText(subbranchPhone, subbranchInfo.getTelephone());
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("分店详情");
        title.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
    }


    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Requests the current page number as a string, with the user's coordinates and the
        // store's city; the response's total drives paging in the base class.
        EasySupportApi.getInstance().getStoreSaleInfoList(subbranchInfo.getStoreId(), getIndexPage() + "",
                App.getContext().customerLng, App.getContext().customerLat, //    用户坐标
                subbranchInfo.getCity(), new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        // 解析活动信息
                        JsonParser<SaleActivityModel> hsMyPackageJsonParser = new JsonParser<>();
                        // Activities come from the "itemWikipediaModels" array of the response.
                        ArrayList<SaleActivityModel> packageList = (ArrayList<SaleActivityModel>)
                                hsMyPackageJsonParser.fromJsonList(response.getString("itemWikipediaModels"), SaleActivityModel.class);
                        // The sale section header and its dividers follow whether this response's
                        // list is empty.
                        if (JsonUtils.isEmpty(packageList)) {
                            findViewById(R.id.sale_info_head).setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                            line4.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.sale_info_head).setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                            line4.setVisibility(View.VISIBLE);
                        }
                        // 设定数据
                        executeOnLoadDataSuccess(packageList, response.getTotal(), isRefresh);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Failure only ends the loading state and leaves rows already loaded in
                        // place.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
        // With no activities at all the list footer is hidden, leaving just the store header.
        if (getTotalCount() <= 0) {
            setFooterVisible(View.GONE);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled, so each field below is set or reset on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_subbranch_sale_info, null);
        }

        TextView salesTitle = ViewHolderUtil.get(convertView, R.id.subbranch_sales_title);
        TextView subbranchDate = ViewHolderUtil.get(convertView, R.id.subbranch_date);
        TextView subbranchStatus = ViewHolderUtil.get(convertView, R.id.subbranch_sales_status);
        ImageView iv_sale_image = ViewHolderUtil.get(convertView, R.id.iv_sale_image);

        String startTime;
        String endTime;
        SaleActivityModel model = (SaleActivityModel) getModels().get(position);
        // The title is written only when the model has one.
        if (!StringUtils2.isEmpty(model.getItemWikipediaTitle())) {
            salesTitle.setText(model.getItemWikipediaTitle());
        }
        startTime = model.getStartTime();
        endTime = model.getEndTime();

        if(!StringUtils2.isEmpty(model.getItemWikipediaUrl())){
            ImageLoader.getInstance().displayImage(model.getItemWikipediaUrl(), iv_sale_image, goodsOptions);
        } else {
            // Cancelling first stops a load started for this recycled view's previous row from
            // later replacing the default image.
            ImageLoader.getInstance().cancelDisplayTask(iv_sale_image);
            iv_sale_image.setImageResource(R.drawable.ic_default_square);
        }
        if (!StringUtils2.isEmpty(startTime) && !StringUtils2.isEmpty(endTime)) {
            // Only the text before the first space of each time is shown, so a "yyyy-MM-dd
            // HH:mm:ss" pair is shown as two bare dates joined by "至".
            subbranchDate.setText(startTime.split(" ")[0] + " 至 " + endTime.split(" ")[0]);
        } else {
            subbranchDate.setText("");
        }

        Date data1 = null;//结束时间
        try {
            // A value with a time of day ends at that time; a bare date ends when that day is over.
            // A value that is absent or does not parse leaves data1 null and the row shows "已结束".
            if (!StringUtils2.isEmpty(endTime) && endTime.trim().length() > 10) {
                // A date-only value is 10 characters long ("yyyy-MM-dd"), so any longer trimmed
                // value is parsed with the full date-time pattern.
                data1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime.trim());
            } else if (!StringUtils2.isEmpty(endTime)) {
                Calendar endDay = Calendar.getInstance();
                endDay.setTime(sdf.parse(endTime.trim()));
                // Moving to the start of the next day makes a bare end date cover all of that day.
                endDay.add(Calendar.DAY_OF_MONTH, 1);
                data1 = endDay.getTime();
            }
        } catch (ParseException e) {
            // A parse failure is only logged; rendering continues with data1 still null.
            e.printStackTrace();
        }
        Date data2 = new Date();//当前时间
        // The activity counts as running only while its end is still in the future.
        if (data1 != null && data1.getTime() > data2.getTime()) {
            subbranchStatus.setText("活动中");
        } else {
            subbranchStatus.setText("已结束");
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subbranch_info:
                Intent intent = new Intent();
                // The map screen gets the store's coordinates and address as extras.
                intent.putExtra("AMAP_LAT", subbranchInfo.getLat());
                intent.putExtra("AMAP_LNG", subbranchInfo.getLng());
                intent.putExtra("AMAP_ADDRESS", subbranchInfo.getAddress());
                intent.setClass(this, BasicMapActivity.class);
                startActivity(intent,false);
                break;
            case R.id.rl_call:
                // The number dialed is the text shown in the header, which
                // initSubbranchMessageInfo filled from the model.
                final TextView tvSubbranchPhone = (TextView) findViewById(R.id.subbranch_phone);
                String phone = tvSubbranchPhone.getText().toString();
                if (!StringUtils2.isEmpty(phone)) {
                    callSubbranch(phone);
                }
                break;
            case R.id.ibt_back:
                // Back button leaves through the base class's exit animation.
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Square placeholder options for row images, used by onGetView.
     */
    private DisplayImageOptions goodsOptions = ImageOptionsFactory.create(R.drawable.ic_default_square);

    private void callSubbranch(final String phoneNumber) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmOrTipDialog(this, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
            mConfirmDialog.setTipContent("是否拨打" + phoneNumber);
            mConfirmDialog.setSureDisplayText("拨打");
            mConfirmDialog.setListener(new ConfirmOrTipDialog.Listener() {
                                           @Override
                                           public void sure() {

                                               // The permission is requested only after the user
                                               // confirms; when it is granted, ACTION_CALL places
                                               // the call directly, and when it is denied nothing
                                               // happens.
                                               PermissionManager.getInstance().requestPermission(SubbranchInfoActivity.this, Manifest.permission.CALL_PHONE, new PermissionCallBack() {
                                                   @Override
                                                   public void onSuccess(String permission) {
                                                       Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                                       startActivity(intent);
                                                   }

                                                   @Override
                                                   public void onfail(String permission) {
                                                   }
                                               });
                                           }

                                           @Override
                                           public void cancle() {

                                           }
                                       }
            );
        }
        // Shown on every tap, including taps that reuse an existing dialog.
        mConfirmDialog.show();
    }
}
