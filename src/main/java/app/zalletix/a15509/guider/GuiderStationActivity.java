/*
 * Shows a shopping guide's home page. A header holds the guide's blurred background, avatar,
 * nickname, store name, distance, coupon count and an unread-message dot. Below it, a
 * pull-to-refresh list switches between a posts tab and a photo-album tab. A single DataLoader and
 * a single WayStationHandler serve both tabs. The handler keeps the fetched post list, album list,
 * totals, coupons and guide model, and it is put into mode 0 or 1 as the tab changes. Broadcasts
 * and tab clicks push the handler's current lists into the loader. The loader then calls
 * handledView to choose the footer. A separate request fills the store details that the store row
 * opens.
 */
package app.zalletix.a15509.guider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.UnreadCountEvent;
import app.zalletix.a15509.activity.RealBaseActivity;
import app.zalletix.a15509.activity.SubbranchInfoActivity;
import app.zalletix.a15509.comment.model.CommentModel;
import app.zalletix.a15509.guider.model.GuideImageModel;
import app.zalletix.a15509.guider.model.GuideModel;
import app.zalletix.a15509.guider.model.GuiderAlbumPhoto;
import app.zalletix.a15509.product.model.GoodsModel;

import com.android.wsldy.adapter.ShopGuideGoodsAdapter;
import com.android.wsldy.adapter.ShopGuideImageAdapter;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.android.wsldy.common.OnceLocation;
import com.android.wsldy.common.ScanHelper;
import com.android.wsldy.model.DynamicModel;
import com.android.wsldy.model.PhotoAlbumModel;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.model.SubbranchInfoModel;
import com.android.wsldy.model.WayStationHandler;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ImageUrlHelper;
import com.android.wsldy.util.MiscUtils;
import com.android.wsldy.util.PageNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.image.BlurDisplayer;
import com.model.BaseModel;
import com.u1city.module.pulltorefresh.DataLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ConnectionChecker;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.MagnifyImageSaveTool;
import com.u1city.module.widget.ShopGuideDialog;
import com.u1city.module.widget.emojimaster.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;
import com.utils.FastClickAvoider;
import com.utils.ImageOptionsFactory;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.widget.RoundedImageViewExcircle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderStationActivity extends RealBaseActivity implements View.OnClickListener, OnceLocation.OnLocationListener, DataLoader.ViewHandler, ShopGuideDialog.DialogShopGuide{

    private static final String TAG = "GuiderStationActivity";
    /**
     * Tab indices kept in tabTag; the adapter, footer logic and indicator compare tabTag against
     * these values or the literal 0.
     */
    private static final int TAB_DYNAMIC = 0;
    private static final int TAB_PHOTOS = 1;

    private TextView welfareNumberTv;              //可抢福利数量
    private ImageView headBackgroundIv;            //头部背景图片
    /**
     * Drawn on top of the background image; setHeadDatas picks its drawable by whether the guide
     * has a background URL.
     */
    private ImageView headBackgroundOverlayIv;
    private View headView;
    private LayoutInflater layoutInflater;
    private ImageView backIv;
    private TextView tvTitle;
    private ImageView sharesIv;
    /**
     * Built during field initialisation with this activity; onCreate initialises its Weibo part
     * and onNewIntent forwards intents to it.
     */
    private ShareHelper shareUtil = new ShareHelper(this);
    private TextView dynamicTv, photosTv, shopNameTv, nameTv;
    private RoundedImageViewExcircle photoIv;
    private View unReadTv;
    private RelativeLayout isTopRl, dynamicRl, photosRl;
    /**
     * Shared result holder for both tabs: it receives guide-info responses and exposes the post
     * list, album list, totals, coupons and the top flag.
     */
    private WayStationHandler wayStationCallBack;
    private GuideModel guideModel;
    private String url;
    private ImageView guideBackground;
    private ImageView guideV;
    /**
     * Read from the launching intent; when true, every setHeadDatas run sends an
     * ACTION_REFRESH_CUSTOMER_HOME broadcast.
     */
    private boolean hasToCallRefresh = false;
    /**
     * Currently selected tab, either TAB_DYNAMIC or TAB_PHOTOS; getView uses it to decide whether
     * list items are posts or albums, so it must match the data in the loader.
     */
    private int tabTag = 0;
    /**
     * Seeded from the app-wide customer location in initLocation and overwritten by onLocation;
     * getLocation sends these values with the store query.
     */
    private String city;
    private double latitude;
    private double longitude;
    private OnceLocation onceLocation = new OnceLocation();
    /**
     * Store details parsed by getLocation; it stays null until a successful response arrives, and
     * the store row click passes it on as it is.
     */
    private SubbranchInfoModel model;
    /**
     * All photos of all albums flattened into one list; each StickyGridAdapter construction
     * rebuilds it, and the photo viewer indexes into it.
     */
    private List<GuiderAlbumPhoto> photoList = new ArrayList<>();
    private MagnifyImageSaveTool imageSaveTool;
    /**
     * Remembers whether the last header load reported the top flag, so returning to the posts tab
     * can show isTopRl again.
     */
    private boolean isRlIn;
    /**
     * Set only when the store response carried a non-empty store name; getLocation checks it to
     * decide whether to show the cached name.
     */
    private boolean textTag;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private DataLoader wayStationDataLoader1;
    private PullToRefreshListView mListView;
    private WayStationAdapter adapter;
    private DisplayImageOptions photoOption = ImageOptionsFactory.create(R.drawable.img_default_guider);
    private DisplayImageOptions imagesOption = ImageOptionsFactory.create(R.drawable.ic_default_square);
    private int displayHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareUtil.initWeibo(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_waystation, R.layout.title_shopguide_new_overlay);
        setFilter();

        Intent intent = getIntent();
        if(intent!=null)
        {
            // Missing intent or missing extra both leave the default of false.
            hasToCallRefresh = intent.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false);
        }
    }

    /**
     * Seven actions are registered, but only the three welfare-refresh actions get local handling
     * in onReceiveBroadCast; every action is also passed to the base handler.
     */
    private void setFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_FOR_ROB_WELFARE");
        intentFilter.addAction("ACTION_REFRESH_DYNAMIC_WELFARE");
        intentFilter.addAction("ACTION_REFRESH_PHOTOS_WELFARE");
        intentFilter.addAction("action_im_has_read");
        intentFilter.addAction("action_im_has_un_read");
        intentFilter.addAction("UPDATE_LIKE_NUM");
        intentFilter.addAction("UPDATE_FIRST_COMMENT");
        setIntentFilter(intentFilter);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        if("ACTION_REFRESH_FOR_ROB_WELFARE".equals(action))
        {
            // Re-installs the data source on the loader, which only happens for a logged-in
            // session.
            onDataPrepare(true);
        }else if("ACTION_REFRESH_DYNAMIC_WELFARE".equals(action))
        {
            // Refreshes the header from the handler, then loads the handler's post list with the
            // loader's current refresh flag.
            setHeadDatas();
            wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getDynamicList(), wayStationCallBack.getTotal(), wayStationDataLoader1.isRefresh());
        }else if("ACTION_REFRESH_PHOTOS_WELFARE".equals(action))
        {
            // Loads the album list and album total from the handler into the same loader used by
            // the posts tab.
            wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getPhotoList(), wayStationCallBack.getAlbumListTotal(), wayStationDataLoader1.isRefresh());
        }
        // Runs after the local handling for every action, including the four that are not matched
        // here.
        super.onReceiveBroadCast(context, intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands each new intent to the share helper so that share results delivered this way reach
        // it.
        shareUtil.onActivityResult(intent);
    }

    /**
     * EventBus delivery of the unread count: a positive count shows the dot, and zero or a
     * negative count hides it. The null checks cover events that arrive before initHeadView has
     * found the view.
     */
    @Subscribe
    public void refreshIMUnReadNum(UnreadCountEvent event) {
        if (event.getCount() > 0) {
            if (unReadTv != null) {
                unReadTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (unReadTv != null) {
                unReadTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Must be found first, because initHeadView adds the header to this list and
        // initDataLoader binds the loader to it.
        mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_adapter_view);
        imageSaveTool = new MagnifyImageSaveTool();
        // Order matters: the title and header views must exist before the loader is built, and the
        // loader must exist before onDataPrepare sets its source and setPage pushes data into it.
        initTitle();
        initLocation();
        initHeadView();
        initDataLoader();
        onDataPrepare(true);
        setPage(tabTag);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the coordinates and city that initLocation seeded from the app context.
        getLocation();
    }

    /* 获取商铺信息 */
    private void getLocation() {
        // Queries store information with the current store id, page "1" and size "20", plus the
        // last known coordinates and city. The response is parsed from its tmallShopStoreModel
        // object into a new SubbranchInfoModel.
        EasySupportApi.getInstance().getStoreSaleInfoListByBoxedCoords(MiscUtils.getCurrentStoreId(this) + "", "1", "20", longitude, latitude, city, new ApiCallback(this) {

            @Override
            public void onResult(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(response.getResult().toString());
                        JSONObject object2 = (JSONObject) object.opt("tmallShopStoreModel");
                        model = new SubbranchInfoModel();
                        JSONArray jsonArray;
                        model.setStoreName(object2.optString("storeName"));
                        // A non-empty name is cached in preferences and shown; an empty one falls
                        // back to the name cached on an earlier visit.
                        if (!StringUtils2.isEmpty(object2.optString("storeName"))) {
                            textTag = true;
                            PreferenceUtil.putString(GuiderStationActivity.this, "storeName", object2.optString("storeName"));
                            shopNameTv.setText(object2.optString("storeName"));
                        } else {
                            shopNameTv.setText(PreferenceUtil.getString(GuiderStationActivity.this, "storeName"));
                        }
                        model.setAddress(object2.optString("address"));
                        model.setLng(object2.optDouble("lng"));
                        model.setLat(object2.optDouble("lat"));
                        model.setDistance(object2.optDouble("distance"));
                        // The formatted distance is cached here. initHeadView reads it for the
                        // header, and because the header is built before this response, the header
                        // shows the value saved on an earlier run.
                        PreferenceUtil.putString(GuiderStationActivity.this, "distance", StringUtils2.formatDistance(model.getDistance()));
                        // getString throws JSONException when a key is missing; the catch then
                        // skips the remaining fields, leaving model partly filled.
                        model.setStoreId(object2.getString("storeId"));
                        model.setTmallShopId(object2.getString("tmallShopId"));
                        model.setStoreNo(object2.getString("storeNo"));
                        model.setAreaCode(object2.getString("areaCode"));
                        model.setTelephone(object2.getString("telephone"));
                        model.setCity(object2.optString("city"));
                        // Sale activity and picture URLs are only copied when their string form is
                        // non-empty; otherwise the model keeps its defaults.
                        if (!StringUtils2.isEmpty(object2.optString("saleActivity"))) {
                            model.setSaleActivity(object2.optString("saleActivity"));
                        }
                        if (!StringUtils2.isEmpty(object2.optString("picUrl"))) {
                            // Each array element is cast to String, so the array is expected to
                            // hold only strings.
                            jsonArray = object2.getJSONArray("picUrl");
                            String[] str = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                str[i] = (String) jsonArray.get(i);
                            }
                            model.setPicUrl(str);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request leaves model untouched, so it stays null if no earlier response
            // succeeded.
            @Override
            public void onError(int failureCode) {
            }

        });
        // Checked right after the request is issued; unless a response has already set textTag,
        // the cached store name is shown until one arrives.
        if (!textTag) {
            shopNameTv.setText(PreferenceUtil.getString(this, "storeName"));
        }
    }

    /**
     * Does nothing for a logged-out session, so no data source is attached and the list is not fed
     * from the server. Each load requests the current customer's guide info for the loader's
     * current page index, and the handler receives the result.
     */
    private void onDataPrepare(boolean isStartUp) {
        if(AppSession.isLoggedIn())
        {
            wayStationDataLoader1.setDataSource(new DataLoader.DataSource() {

                @Override
                public void onDataPrepare(boolean toRefresh) {
                    // Reads the guide id through AppSession.customer, so the customer and its
                    // guide model must be loaded by the time the loader asks for data.
                    EasySupportApi.getInstance().getNewGuiderInfo(AppSession.currentCustomerId(), AppSession.customer.getGuideModel().getGuiderId(), wayStationDataLoader1.getPageIndex(), (HttpCallback) wayStationCallBack);

                }
            });
        }
    }

    /**
     * Wires the loader to the list, to this activity as view handler (handledView) and to the row
     * adapter. The handler gets the loader so it can deliver results into it, and mode 0 matches
     * the posts tab shown first.
     */
    private void initDataLoader() {
        wayStationCallBack = new WayStationHandler(this);
        wayStationDataLoader1 = new DataLoader(this, mListView);
        wayStationDataLoader1.setViewHandler(this);
        adapter = new WayStationAdapter();
        wayStationDataLoader1.setAdapter(adapter);
        wayStationCallBack.setMode(0);
        wayStationCallBack.setLoader(wayStationDataLoader1);
    }

    /**
     * Switches the handler back to mode 0 and loads its cached post list and total into the
     * loader.
     */
    private void dynamicDataLoader() {
        wayStationCallBack.setMode(0);
        wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getDynamicList(), wayStationCallBack.getTotal(), wayStationDataLoader1.isRefresh());
    }

    private void initTitle() {
        backIv = (ImageView) findViewById(R.id.ibt_back);
        backIv.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextColor(Color.parseColor("#444444"));
        tvTitle.setTextSize(20);
        tvTitle.setText("导购小站");

        sharesIv = (ImageView) findViewById(R.id.unread_share_iv);
        sharesIv.setOnClickListener(this);

        // Only the back and share icons are applied to views.
        setTitleIcon(R.drawable.ic_black_return, R.drawable.ic_black_wangwang, R.drawable.ic_black_share_it);
    }

    private void initHeadView() {
        displayHeight = ScreenUtil.getScreenHeight(this);
        layoutInflater = getLayoutInflater();
        // Inflated without a parent because it is added as the list's header view, so it scrolls
        // away with the rows.
        headView = layoutInflater.inflate(R.layout.head_shop_guide, null);
        dynamicTv = (TextView) headView.findViewById(R.id.head_shop_guide_dynamic_tv);
        photosTv = (TextView) headView.findViewById(R.id.head_shop_guide_photos_tv);
        // This is the same background view assigned to headBackgroundIv below. The overlay view
        // sits on top of it.
        guideBackground = (ImageView) headView.findViewById(R.id.head_shop_guide_background_iv);
        TextView path = (TextView) headView.findViewById(R.id.head_shop_guide_path_tv);
        // Shows the distance cached by an earlier store query, or an empty string if none was
        // saved.
        path.setText(PreferenceUtil.getStringOrDefault(this, "distance", ""));
        headView.findViewById(R.id.center_rl).setOnClickListener(this);
        headBackgroundIv = (ImageView) headView.findViewById(R.id.head_shop_guide_background_iv);
        headBackgroundOverlayIv = (ImageView) headView.findViewById(R.id.head_shop_guide_background_overlay_iv);
        photoIv = (RoundedImageViewExcircle) headView.findViewById(R.id.head_shop_guide_photo_riv);
        photoIv.setOnClickListener(this);
        nameTv = (TextView) headView.findViewById(R.id.head_shop_guide_title_tv);
        headView.findViewById(R.id.head_shop_guide_content_tv).setOnClickListener(this);
        shopNameTv = (TextView) headView.findViewById(R.id.head_shop_name_tv);
        guideV = (ImageView) headView.findViewById(R.id.head_shop_guide_top_iv);
        guideV.setOnClickListener(this);
        welfareNumberTv = (TextView) headView.findViewById(R.id.head_shop_guide_number_tv);

        unReadTv = headView.findViewById(R.id.head_shop_guide_im_note_tv);
        // Initial dot state comes from the cached UN_READ_COUNT; later UnreadCountEvent deliveries
        // keep it current.
        if (PreferenceUtil.getInt(GuiderStationActivity.this, "UN_READ_COUNT") > 0) {
            unReadTv.setVisibility(View.VISIBLE);
        } else {
            unReadTv.setVisibility(View.GONE);
        }

        isTopRl = (RelativeLayout) headView.findViewById(R.id.head_shop_guide_stick_ll);
        dynamicRl= (RelativeLayout) headView.findViewById(R.id.head_shop_guide_dynamic_rl);
        dynamicRl.setOnClickListener(this);
        photosRl= (RelativeLayout) headView.findViewById(R.id.head_shop_guide_photos_rl);
        photosRl.setOnClickListener(this);
        mListView.getRefreshableView().addHeaderView(headView);
    }

    /**
     * 定位
     */
    private void initLocation() {
        // The listener is set before start so no fix is missed. The fields are seeded from the
        // app-wide customer location so the store query has values before a fix arrives. onDestroy
        // stops the locator.
        onceLocation.setOnLocationListener(this);
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        city = App.getContext().customerCity;
        onceLocation.start(this);
    }


    @Override
    public void onLocation(double latitudeInput, double longituedInput, String city) {

        this.latitude=latitudeInput;
        this.longitude=longituedInput;
        this.city=city;
        if (StringUtils2.isEmpty(city)) {

        }
    }

    private void setTitleIcon(int iconBack, int iconUnreadIm, int iconShare) {
        backIv.setImageResource(iconBack);
        sharesIv.setImageResource(iconShare);
    }

    /**
     * The posts tab shows the top bar only if the last header load reported it, and the photos tab
     * always hides it. Both paths still run when the network is down, showing the no-network
     * footer first.
     */
    private void setPage(int tag) {

        switch (tag) {
            case TAB_DYNAMIC:
                if(isRlIn)
                {
                    isTopRl.setVisibility(View.VISIBLE);
                }
                dynamic();
                break;
            case TAB_PHOTOS:
                isTopRl.setVisibility(View.GONE);
                photos();
                break;
        }
    }

    /**
     * Without a network the no-network footer is set, but the indicator is still toggled and the
     * cached post list is still loaded.
     */
    private void dynamic() {
        if(!ConnectionChecker.isNetworkAvailable(GuiderStationActivity.this))
        {
            setNotNet();
        }
        toggleIndicator(tabTag);
        dynamicDataLoader();
    }

    /**
     * Calls refresh on the loader, then switches the handler to mode 1 and loads its cached album
     * list with the album-list total.
     */
    private void photos() {
        if(!ConnectionChecker.isNetworkAvailable(GuiderStationActivity.this))
        {
            setNotNet();
        }
        toggleIndicator(tabTag);
        wayStationDataLoader1.refresh();
        wayStationCallBack.setMode(1);
        wayStationDataLoader1.onLoadSuccess(wayStationCallBack.getPhotoList(), wayStationCallBack.getAlbumListTotal(), wayStationDataLoader1.isRefresh());
    }

    /**
     * Fills the header from the handler's guide model. When a background URL exists, the image is
     * loaded into headBackgroundIv through a BlurDisplayer with radius 20 under the dark overlay.
     * Without one, a default background and a red overlay are used.
     */
    private void setHeadDatas() {

        setDynamicsTextColor();
        guideModel = wayStationCallBack.getGuideModel();
        String strBackground = guideModel.getGuiderBack();
        if (!StringUtils2.isEmpty(strBackground)) {
            BlurDisplayer blurDisplayer = new BlurDisplayer(GuiderStationActivity.this, headBackgroundIv, 20);
            ImageLoader.getInstance().loadImage(strBackground, blurDisplayer);
            headBackgroundOverlayIv.setImageResource(R.drawable.shape_shop_guider_head_back);
        }else{
            headBackgroundOverlayIv.setImageResource(R.drawable.shape_red_guider_head_back);
            guideBackground.setImageResource(R.drawable.img_background_tequan);
        }

        // The avatar URL is kept in url; the avatar dialog, the save dialog and the station share
        // all reuse it.
        url = guideModel.getGuiderLogo();
        ImageLoader.getInstance().displayImage(url, photoIv, photoOption);

        // An empty nickname leaves whatever text the name view already has.
        if (!StringUtils2.isEmpty(guideModel.getGuiderNick())) {
            nameTv.setText(guideModel.getGuiderNick());
        }
        // The coupon count is shown with its digits highlighted, e.g. "12" in "12张券可抢".
        // With no coupons, the grab button is hidden.
        int num = wayStationCallBack.getCouponList().size();
        if (num > 0) {
            guideV.setVisibility(View.VISIBLE);
            welfareNumberTv.setText(StringUtils2.highlightText(num + "张券可抢", "#ff0000", 0, String.valueOf(num).length()));
        } else {
            guideV.setVisibility(View.GONE);
            welfareNumberTv.setText("");
        }
        // Caches the guide model locally and reloads the customer session after each header
        // update.
        LocalCacheManager.getInstance(GuiderStationActivity.this).updateGuideInfo(guideModel);
        AppSession.loadCustomer(this);

        if (hasToCallRefresh) {
            sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));
        }
        // isRlIn is kept in step with the top bar so setPage can restore it when switching back to
        // posts.
        if (wayStationCallBack.isTop()) {
            isRlIn = true;
            isTopRl.setVisibility(View.VISIBLE);
        } else {
            isTopRl.setVisibility(View.GONE);
            isRlIn = false;
        }

    }

    /**
     * Tag 0 highlights the posts label in orange and shows its underline; any other value
     * highlights the photos label. Both labels are rebuilt with totals from the handler, for
     * example "动态(12)" and "相册(30)".
     */
    private void toggleIndicator(int tag) {
        View dynamicView = headView.findViewById(R.id.head_shop_guide_dynamic_indicator_view);
        View photosView = headView.findViewById(R.id.head_shop_guide_photos_indicator_view);
        if(tag == 0)
        {
            setDynamicsTextColor();
            dynamicView.setVisibility(View.VISIBLE);
            photosView.setVisibility(View.INVISIBLE);
        }else {
            dynamicTv.setTextColor(Color.parseColor("#848484"));
            dynamicTv.setText("动态("+wayStationCallBack.getTotal()+")");
            photosTv.setTextColor(Color.parseColor("#ffa72d"));
            photosTv.setText("相册("+wayStationCallBack.getPhotoTotal()+")");
            photosView.setVisibility(View.VISIBLE);
            dynamicView.setVisibility(View.INVISIBLE);
        }
    }

    private void setDynamicsTextColor() {
        dynamicTv.setTextColor(Color.parseColor("#ffa72d"));
        dynamicTv.setText("动态("+wayStationCallBack.getTotal()+")");
        photosTv.setTextColor(Color.parseColor("#848484"));
        photosTv.setText("相册("+wayStationCallBack.getPhotoTotal()+")");
    }

    /**
     * Called back by the loader after data changes; with no network it changes nothing. With rows
     * on the posts tab, the end footer appears once total <= pageIndex * pageSize: for a total of
     * 25 and a page size of 20, page 1 gives 25 > 20 and keeps loading, while page 2 gives 25 <=
     * 40 and shows it. On the photos tab the end footer appears as soon as any rows exist.
     */
    @Override
    public void handledView() {
        if (ConnectionChecker.isNetworkAvailable(GuiderStationActivity.this)) {
            if (adapter.getCount() > 0) {
                if (tabTag == 0) {
                    if (wayStationDataLoader1.getTotal() <= wayStationDataLoader1.getPageIndex() * wayStationDataLoader1.getPageSize()) {
                        wayStationDataLoader1.setFooterLayout(R.layout.footer_adapterview_none_data);
                        wayStationDataLoader1.setFooterState(0);
                    }
                } else {
                    wayStationDataLoader1.setFooterLayout(R.layout.footer_adapterview_none_data);
                    wayStationDataLoader1.setFooterState(0);
                }

            } else {

                // With no rows, a tab-specific empty layout is set as the footer. Its state is
                // only set to 0 once the handler status is "end" or "error"; any other status
                // leaves the state unchanged.
                if (tabTag == 0) {
                    wayStationDataLoader1.setFooterLayout(R.layout.way_dynamic_none_date);
                } else {
                    wayStationDataLoader1.setFooterLayout(R.layout.way_photos_none_date);
                }
                if (wayStationCallBack != null) {
                    if (wayStationCallBack.status.equals("end") || wayStationCallBack.status.equals("error")) {
                        wayStationDataLoader1.setFooterState(0);
                    }
                }
            }
        }
    }

    /**
     * Shows the no-network footer for the current tab.
     */
    private void setNotNet() {
        if(tabTag == 0)
        {
            wayStationDataLoader1.setFooterLayout(R.layout.empty_view_dynamic);
        }else {
            wayStationDataLoader1.setFooterLayout(R.layout.empty_view_photos);
        }
        wayStationDataLoader1.setFooterState(0);
    }

    /**
     * Builds each row from scratch by inflating a new view, without reusing convertView. As a
     * result, the two grids in a post row never have an adapter yet, and a new grid adapter is
     * created on every bind.
     */
    class WayStationAdapter extends U1CityAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(tabTag == TAB_DYNAMIC)  //动态
            {
                // The cast only holds while tabTag matches the list in the loader; posts are
                // DynamicModel items and albums are PhotoAlbumModel items.
                final DynamicModel dynamicModel = (DynamicModel) getItem(position);

                convertView = layoutInflater.inflate(R.layout.item_shop_guide,null);

                LinearLayout dynamicLl = (LinearLayout) ViewHolderUtil.get(convertView, R.id.item_shop_guide_ll);
                ImageView oneImageIv=(ImageView) ViewHolderUtil.get(convertView,R.id.item_shop_guide_one_image_iv);
                View twoImageLayout=ViewHolderUtil.get(convertView,R.id.item_shop_guide_two_image_layout);
                ImageView twoImageIv_a=(ImageView) ViewHolderUtil.get(convertView,R.id.item_shop_guide_two_image_a_iv);
                ImageView twoImageIv_b=(ImageView) ViewHolderUtil.get(convertView,R.id.item_shop_guide_two_image_b_iv);

                TextView dateTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_date_tv);
                TextView shareTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_share_tv);//分享
                final ExactlyGridView egv = (ExactlyGridView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_egv);
                TextView contentTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_content_tv);
                TextView likeTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_like_tv);//点赞、顶
                TextView commentTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_comment_tv);
                EmojiconTextView firstCommentEtv = (EmojiconTextView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_first_comment_tv);
                ExactlyGridView goodsEgv = (ExactlyGridView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_goods_egv);
                // The model rides on the view tag so the shared click handlers can find the post
                // without the position.
                shareTv.setTag(dynamicModel);
                shareTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startShare(view);
                        }
                });
                /**
                 * 点赞功能
                 */
                likeTv.setTag(dynamicModel);
                likeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSubmitDynamicFavor(v);
                    }
                });
                // Position is stored under R.id.tag_position; the comment and row listeners read
                // it back to fetch the item.
                commentTv.setTag(R.id.tag_position, position);
                commentTv.setOnClickListener(onCommentClickListener);

                firstCommentEtv.setUseSystemDefault(false);
                firstCommentEtv.setTag(R.id.tag_position, position);
                firstCommentEtv.setOnClickListener(onDynmicClickListener);

                // Count text: 0 shows "评论", anything above 999 shows "999+", and otherwise the
                // number itself, for example 42 becomes "42".
                if (dynamicModel.getCommentTotal() == 0) {
                    commentTv.setText("评论");

                } else if (dynamicModel.getCommentTotal() > 999) {

                    commentTv.setText("999+");
                } else {

                    StringUtils2.setText(commentTv, dynamicModel.getCommentTotal() + "");
                }
                ArrayList<CommentModel> commentModels = dynamicModel.getComments();
                if (commentModels != null && commentModels.size() > 0) {
                    CommentModel commentModel = commentModels.get(0);
                    if (commentModel != null && !StringUtils2.isEmpty(commentModel.getCommentName())) {
                        // Builds "name:  content" and highlights the name plus its colon in grey;
                        // a name of length 2 highlights characters 0 to 3, covering the name and
                        // ":".
                        String firstCommentSpan = commentModel.getCommentName() + ":  " + commentModel.getCommentContent();
                        firstCommentEtv.setVisibility(View.VISIBLE);
                        firstCommentEtv.setText(StringUtils2.highlightText(firstCommentSpan, "#666666", 0, commentModel.getCommentName().length() + 1));
                    }
                } else {
                    firstCommentEtv.setVisibility(View.GONE);
                }


                // Shown as liked (red text, selected icon) only when reviewCount is 1 and the
                // praise count is positive; otherwise grey with the unchecked icon. The count is
                // displayed in both cases.
                if (dynamicModel.getReviewCount() == 1 && dynamicModel.getPraiseCount() > 0) {
                    likeTv.setTextColor(Color.parseColor("#ff6161"));
                    StringUtils2.setText(likeTv, dynamicModel.getPraiseCount() + "");
                    likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_selected, 0, 0, 0);

                } else {
                    likeTv.setTextColor(Color.parseColor("#999999"));
                    StringUtils2.setText(likeTv, dynamicModel.getPraiseCount() + "");
                    likeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_unchecked, 0, 0, 0);

                }
                if (egv.getAdapter() == null) {

                    ShopGuideImageAdapter adapter = new ShopGuideImageAdapter(GuiderStationActivity.this);

                    egv.setAdapter(adapter);
                }
                if (goodsEgv.getAdapter() == null) {

                    ShopGuideGoodsAdapter adapter = new ShopGuideGoodsAdapter(GuiderStationActivity.this);

                    goodsEgv.setAdapter(adapter);
                }
                String created = dynamicModel.getCreated();
                if (!StringUtils2.isEmpty(created)) {
                    // A full "yyyy-MM-dd HH:mm:ss" value is 19 characters, and substring(5, 16)
                    // keeps "MM-dd HH:mm". Other lengths are shown unchanged.
                    if (created.length() == 19) {
                        created = created.substring(5, 16);
                    }
                    dateTv.setText(created);
                }

                if (!StringUtils2.isEmpty(dynamicModel.getDynamicContents())) {
                    contentTv.setText(dynamicModel.getDynamicContents());
                }

                ArrayList<GuideImageModel> im = dynamicModel.getPicUrls();
                if(im != null)
                {
                    // The picture count picks the layout. One picture shows in the single image
                    // view with the grid hidden. Five pictures put two in the large pair and three
                    // in a 3-column grid. Two or four pictures use a 2-column grid. Any other
                    // count uses 3 columns.
                    ViewGroup.LayoutParams params=egv.getLayoutParams();
                    if(im.size()==1){//一张图片
                        oneImageIv.setVisibility(View.VISIBLE);
                        egv.setVisibility(View.GONE);
                        String picUrl=im.get(0).getHalfUrl();
                        ImageLoader.getInstance().displayImage(picUrl, oneImageIv, imagesOption);
                    }else if(im.size()==5){//两张大图，3张小图
                        twoImageLayout.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(im.get(0).getHalfUrl(), twoImageIv_a, imagesOption);
                        ImageLoader.getInstance().displayImage(im.get(1).getHalfUrl(), twoImageIv_b, imagesOption);
                        // The first two pictures go into the large two-image layout and are
                        // left out of a copied list, so only the remaining three reach the
                        // three-column grid.
                        im = new ArrayList<>(im.subList(2, 5));

                        // Width is screen width minus 44dp plus 20dp: at 1080px with 44dp as 132px
                        // and 20dp as 60px, this gives 1008px.
                        int width=ScreenUtil.getScreenWidth(GuiderStationActivity.this)-ScreenUtil.dpToPx(GuiderStationActivity.this,44)+ScreenUtil.dipToPx(GuiderStationActivity.this,20.0F);
                        params.width=width;
                        egv.setNumColumns(3);

                    }else if(im.size()==2){//两张图片
                        int width=ScreenUtil.getScreenWidth(GuiderStationActivity.this);
                        params.width=width;
                        egv.setNumColumns(2);

                    }else if(im.size()==4){//四张图片
                        // Width is two thirds of (screen minus 44dp) plus 130dp: at 1080px with
                        // 44dp as 132px and 130dp as 390px, this gives 948*2/3 = 632, and 632 +
                        // 390 = 1022px.
                        int gridWidth=(ScreenUtil.getScreenWidth(GuiderStationActivity.this)-ScreenUtil.dpToPx(GuiderStationActivity.this,44))*2/3+ScreenUtil.dipToPx(GuiderStationActivity.this,130.0F);
                        params.width=gridWidth;
                        egv.setNumColumns(2);

                    }else {//三张图片或其他
                        egv.setNumColumns(3);
                        int width=ScreenUtil.getScreenWidth(GuiderStationActivity.this)-ScreenUtil.dpToPx(GuiderStationActivity.this,44)+ScreenUtil.dipToPx(GuiderStationActivity.this,20.0F);
                        params.width=width;

                    }
                    egv.setLayoutParams(params);
                    // The grid adapter receives the possibly trimmed picture list and the post's
                    // theme id; in the single-picture case it is still fed even though the grid is
                    // hidden.
                    ShopGuideImageAdapter imadapter = ((ShopGuideImageAdapter) egv.getAdapter());
                    imadapter.setData(im);
                    imadapter.setDynamicId(dynamicModel.getThemeId());
                }



            /*商品*/


                ArrayList<GoodsModel> gm = dynamicModel.getLocalItems();
                // The goods grid is shown only when the post has linked goods.
                if (gm.size() > 0) {

                    ShopGuideGoodsAdapter gmadapter = ((ShopGuideGoodsAdapter) goodsEgv.getAdapter());
                    gmadapter.setData(gm);
                    goodsEgv.setVisibility(View.VISIBLE);
                } else {
                    goodsEgv.setVisibility(View.GONE);
                }

                // Tapping the row body or the first comment opens the detail with -1, while the
                // comment button passes 1.
                dynamicLl.setTag(R.id.tag_position, position);
                dynamicLl.setOnClickListener(onDynmicClickListener);

            }else //相册
            {
                final PhotoAlbumModel album=(PhotoAlbumModel) getItem(position);

                // Album rows get a fresh view and a new StickyGridAdapter on every bind; building
                // that adapter also rebuilds the flattened photoList.
                convertView=layoutInflater.inflate(R.layout.item_newphotos_myphotos,null);
                ExactlyGridView egv_photos = (ExactlyGridView) ViewHolderUtil.get(convertView, R.id.gv_data);
                TextView tvDate = (TextView) ViewHolderUtil.get(convertView, R.id.tv_date_newphotos);
                TextView tvNums = (TextView) ViewHolderUtil.get(convertView, R.id.tv_num_shopguidenew);
                tvNums.setText(album.getTotal() + " 张");
                tvDate.setText(album.getAlbumDate());//日期

                StickyGridAdapter adapter = new StickyGridAdapter(GuiderStationActivity.this, album.getAlbumList());

                egv_photos.setAdapter(adapter);

            }
            return convertView;

        }

        private View.OnClickListener onDynmicClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Relies on the position tag set in getView.
                int position=(Integer) v.getTag(R.id.tag_position);
                DynamicModel newDynamicModel=(DynamicModel) getItem(position);
                setDynamicDetail(newDynamicModel, -1);

            }
        };

        private View.OnClickListener onCommentClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int position=(Integer) v.getTag(R.id.tag_position);

                DynamicModel newDynamicModel=(DynamicModel) getItem(position);
                setDynamicDetail(newDynamicModel, 1);
            }
        };

        /**
         * Sends flag 1 to like when reviewCount is 0, and 0 to unlike otherwise. Only a successful
         * response flips the local state: a liked post with 8 praises becomes unliked with 7. The
         * rows are then redrawn and the loader is marked changed. Errors leave the post unchanged.
         */
        private void setSubmitDynamicFavor(View view) {
            final DynamicModel dynamicModel = (DynamicModel) view.getTag();
            final int flag=dynamicModel.getReviewCount()==0?1:0;
            EasySupportApi.getInstance().submitDynamicPraise("" + AppSession.currentCustomerId(), dynamicModel.getThemeId(), flag, new ApiCallback(GuiderStationActivity.this) {

                @Override
                public void onResult(ApiResponse response) throws Exception {
                    if(response.isSuccess())
                    {
                        if(dynamicModel.getReviewCount() == 1){ //取消点赞
                            dynamicModel.setReviewCount(0);
                            dynamicModel.setPraiseCount(dynamicModel.getPraiseCount()-1);
                        }else {
                            dynamicModel.setReviewCount(1);
                            dynamicModel.setPraiseCount(dynamicModel.getPraiseCount()+1);
                        }
                        notifyDataSetChanged();
                        wayStationDataLoader1.setDataChanged(true);
                    }
                }

                @Override
                public void onError(int failureCode) {

                }
            });

        }

        /**
         * 分享
         * @param view
         */
        private void startShare(View view) {
            // The link is the H5 base plus "/dynamicDetail?id=<themeId>&version=new", with the
            // current customer appended as easyAgentId. The image is the first picture's half-size
            // URL, or empty when the post has no pictures.
            DynamicModel dynamicModel = (DynamicModel) view.getTag();
            if(dynamicModel!=null)
            {
                String themeId = dynamicModel.getThemeId();
                String URL_FORMAT = "%s/dynamicDetail?id=%s&version=new";
                String shareUrl= String.format(URL_FORMAT, AppSession.getH5Url(), themeId);
                String shareImageUrl= "";
                if(dynamicModel.getPicUrls()!=null&&dynamicModel.getPicUrls().size()>0)
                {
                    shareImageUrl = dynamicModel.getPicUrls().get(0).getHalfUrl();
                }
                ShareModel shareModel=new ShareModel();
                shareModel.setTitle("很有意思哟，你也看看~");
                shareModel.setSummary(dynamicModel.getDynamicContents());
                shareModel.setImageurl(shareImageUrl);
                shareModel.setTargeturl(shareUrl+"&easyAgentId="+ AppSession.currentCustomerId());
                shareModel.setShareType(2);
                shareModel.setRemark("扫码查看更多动态信息");
                shareUtil.share(shareModel, false);
            }
        }
    };

    private void setDynamicDetail(DynamicModel dynamicModel, int tag) {
        // The tag value is forwarded unchanged to the detail page.
        PageNavigator.openGuideDynamicDetail(this, dynamicModel.getThemeId(), tag);
    }


    @Override
    public void settings(ShopGuideDialog dialog) {
        imageSaveTool.setSaveDialog(GuiderStationActivity.this, url);
    }

    @Override
    public void longClick(ShopGuideDialog dialog) {
        imageSaveTool.setSaveDialog(GuiderStationActivity.this, url);
    }

    /**
     * 相册图片适配器
     */
    public class StickyGridAdapter extends BaseAdapter {
        private List<GuiderAlbumPhoto> list;

        public StickyGridAdapter(Context context, ArrayList<GuiderAlbumPhoto> list) {
            if(!photoList.isEmpty()){
                photoList.clear();
            }
            for (PhotoAlbumModel albumModel : wayStationCallBack.getPhotoList()){
                photoList.addAll(albumModel.getAlbumList());
            }
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GuiderAlbumPhoto getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GuiderAlbumPhoto item = getItem(position);
            String imgUrl = item.getUrl();
            // Unlike the row adapter, this one reuses convertView when it is given one.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_photos_grida, parent, false);
            }
            /**放大显示*/

            ImageView imageView = (ImageView) ViewHolderUtil.get(convertView, R.id.item_grida_image);
            imageView.setTag(item);
            imageView.setOnClickListener(listener);
            // Requests a 200-sized variant of the photo for the thumbnail.
            imgUrl = ImageUrlHelper.toSizedImageUrl(imgUrl,200);
            ImageLoader.getInstance().displayImage(imgUrl, imageView, imagesOption);

            return convertView;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped so the viewer is not opened twice.
                if (fastClickAvoider.isFastClick()){
                    return;
                }
                List<BaseModel> datas = new ArrayList<>();
                GuiderAlbumPhoto guiderAlbumPhoto = (GuiderAlbumPhoto) view.getTag();
                // The tapped photo is located in the flattened list of all albums, and every photo
                // is passed to the viewer, so it opens at that photo with the others reachable.
                int position = photoList.indexOf(guiderAlbumPhoto);
                BaseModel photosModel;
                for (GuiderAlbumPhoto gap : photoList){
                    photosModel = new BaseModel();
                    photosModel.setPicUrl(gap.getUrl());
                    datas.add(photosModel);
                }
                if(list != null){
                    imageSaveTool.setDatas(GuiderStationActivity.this, datas, position);
                    imageSaveTool.setShowDown(view);
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels API requests tied to this activity and stops location updates.
        super.onDestroy();
        EasySupportApi.getInstance().cancel(this);
        onceLocation.stop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the session customer when it is missing, since data loading and sharing read the
        // guide model through it.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result refreshes the list, whatever the request or result code.
        wayStationDataLoader1.refresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_shop_guide_top_iv://领取优惠
                MobclickAgent.onEvent(this, "guiderWelfareEvent");
                startActivity(new Intent(GuiderStationActivity.this, RobWelfareActivity.class));
                break;
            case R.id.head_shop_guide_photo_riv://查看大图
                MobclickAgent.onEvent(this, "guiderHeaderEvent");
                if(!StringUtils2.isEmpty(url)){
                    // Only opens when an avatar URL has been loaded; the dialog calls back
                    // settings or longClick to offer saving.
                    new ShopGuideDialog(this).setShopGuideDialog(this).setQRString(url).show();
                }
                break;
            case R.id.center_rl://分店信息
                MobclickAgent.onEvent(this, "guiderBranchDetailEvent");
                Intent intentPut = new Intent(this, SubbranchInfoActivity.class);
                // Passes the store model as it stands, which is null until the store query has
                // succeeded.
                intentPut.putExtra("subbranchInfo", model);
                startActivity(intentPut, false);
                break;
            case R.id.head_shop_guide_content_tv://详细介绍
                MobclickAgent.onEvent(this, "guiderContactEvent");

                ScanHelper.openGuiderInfo(this,0);

                break;

            case R.id.head_shop_guide_dynamic_rl://动态
                MobclickAgent.onEvent(this, "guiderTabDynamicEvent");
                // Tab clicks set tabTag before setPage, because the adapter and footer logic read
                // tabTag.
                tabTag = TAB_DYNAMIC;
                setPage(tabTag);
                break;
            case R.id.head_shop_guide_photos_rl: //相册
                MobclickAgent.onEvent(this, "guiderTabPhotosEvent");
                tabTag = TAB_PHOTOS;
                setPage(tabTag);
                break;
            case R.id.ibt_back:
              finishAnimation();

                break;
            case R.id.unread_share_iv: //分享
                // Sharing waits until setHeadDatas has loaded the guide model.
                if (null == guideModel) {
                    break;
                }
                //友盟
                MobclickAgent.onEvent(this, "guiderShareEvent");
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle("这个导购服务很贴心哦，你也来一起感受一下吧~");
                //图片
                if (!StringUtils2.isEmpty(url)) {
                    shareModel.setImageurl(url);
                }

                // The link uses the session guide id and the current customer as shareAgentId. The
                // summary is the nickname and business name on two lines, or a leading newline and
                // the business name when there is no nickname.
                shareModel.setTargeturl(AppSession.getH5Url() + "/shopingGuideStation?guideId=" + AppSession.customer.getGuideModel().getGuiderId() + "&shareAgentId=" + AppSession.currentCustomerId());
                // 分享页面描述
                String storeName = AppSession.customer.getGuideModel().getBusinessName();
                if (!StringUtils2.isEmpty(AppSession.customer.getGuideModel().getGuiderNick())) {
                    shareModel.setSummary(AppSession.customer.getGuideModel().getGuiderNick() + "\n" + storeName);
                } else {
                    shareModel.setSummary("\n" + storeName);
                }
                shareModel.setRemark("扫码认领专属导购");
                shareUtil.share(shareModel, false);

                break;

            default:
                break;
        }
    }

}
