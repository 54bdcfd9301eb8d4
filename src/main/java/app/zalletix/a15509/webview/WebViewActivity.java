/*
 * Hosts the app's H5 pages in a WebView, building the first URL from a RequestParamsModel passed
 * in the launching Intent and then tracking every page the WebView moves to. The WebViewClient's
 * start and finish callbacks keep shared fields (loadUrl, loadId, loadType, shouldGoBack, the
 * share texts) in step with the current URL, set the toolbar title and buttons, and inject scripts
 * that report page values back through the LocalJsBridge object exposed as local_obj. The
 * AndroidJsBridge object exposed as android lets pages start payments, open native screens and
 * post event-bus messages, after a host check against the H5 base URL. onCreate must run initView
 * before initData, because initData uses the views and the params that initView sets up.
 */
package app.zalletix.a15509.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.OrderTabEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import com.android.volley.VolleyError;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.TBaoAuthUtil;
import com.android.wsldy.model.RequestParamsModel;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.sdk.pay.PayManager;
import com.android.wsldy.sdk.pay.PayResultHandler;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.MiscUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.picturetaker.PictureTakeDialog;
import com.widget.picturetaker.PictureTaker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page state lives in plain fields shared by the WebView callbacks, the two script bridges and the
 * click handlers. WebViewClient callbacks and the work the android bridge posts to mHandler run on
 * the main thread, while LocalJsBridge.showSource writes the share fields from the WebView's
 * script thread.
 */
@SuppressWarnings("deprecation")
public class WebViewActivity extends BaseActivity {

    /**
     * URL fragments matched with String.contains against the current page URL; in onPageFinished
     * the first matching branch wins, so the order of the checks there decides how a URL holding
     * several fragments is classified.
     */
    public static final String ARTICLE_DETAIL = "articleDetail";
    public static final String NOTICE_DETAIL = "announcementDetail";
    public static final String DYNAMIC_DETAIL = "dynamicDetail";//动态
    public static final String SHOP_CART = "shopCart";
    public static final String ORDER_CHECK = "pay/orderCheck?";
    public static final String ORDER_PAY_LAKALA_Release = "/lakala";
    public static final String ORDER_PAY_LAKALA_DEBUG = "ppayGate/CrossBorderHtml5Pay";
    public static final String ORDER_REQUEST_REFEND = "requestRefend?";
    public static final String ORDER_TRADE_DETAIL = "tradeDetail";
    public static final String ORDER_WIXIN_PAY = "/genOrder?";
    public static final String ORDER_PAY_SUCCESS = "/paySuccess?";
    public static final String ORDER_PAY_FAILED = "/payFailed?";
    public static final String ORDER_PAY_BY_INTEGRAL = "pay/orderStyle";
    public static final String ORDER_PAY = "payOrder?";
    public static final String ORDER_EXCHANGE_CHECK = "orderStyle?";
    public static final String ORDER_EXCHANGE_SUCCESS = "exchangeSuccess";
    public static final String BUSINESS_ITEM_DETAIL = "businessItemDetail";
    public static final String ITEM_DETAIL = "itemDetail";
    private static final String ORDER_CHECK_TOP = "orderCheck/topBuy";

    private static final String MAP_DETAIL = "goToMap";
    private static final String ITEM_STORE_LIST = "itemStoreList";
    private static final String PRODUCT_NOT_FOUND = "productNotFound";
    public static final String HOME = "home?";
    /**
     * The lazy group 2 stops at the first "&easyAgentId=". For
     * "<base>/itemDetail?localItemId=42&location=30,120&itemType=0&version=new&easyAgentId=7&app=1",
     * group 2 is "42&location=30,120&itemType=0&version=new", and onPageStarted then cuts it at
     * the first "&" to get "42".
     */
    public static final String PATTERN = "(localItemId=)(.+?)(&easyAgentId=)";
    /**
     * URL of the last payment-gateway page that finished loading; showShouldGoBack reads tradeId
     * and tradeNo from its query when params do not carry them.
     */
    private String lakalaUrl = "";
    private PayManager payAction;
    private ShareModel shareData = new ShareModel();
    private RequestParamsModel params;
    /**
     * First holds the start URL built by loadType(); from then on onPageStarted and onPageFinished
     * overwrite it with the current page URL, which the share target and the bridge host check
     * both read. It stays null when the Intent has no "catalog" extra.
     */
    private StringBuffer loadUrl = null;
    /**
     * Id of the content on screen, taken from the URL in onPageStarted or reported by the page
     * through showSource indexes 6 and 7. shareData and submitFavorBusiness parse it with
     * Integer.parseInt, so it must hold a plain number when those run.
     */
    private String loadId = "";
    /**
     * Starts as the type from params; onPageFinished reassigns it only for item (1), article (2),
     * notice (3), shop home (4), dynamic (5), promotion (9) and gateway (10) pages, so other pages
     * keep the previous value. It decides which favourite call the store button makes and which
     * share type is used.
     */
    public int loadType = 0;
    private int userId = 0;
    private int itemType = 0;
    /**
     * -1 when the Intent has no "image_num" extra; only a value above 0 is added to a
     * dynamic-detail URL as "&no=".
     */
    private int imageNum = -1;
    private int storeId = 0;
    private TextView tvTitle, tvClose, tvGuideName, tvGuideDistance;

    private ImageView ivGuideLogo;
    private View viewDynamic;
    private WebView webView;
    private ImageView ivHeadStore;
    private ImageView ivHeadShare;
    /**
     * False from onPageStarted until the end of onPageFinished; store, share and contact clicks
     * are ignored meanwhile so they do not act on fields that are still being updated.
     */
    private boolean isPageFinished = true;
    /**
     * Recomputed at each page start: false on payment pages, where back then opens a confirm
     * dialog instead of leaving.
     */
    private boolean shouldGoBack = true;
    /**
     * Set once an item-detail or cart page starts and never cleared, so onDestroy posts a cart
     * refresh for the whole visit.
     */
    private boolean shouldShopCarRefresh = false;
    private boolean isOwnStores;
    private boolean isStore;
    /**
     * When true, the page title reported through showSource index 1 replaces the toolbar title.
     * onPageFinished resets it to false and sets it again only in the branches that leave the
     * title to the page.
     */
    private boolean isSetTitle = false;
    /**
     * Share texts reported by the page; shareData falls back to the params values when one is
     * empty. They are not cleared when a new page starts, so a value stays until a later page
     * reports a new one.
     */
    private String shareTitle = "";
    private String shareSummary = "";
    private String shareImageurl = "";

    /**
     * Built at field initialisation with this activity; onCreate initialises it before
     * super.onCreate, and onNewIntent forwards later intents to it.
     */
    private ShareHelper shareUtil = new ShareHelper(this);
    private PictureTaker pictureTaker;
    private PictureTakeDialog pictureTakeDialog;


    /**
     * Created on the thread that builds the activity, the main thread, so runnables the android
     * bridge posts here run where views and WebView calls are allowed.
     */
    private Handler mHandler = new Handler();
    private boolean shouldPay = true;
    /**
     * Set once a pay/orderStyle page finishes and never cleared; it changes what confirming the
     * cancel-payment dialog does on a gateway page.
     */
    private boolean isIntegralOrderPay = false;
    /**
     * Set when the page opens product detail or the cart; onResume reloads the WebView once on
     * return and clears it.
     */
    private boolean intentProductDetail = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.error(TAG, "onCreate");
        // shareUtil is set up with the saved state before the base class builds the layouts.
        shareUtil.initWeibo(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_webview,
                R.layout.title_toolbar_webview);
        // Order matters: initData calls methods on webView and the guide views, which initView
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results from the share flow can come back as a new Intent to this running activity, so
        // they are handed to shareUtil here.
        shareUtil.onActivityResult(intent);
    }

    public void initView() {

        // Loads the stored customer first so currentCustomerId and getH5Url below read the current
        // session.
        AppSession.loadCustomer(this);
        Intent intent = getIntent();
        params = (RequestParamsModel) intent.getSerializableExtra("catalog");
        // Views are looked up only when the Intent carries the "catalog" RequestParamsModel;
        // without it the fields stay null.
        if (params != null) {
            userId = AppSession.currentCustomerId();
            imageNum = intent.getIntExtra("image_num", -1);
            // Seeded with the H5 base URL; loadType() appends the path and query for the page
            // type.
            loadUrl = new StringBuffer(AppSession.getH5Url());
            loadId = params.getId();
            loadType = params.getLoadType();
            isOwnStores = params.isShowShare();
            isStore = params.isStore();
            storeId = params.getStoreId();
            webView = (WebView) findViewById(R.id.webview);
            tvClose = (TextView) findViewById(R.id.tv_close);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            ivHeadStore = (ImageView) findViewById(R.id.iv_head_store);
            ivHeadShare = (ImageView) findViewById(R.id.iv_head_share);
            //联系管家按钮
            viewDynamic = findViewById(R.id.activity_webview_contact_layout);
            ivGuideLogo = (ImageView) findViewById(R.id.item_home_shop_guide_iv);
            tvGuideName = (TextView) findViewById(R.id.item_home_shop_guide_name_tv);
            tvGuideDistance = (TextView) findViewById(R.id.item_home_shop_guide_distance_tv);


            findViewById(R.id.tv_back).setOnClickListener(onClickListener);
            tvClose.setOnClickListener(onClickListener);
            ivHeadStore.setOnClickListener(onClickListener);
            ivHeadShare.setOnClickListener(onClickListener);
            findViewById(R.id.item_home_contact_guider_btn).setOnClickListener(onClickListener);

            // onActivityResult forwards camera and gallery results to this PictureTaker, whose
            // listener then answers the WebView's pending file chooser.
            pictureTaker = new PictureTaker(this, "/LDY");
            pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
                @Override
                public void onPictureTaked(Bitmap pictureBitmap) {
                    // Whichever chooser callback is pending receives the picture URI, single or as
                    // a one-element array; a null bitmap sends null, which tells the WebView no
                    // file was chosen. The callbacks are not cleared here.
                    if (uploadFileCallback != null || uploadFilesCallback != null) {
                        if (pictureBitmap != null) {
                            if (uploadFileCallback != null)
                                uploadFileCallback.onReceiveValue(pictureTaker.getPictureUri());
                            if (uploadFilesCallback != null)
                                uploadFilesCallback.onReceiveValue(new Uri[]{pictureTaker.getPictureUri()});
                        } else {
                            if (uploadFileCallback != null)
                                uploadFileCallback.onReceiveValue(null);
                            if (uploadFilesCallback != null)
                                uploadFilesCallback.onReceiveValue(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 选择图片
     */
    public void showPictureTakerDialog() {
        // The dialog is built once and reused; cancelling it calls clearUploadCallBack so the
        // WebView's pending chooser gets a null answer.
        if (pictureTakeDialog == null) {
            pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
            pictureTakeDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearUploadCallBack();
                }
            });
        }
        pictureTakeDialog.show();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        // The guide header is filled only for a logged-in customer; the distance comes from the
        // "distance" preference and the name is set only when present.
        if (AppSession.isLoggedIn()) {
            ImageLoader.getInstance().displayImage(
                    AppSession.customer.getGuideModel()
                            .getGuiderLogo(), ivGuideLogo,
                    ImageOptionsFactory.createOptions(R.drawable.img_default_guider));
            String distance = PreferenceUtil.getString(this, "distance");
            if (!StringUtils2.isEmpty(distance)) {
                tvGuideDistance.setText(distance);
            }
            if (!StringUtils2.isEmpty(AppSession.customer.getGuideModel().getGuiderNick())) {
                tvGuideName.setText(AppSession.customer.getGuideModel().getGuiderNick());
            }
        }
        // local_obj receives values pushed back by the scripts injected in onPageFinished; android
        // receives commands the pages send. Methods marked @JavascriptInterface run on the
        // WebView's script thread, not the main thread.
        webView.addJavascriptInterface(new LocalJsBridge(), "local_obj");
        webView.addJavascriptInterface(new AndroidJsBridge(), "android");


        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(false);
            // On API 19 and above images load at once; below that they are off until
            // onPageFinished turns them on, so text shows first.
            if (Build.VERSION.SDK_INT >= 19) {
                webSettings.setLoadsImagesAutomatically(true);
            } else {
                webSettings.setLoadsImagesAutomatically(false);
            }
            // The app-private "database" directory holds the WebView's geolocation database.
            String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            //启用数据库
            webSettings.setDatabaseEnabled(true);
            //启用地理定位
            webSettings.setGeolocationEnabled(true);
            //设置定位的数据库路径
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setDomStorageEnabled(true);
        }

        // Both clients are set before loadType() starts the first load, so the first page's start
        // and finish events reach them.
        webView.setWebViewClient(mWebClient);
        webView.setWebChromeClient(webChromeClient);
        loadType();
    }

    private void loadType() {
        // Nothing loads when params are missing or carry an empty id, even for the shop-cart and
        // full-URL types that do not put the id in their query.
        if (params != null && !StringUtils2.isEmpty(params.getId())) {
            // "0,0" is the default when no location is stored; the shop home case leaves location
            // blank in that case.
            String location = PreferenceUtil.getStringOrDefault(this, "CurrentLocation", "0,0");
            switch (params.getLoadType()) {
                // Item detail, e.g. id 42 and location "30,120" give
                // "<base>/itemDetail?localItemId=42&location=30,120&itemType=0&version=new",
                // before the common suffix below.
                case 1:
                    loadUrl.append("/itemDetail?localItemId=");
                    loadUrl.append(params.getId());
                    loadUrl.append("&location=" + location);
                    loadUrl.append("&itemType=0");
                    loadUrl.append("&version=new");
                    break;
                case 2:
                    loadUrl.append("/articleDetail?id=");
                    loadUrl.append(params.getId());
                    loadUrl.append("&location=" + location);
                    loadUrl.append("&version=new");
                    String gStoreId = "";
                    // The guide's store id is used only for a logged-in customer with a guide
                    // model; otherwise "storeId=" goes out with no value.
                    if (AppSession.isLoggedIn()) {
                        if (AppSession.customer.getGuideModel() != null) {
                            gStoreId = AppSession.customer.getGuideModel()
                                    .getStoreId();
                        }
                    }
                    loadUrl.append("&storeId=" + gStoreId);
                    break;
                case 3:
                    loadUrl.append("/announcementDetail?id=");
                    loadUrl.append(params.getId());
                    break;
                case 4:
                    loadUrl.append("/home?tmallShopId=");
                    loadUrl.append(params.getId());
                    loadUrl.append("&location=");
                    if (!("0,0".equals(location))) {
                        loadUrl.append(location);
                    }
                    break;
                case 5:
                    loadUrl.append("/dynamicDetail?id=");
                    loadUrl.append(params.getId());
                    if (imageNum > 0) {
                        loadUrl.append("&no=" + imageNum);
                    }
                    loadUrl.append("&version=new");
                    break;
                case 6:
                    // "1=1" gives the query a first parameter so every later "&" parameter follows
                    // a "?".
                    loadUrl.append("/shopCart?1=1");
                    loadUrl.append("&version=new");
                    break;
                case 7:
                    // Types 7 and 8 put the keyword from params, not the id, in tradeNo, yet still
                    // need a non-empty id to get past the check above.
                    loadUrl.append("/pay/wixin/paySuccess?tradeNo=");
                    loadUrl.append(params.getKeyWord());
                    loadUrl.append("&version=new");
                    break;
                case 8:
                    loadUrl.append("/pay/wixin/payFailed?tradeNo=");
                    loadUrl.append(params.getKeyWord());
                    break;
                case 9:
                    loadUrl.append("/easyAgentPromotion?easyPromotionId=");
                    loadUrl.append(params.getId());
                    break;
                case 10:
                    loadUrl.append("/pay/lakala/pay?tradeId=");
                    loadUrl.append(params.getId());
                    break;
                case 41:
                    loadUrl.append("/businessItemDetail?businessItemId=");
                    loadUrl.append(params.getId());
                    loadUrl.append("&itemType=1");
                    loadUrl.append("&location=" + location);
                    break;
                case 42:
                    loadUrl.append("/businessItemDetail?businessItemId=");
                    loadUrl.append(params.getId());
                    loadUrl.append("&itemType=2");
                    loadUrl.append("&location=" + location);
                    break;
                case 43:
                    // params supply the path and query to append to the base, and the app's
                    // version name is added after it.
                    loadUrl.append(params.getLoadUrl());
                    String versionName = MiscUtils.getVersionName(this);
                    loadUrl.append("&version=" + versionName);
                    break;
                default:
                    break;
            }
            Logger.debug(TAG, "loadUrl:" + loadUrl.toString());
            if (webView != null) {
                // Every load ends with "&easyAgentId=<userId>&app=1", the anchor PATTERN and the
                // home pattern in onPageStarted rely on to end their captured id; storeId is added
                // only when positive.
                if (storeId > 0)
                    loadUrl.append("&storeId=" + storeId);
                webView.loadUrl(loadUrl.toString() + "&easyAgentId=" + userId + "&app=1");
            }
            Logger.debug(TAG, "loadUrl appended:" + loadUrl.toString() + "&easyAgentId=" + userId + "&app=1");
        }
    }


    /**
     * 设置标题及右侧控件显示
     *
     * @param title 标题，超过 12 个字符时截断
     */

    public void operateSetting(String title, boolean isActivityTitle, boolean share, boolean contact) {
        // An empty title keeps the current toolbar text. Views are looked up again when null,
        // since this can run before initView assigned them; e.g. a 15-character title shows its
        // first 12 characters plus "...".
        if (!StringUtils2.isEmpty(title)) {
            if (title != null && title.length() > 12) {
                title = title.substring(0, 12) + "...";
            }
            if (tvTitle == null)
                tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
        if (ivHeadStore == null)
            ivHeadStore = (ImageView) findViewById(R.id.iv_head_store);
        if (isActivityTitle)
            ivHeadStore.setVisibility(View.VISIBLE);
        else
            ivHeadStore.setVisibility(View.GONE);
        if (ivHeadShare == null)
            ivHeadShare = (ImageView) findViewById(R.id.iv_head_share);
        if (share)
            ivHeadShare.setVisibility(View.VISIBLE);
        else
            ivHeadShare.setVisibility(View.GONE);
        if (viewDynamic == null)
            viewDynamic = findViewById(R.id.activity_webview_contact_layout);
        // The contact layout shows only when the caller asks for it and params marked the page
        // with isShowShare.
        if (contact) {
            if (isOwnStores)
                viewDynamic.setVisibility(View.VISIBLE);
            else
                viewDynamic.setVisibility(View.GONE);
        } else
            viewDynamic.setVisibility(View.GONE);
    }

    /**
     * 发起订单支付
     *
     * @param orderNo 订单号；action 为 5 时为包含订单号、业务类型和支付方式的 JSON
     */
    private void orderPay(int type, int action, String orderNo) {
        // Empty orderNo does nothing. For action 5, orderNo holds JSON whose payType replaces
        // type: {"orderNo":"A1","payBusinessType":2,"payType":1} leads to payOrder(1, "A1", 2).
        // Other actions pay with the given type and payBusinessType 0. A missing key throws
        // JSONException, which is caught, and no payment starts.
        if (!StringUtils2.isEmpty(orderNo)) {
            int payBusinessType = 0;
            try {
                if (action == 5) {
                    JSONObject json = new JSONObject(orderNo);
                    orderNo = json.getString("orderNo");
                    payBusinessType = json.getInt("payBusinessType");
                    type = json.getInt("payType");
                }
                // One PayManager is created on first use and reused for later payments.
                if (payAction == null)
                    payAction = new PayManager(this);
                if (shouldPay)
                    payAction.payOrder(type, orderNo, payBusinessType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On payment pages back opens the cancel-payment confirm instead of leaving.
        if (shouldGoBack) {
            super.onBackPressed();
        } else {
            showShouldGoBack();
        }

    }

    /**
     * Shared by the toolbar buttons and the contact button; onKeyDown also calls it directly with
     * the tv_back view for the hardware back key.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_head_store:
                    // The shop home page (loadType 4) favourites the business; other pages toggle
                    // the like for the item or article.
                    if (isPageFinished) {
                        if (loadType == 4)
                            submitFavorBusiness();
                        else
                            store();
                    }
                    break;
                case R.id.iv_head_share:
                    if (isPageFinished) {
                        shareData();
                    }
                    break;
                case R.id.item_home_contact_guider_btn:
                    if (isPageFinished) {
                        IMManager.getInstance().openChatPage(WebViewActivity.this, null);
                    }
                    break;
                case R.id.tv_close:
                    finishAnimation();
                    break;
                case R.id.tv_back:
                    /*
                     * 对于头部的返回来说,在webview中关联的返回操作
                     */
                    String url = webView.getUrl();
                    // When leaving is allowed: success and payOrder pages open the order list on
                    // tab 2 and close, exchange success just closes, and other pages step back in
                    // WebView history or finish with result code 5 when there is none. When not
                    // allowed: the order-check page asks to abandon the order, other payment pages
                    // ask to cancel payment.
                    if (shouldGoBack) {
                        if (url.contains(ORDER_PAY_SUCCESS) || url.contains(ORDER_PAY)) {
                            ActivityNavigator.openOrderList(WebViewActivity.this, 2);
                            EventBusHelper.post(new OrderTabEvent(2));
                            finishAnimation();
                        } else if (url.contains(ORDER_EXCHANGE_SUCCESS)) {
                            finishAnimation();
                        } else {
                            if (webView.canGoBack()) {
                                // 将关闭按钮显示出来
                                if (tvClose.getVisibility() == View.GONE) {
                                    // After the first in-page step back the close button is shown,
                                    // so the user can leave the whole screen from deeper history.
                                    tvClose.setVisibility(View.VISIBLE);
                                }
                                webView.goBack();
                            } else {
                                Intent rData = new Intent();
                                WebViewActivity.this.setResult(5, rData);
                                finishAnimation();
                            }
                        }
                    } else {
                        if (url.contains(ORDER_CHECK)) {
                            showOrderCheckReturn();
                        } else {
                            showShouldGoBack();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected WebViewClient mWebClient = new WebViewClient() {
        /**
         * 业务 ID 为空时，orderCheck/topBuy 链接交由淘宝授权处理并停止加载，
         * 其余链接在当前 WebView 中加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The business id comes from the BUSINESS_ID string resource. Only when it is empty
            // does an orderCheck/topBuy link get special handling: loading stops, and
            // TBaoAuthUtil.showPage opens it when the customer is ready. Any other link is loaded
            // into this same view and true is returned, so links open here rather than in another
            // app.
            boolean shouldOverRide2PWebView = false;
            String sAppkey = WebViewActivity.this.getString(R.string.BUSINESS_ID);

            if (url.contains(ORDER_CHECK_TOP) && StringUtils2.isEmpty(sAppkey)) {
                if (!AppSession.isCustomerReady()) {
                    view.stopLoading();
                } else {
                    TBaoAuthUtil.showPage(WebViewActivity.this, url);
                    view.stopLoading();
                }
            } else {
                view.loadUrl(url);
                shouldOverRide2PWebView = true;
            }

            return shouldOverRide2PWebView;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Start of every page, including in-page navigations: show the loader and mark the
            // page unfinished until onPageFinished.
            showLoading();
            isPageFinished = false;
            shouldPay = true;
            Logger.debug(TAG, "onPageStarted");
            Logger.info("onPageStarted", url);
            // params is read here without a null check, so pages are expected to load only after
            // initView found params.
            Logger.info("onPageStarted", "LoadType" + params.getLoadType());
            // 支付相关页面不允许直接返回
            shouldGoBack = url.contains(ORDER_WIXIN_PAY)
                    || url.contains(ORDER_PAY_FAILED)
                    || url.contains(ORDER_PAY)
                    || url.contains(ORDER_PAY_LAKALA_Release)
                    || url.contains(ORDER_PAY_LAKALA_DEBUG)
                    || url.contains(ORDER_CHECK) ? false : true;

            Logger.debug(TAG, "http shouldGoBack：" + shouldGoBack);

            // loadUrl now follows the page shown instead of the start URL, so shares and the
            // bridge host check use the current page.
            loadUrl.delete(0, loadUrl.length());
            loadUrl.append(url);
            Logger.info("onPageStarted", url);
            // itemType becomes 0 for plain item pages and 1 for business item pages; both kinds
            // also mark the cart for refresh on destroy.
            if (url.contains(ITEM_DETAIL) || url.contains(BUSINESS_ITEM_DETAIL)) {
                if (url.contains(ITEM_DETAIL)) {
                    itemType = 0;
                } else if (url.contains(BUSINESS_ITEM_DETAIL)) {
                    itemType = 1;
                }
                shouldShopCarRefresh = true;

                Pattern pattern = Pattern.compile(PATTERN);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    loadId = matcher.group(2);
                }
                // With no match, loadId keeps its previous value and is still split; the split
                // keeps only the part before the first "&".
                String[] split = loadId.split("&");
                loadId = split[0];
            } else if (url.contains(SHOP_CART)) {
                shouldShopCarRefresh = true;
            } else if (url.contains(HOME)) {
                // e.g. "<base>/home?tmallShopId=9&location=&easyAgentId=7&app=1" gives group 2
                // "9&location=", which the split below cuts to "9".
                Pattern pattern = Pattern
                        .compile("(tmallShopId=)(.+?)(&easyAgentId=)");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    loadId = matcher.group(2);
                }
                String[] split = loadId.split("&");
                loadId = split[0];
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            hideLoding();
            isSetTitle = false;
            Logger.info(TAG, url);
            Logger.debug(TAG, "onPageFinished");
            // The finished URL can differ from the started one after redirects, so loadUrl is
            // updated again.
            loadUrl.delete(0, loadUrl.length());
            loadUrl.append(url);
            // 页面加载完成后再开启图片自动加载
            if (webView != null && webView.getSettings() != null && !webView.getSettings().getLoadsImagesAutomatically())
                webView.getSettings().setLoadsImagesAutomatically(true);

            // Once set, isIntegralOrderPay stays true for the rest of this activity.
            if (url.contains(ORDER_PAY_BY_INTEGRAL))
                isIntegralOrderPay = true;
            // Each catchContentFromH5 call runs a script that passes one page value to showSource
            // with an index: 1 title, 2 summary, 3 image, 6 and 7 id, 11 liked flag. When the
            // element is missing the script fails in the page and nothing reaches the Java side.
            if (url.contains(ITEM_DETAIL) || url.contains(BUSINESS_ITEM_DETAIL)) {
                loadType = 1;
                operateSetting("商品详情", true, true, true);
                catchContentFromH5(view, "showSource(2,document.getElementById('labDetailShopName').innerHTML);");
                catchContentFromH5(view, "showSource(3,document.getElementById('hidItemPic').value);");

                catchContentFromH5(view, "showSource(11,document.getElementById('hidLike').value);");

            } else if (url.contains(ARTICLE_DETAIL)) {
                loadType = 2;
                operateSetting("资讯详情", false, true, false);
                catchContentFromH5(view, "showSource(2,document.getElementById('hidSummary').value);");
                catchContentFromH5(view, "showSource(3,document.getElementById('hidWxImg').value);");
                // Indexes 6 and 7 both write loadId, so whichever arrives last with a non-empty
                // value is used.
                catchContentFromH5(view, "showSource(6,document.getElementById('hidTmallShopId').value);");


                catchContentFromH5(view, "showSource(7,document.getElementById('hidItemWikipediaId').value);");
                catchContentFromH5(view, "showSource(14,document.getElementById('hidFavorite').value);");
            } else if (url.contains(NOTICE_DETAIL)) {
                loadType = 3;
                operateSetting("公告详情", false, false, false);
            } else if (url.contains(HOME)) {
                loadType = 4;
                // The store icon is set from the liked state given in params before operateSetting
                // decides its visibility from the same flag.
                updateStoreDrawble(isStore);
                boolean shouldShowStore = isStore;
                operateSetting("", shouldShowStore, true, false);
                //设置标题部分
                isSetTitle = true;
                catchContentFromH5(view, "showSource(2,document.getElementById('hidWxContent').value);");
                // Two scripts report index 3; whichever arrives last with a non-empty value
                // becomes the share image.
                catchContentFromH5(view, "showSource(3,document.getElementsByClassName('BrandShop_logo')[0].getElementsByTagName('img').item(0).getAttribute('data-original').trim());");
                catchContentFromH5(view, "showSource(3,document.getElementById('hidlogo').value);");
                catchContentFromH5(view, "showSource(4,document.getElementsByClassName('welcome')[0].innerHTML);");
            } else if (url.contains(DYNAMIC_DETAIL)) { //动态详情
                loadType = 5;
                operateSetting("动态详情", false, true, false);
                // 1 分享标题 2 分享描述 3 缩略图
                catchContentFromH5(view, "showSource(1,document.getElementById('hidWxTitle').value);");
                catchContentFromH5(view, "showSource(2,document.getElementById('hidWxTitle').value);");
                catchContentFromH5(view, "showSource(3,document.getElementsByTagName('li').item(0).getElementsByTagName('img').item(0).src);");
            } else if (url.contains("easyAgentPromotion")) {
                loadType = 9;
                operateSetting(params.getTitleString(), false, true, false);
                isSetTitle = true;
                // The share summary is fixed for promotion pages, and the title comes from params
                // rather than the page.
                shareSummary = "好货买不停，优惠活动等你来！";
                catchContentFromH5(view, "showSource(1,document.getElementById('hidEasyPromotionName').value);");
                catchContentFromH5(view, "showSource(3,document.getElementById('hidEasyPromotionPic').value);");
            } else if (url.contains(ORDER_PAY_LAKALA_Release) || url.contains(ORDER_PAY_LAKALA_DEBUG)) {
                loadType = 10;
                operateSetting("拉卡拉支付", false, false, false);
                // Kept for showShouldGoBack, which reads tradeId and tradeNo from this URL's
                // query.
                lakalaUrl = url;
            } else if (url.contains(SHOP_CART)) {
                operateSetting("购物车", false, false, false);
            } else if (url.contains(ORDER_CHECK)) {
                operateSetting("填写订单", false, false, false);
            } else if (url.contains(ORDER_WIXIN_PAY)) {
                operateSetting("订单支付", false, false, false);
            } else if (url.contains(ORDER_TRADE_DETAIL)) {
                operateSetting("订单详情", false, false, false);
            } else if (url.contains(ORDER_REQUEST_REFEND)) {
                operateSetting("申请退款", false, false, false);
            } else if (url.contains(ORDER_PAY_SUCCESS)) {
                operateSetting("支付成功", false, false, false);
                isSetTitle = true;
            } else if (url.contains(ORDER_PAY_FAILED)) {
                operateSetting("支付失败", false, false, false);
            } else if (url.contains(MAP_DETAIL)) {
                operateSetting("", false, false, true);
                isSetTitle = true;
            } else if (url.contains(ITEM_STORE_LIST)) {
                operateSetting("门店列表", false, false, true);
            } else {
                // Any other URL hides the store, share and contact controls and lets the page
                // title fill the toolbar.
                operateSetting("", false, false, false);
                isSetTitle = true;
            }
            // Runs for every page after the type-specific scripts; the reported title sets
            // shareTitle and, when isSetTitle is true, the toolbar text.
            catchContentFromH5(view, "showSource(1,document.getElementsByTagName('title')[0].innerHTML);");
            // Set once all scripts have been queued; their values can still reach showSource after
            // this point.
            isPageFinished = true;


        }
    };

    /**
     * Pending file-chooser answer: the single-URI form on older WebViews, the array form on API 21
     * and above. Set when an image chooser request is accepted, answered by the PictureTaker
     * listener or by clearUploadCallBack on cancel.
     */
    private ValueCallback<Uri> uploadFileCallback;
    private ValueCallback<Uri[]> uploadFilesCallback;
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Location is granted only to origins on the H5 base host, and the third argument
            // false keeps the WebView from remembering the choice.
            callback.invoke(origin, isH5Origin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        //For Android >=5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean isHandled = false;

            if (Build.VERSION.SDK_INT >= 21) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0 && "image/*".equals(acceptTypes[0])) {
                    showPictureTakerDialog();
                    uploadFilesCallback = filePathCallback;
                    isHandled = true;
                }
            }
            return isHandled;
        }

        //For Android>=4.1
        public void openFileChooser(ValueCallback<Uri> valueCallback, String AcceptType, String capture) {
            // Older WebViews call these openFileChooser methods by name, so they carry no
            // @Override; each form ends in the two-argument one below.
            openFileChooser(valueCallback, AcceptType);
        }

        //For Android>=3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback, String AcceptType) {
            if ("image/*".equals(AcceptType)) {
                showPictureTakerDialog();
                uploadFileCallback = valueCallback;
            }
        }

        //For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // The form without an accept type is treated as an image request.
            openFileChooser(valueCallback, "image/*");
        }

    };

    private ConfirmOrTipDialog mConfirmDialog;
    private ConfirmOrTipDialog mOrderCheckDialog;


    /**
     * The dialog is built once and reused, with a width of five sixths of the screen, e.g. 900 px
     * on a 1080 px screen.
     */
    private void showShouldGoBack() {
        if (mConfirmDialog == null) {
            int dialogWidth = ScreenUtil.getScreenWidth(this) * 5 / 6;
            mConfirmDialog = new ConfirmOrTipDialog(this, ConfirmOrTipDialog.EnumDialogType.CONFIRM, dialogWidth);
            mConfirmDialog.setTipContent("确定取消支付？");
            mConfirmDialog.setListener(new ConfirmOrTipDialog.Listener() {
                @Override
                public void sure() {
                    // The URL is read when the user confirms, so the decision follows the page
                    // shown at that moment. Off a gateway page this closes and opens the order
                    // list, posting refresh events for tabs 0 and 1. On a gateway page it either
                    // shows the order result or, after an integral order page, steps back in the
                    // WebView.
                    String url = webView.getUrl();
                    boolean isLakala =
                            url.contains(ORDER_PAY_LAKALA_Release)
                                    || url.contains(ORDER_PAY_LAKALA_DEBUG);
                    if (!isLakala) {//跳转订单页
                        finishAnimation();
                        ActivityNavigator.openOrderList(WebViewActivity.this, 1);
                        EventBusHelper.post(new OrderListRefreshEvent(0));
                        EventBusHelper.post(new OrderListRefreshEvent(1));
                    } else {
                        if (!isIntegralOrderPay) {
                            finishAnimation();
                            String tradeId;
                            String tradeNo;
                            // Trade id and number come from params only when both are non-empty;
                            // otherwise both come from the last gateway URL's query, e.g.
                            // "?tradeId=5&tradeNo=T9" gives "5" and "T9".
                            if (params != null && !StringUtils2.isEmpty(params.getId()) && !StringUtils2.isEmpty(params.getKeyWord())) {
                                tradeId = params.getId();
                                tradeNo = params.getKeyWord();
                            } else {
                                tradeId = Uri.parse(lakalaUrl).getQueryParameter("tradeId");
                                tradeNo = Uri.parse(lakalaUrl).getQueryParameter("tradeNo");
                            }

                            OrderModel orderInfo = new OrderModel();
                            orderInfo.setIsTabaoOrder(0);
                            orderInfo.setTradeId(tradeId);
                            orderInfo.setTradeNo(tradeNo);
                            orderInfo.setIsTabaoOrder(0);
                            PayResultHandler.showOrderResult(WebViewActivity.this, orderInfo);
                        } else { //综合支付点击后退
                            if (webView.canGoBack()) {
                                if (tvClose.getVisibility() == View.GONE) {
                                    tvClose.setVisibility(View.VISIBLE);
                                }
                                webView.goBack();
                            }
                        }
                    }
                }

                @Override
                public void cancle() {
                }
            });
        }
        mConfirmDialog.show();
    }

    /**
     * Confirming "是" closes the activity; "否" closes only the dialog.
     */
    private void showOrderCheckReturn() {
        if (mOrderCheckDialog == null) {
            int dialogWidth = ScreenUtil.getScreenWidth(this) * 5 / 6;
            mOrderCheckDialog = new ConfirmOrTipDialog(this, ConfirmOrTipDialog.EnumDialogType.CONFIRM, dialogWidth);
            mOrderCheckDialog.setTipContent("确定放弃该订单？");
            mOrderCheckDialog.setSureDisplayText("是");
            mOrderCheckDialog.setCancelDisplayText("否");
            mOrderCheckDialog.setListener(new ConfirmOrTipDialog.Listener() {
                @Override
                public void sure() {
                    finishAnimation();
                }

                @Override
                public void cancle() {
                }
            });
        }
        mOrderCheckDialog.show();
    }


    private void startProductDetail(String pId) {
        // Set before parsing, so even unreadable JSON makes onResume reload the page.
        intentProductDetail = true;

        try {
            // pId is JSON; missing itemId and storeId default to 0, e.g. {"itemId":42,"storeId":3}
            // opens product 42 for store 3.
            JSONObject json = new JSONObject(pId);
            //获取商品id 店铺id
            int itemId = json.optInt("itemId", 0);
            int itemType = json.optInt("itemType", -1);
            int storeId = json.optInt("storeId", 0);
            Logger.debug("startProductDetailStoreId", String.valueOf(storeId));
            ActivityNavigator.openProDetail(this, itemId, storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * H5 -> Java 简化形式
     *
     * @param webView WebView
     * @param msg     js命令
     */
    protected void catchContentFromH5(WebView webView, String msg) {
        // Loading a "javascript:" URL runs the script in the current page, e.g. msg
        // "showSource(1,x)" becomes "javascript:window.local_obj.showSource(1,x)", which calls
        // back into LocalJsBridge.
        webView.loadUrl("javascript:window.local_obj." + msg);
        Logger.info(TAG, "javascript:window.local_obj." + msg);
    }

    /**
     * js可以直接调用的本地类的方法
     */
    final class LocalJsBridge {
        /**
         * Called from page scripts on the WebView's script thread: empty values are ignored,
         * fields are written on that thread, and toolbar and icon changes go through
         * runOnUiThread. Indexes not listed in the switch are dropped.
         */
        @JavascriptInterface
        public void showSource(int index, String html) {
            if (!StringUtils2.isEmpty(html)) {
                switch (index) {
                    case 1:
                        if (loadType == 5) {
                            shareTitle = "很有意思哟，你也看看~";
                        } else {
                            shareTitle = html.trim();
                        }
                        // isSetTitle is read when the value arrives, so it reflects the branch
                        // onPageFinished took for the current page.
                        if (isSetTitle) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvTitle.setText(html);
                                }
                            });
                        }
                        break;
                    case 2:
                        shareSummary = html;
                        break;
                    case 3:
                        shareImageurl = html;
                        break;
                    case 6:
                        loadId = html;
                        break;
                    case 7:
                        loadId = html;
                        break;
                    case 11:
                        if (!StringUtils2.isEmpty(html)) {
                            // Any casing of "true" marks the item liked; any other text marks it
                            // not liked.
                            isStore = html.trim().equalsIgnoreCase("true");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateStoreDrawble(isStore);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * js可以直接调用的本地类的方法
     */
    final class AndroidJsBridge {
        /**
         * Runs on the script thread and posts the work to mHandler for the main thread. The return
         * value is settled at once, 1 for action 10 and -1 otherwise, whatever the posted work
         * later does.
         */
        @JavascriptInterface
        public int clickOnAndroid(final int action, final String data) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the app's own H5 pages may use the bridge; a page reached by a link
                    // to another site may not.
                    if (!isH5Origin(loadUrl.toString())) {
                        // The check reads loadUrl when the runnable runs, so it tests the page
                        // current at that moment; on a failed check every action is dropped.
                        return;
                    }
                    // Actions 1 and 2 pay with that type and data as the order number, 5 pays from
                    // JSON data, 3 opens product detail, 4 closes, 6 and 9 close and open the
                    // pay-success screen with flag 1 or 0, 7 and 8 post order, cart and pay-failed
                    // events, 10 opens the cart, 11 opens the order list, 12 opens an order
                    // detail, 13 opens IntegralParadiseActivity in a new task.
                    switch (action) {
                        case 1:
                            orderPay(1, action, data);
                            break;
                        case 2:
                            orderPay(2, action, data);
                            break;
                        case 3:
                            startProductDetail(data);
                            break;
                        case 4:
                            finishAnimation();
                            break;
                        case 5:
                            orderPay(-1, action, data);
                            break;
                        case 6:
                            finishAnimation();
                            ActivityNavigator.openPaySucceed(WebViewActivity.this, data, 1);
                            break;
                        case 7:
                            EventBusHelper.postOrderChanged();
                            EventBusHelper.postShopCartRefresh();
                            break;
                        case 8:
                            EventBusHelper.postShopCartRefresh();
                            EventBusHelper.postOrderPayFailed();
                            break;
                        case 9:
                            finishAnimation();
                            ActivityNavigator.openPaySucceed(WebViewActivity.this, data, 0);
                            break;
                        case 10:
                            if (!StringUtils2.isEmpty(data)) {
                                // Setting intentProductDetail makes the page reload when the user
                                // comes back from the cart.
                                intentProductDetail = true;
                                ActivityNavigator.openShoppingCart(WebViewActivity.this);
                            }
                            break;
                        case 11:
                            finishAnimation();
                            ActivityNavigator.openOrderList(WebViewActivity.this ,1);
                            break;
                        case 12:
                            ActivityNavigator.openOrderDetail(WebViewActivity.this, data, "0", false);
                            break;
                        case 13:
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(WebViewActivity.this, IntegralParadiseActivity.class);
                            startActivity(intent, false);
                            break;
                        default:
                            break;
                    }
                }
            });
            return action == 10 ? 1 : -1;
        }
    }

    private void shareData() {
        // Nothing is shared without params. shareData is one object reused for every share, so a
        // field a case does not set keeps its value from an earlier share.
        if (params != null) {
            if (!StringUtils2.isEmpty(loadId)) {
                shareData.setShareId(Integer.parseInt(loadId));
            }
            // The target is the current page URL; item pages (1) and shop home (4) add
            // "&fromFound=1", and articles (2) and shop home also log an analytics event and set a
            // remark.
            shareData.setTargeturl(loadUrl.toString());
            switch (loadType) {
                case 1:
                    shareData.setShareType(0);
                    shareData.setTargeturl(shareData.getTargeturl() + "&fromFound=1");
                    break;
                case 2:
                    MobclickAgent.onEvent(this, "storeInfoEvent");
                    shareData.setShareType(1);
                    shareData.setRemark("扫码查看更多资讯信息");
                    break;
                case 4:
                    MobclickAgent.onEvent(this, "discoverMainShareEvent");
                    shareData.setTargeturl(shareData.getTargeturl() + "&fromFound=1");
                    shareData.setRemark("扫码查看店铺主页");
                    break;
                case 5:
                    shareData.setShareType(2);
                    break;
                default:
                    break;
            }

            // Values reported by the page win; the params title, summary and picture fill in when
            // a page value is empty.
            if (!StringUtils2.isEmpty(shareTitle))
                shareData.setTitle(shareTitle);
            else
                shareData.setTitle(params.getTitleString());

            if (!StringUtils2.isEmpty(shareSummary)) {
                shareData.setSummary(shareSummary);
            } else {
                String summary = params.getSummary();
                shareData.setSummary(summary);
            }

            if (!StringUtils2.isEmpty(shareImageurl))
                shareData.setImageurl(shareImageurl);
            else {
                String img = params.getPicUrl();
                shareData.setImageurl(img);
            }
            Logger.info(TAG, "shareData:" + shareData.toString());
            shareUtil.share(shareData, false);
        }
    }

    /**
     * 喜欢 / 取消喜欢
     */
    private void store() {
        // The guard checks the id from params, but the request sends loadId, the id parsed from
        // the current page.
        if (!StringUtils2.isEmpty(params.getId())) {
            Logger.debug(TAG, "params.getId() :" + params.getId());
            // 0 removes the like when the item is liked, 1 adds it; a success flips isStore and
            // posts a favourite-changed event.
            int favorAction = isStore ? 0 : 1;
            EasySupportApi.getInstance().submitFavor("" + AppSession.currentCustomerId(), loadId, favorAction, 1, new HttpCallback(this) {
                @Override
                public void onResult(JSONObject json) {
                    Logger.debug(TAG, "" + json);
                    ApiResponse response = new ApiResponse(json);
                    if (response.isSuccess()) {
                        EventBusHelper.postFavorChanged();
                        if (isStore) {
                            isStore = false;
                            ToastUtils.show(WebViewActivity.this, "已取消喜欢");
                        } else {
                            isStore = true;
                            ToastUtils.show(WebViewActivity.this, "已喜欢");
                        }
                    }
                    // The icon is refreshed after every response, so a failed response redraws the
                    // unchanged state; network errors are only logged.
                    updateStoreDrawble(isStore);
                }

                @Override
                public void onError(VolleyError error) {
                    Logger.debug(TAG, "" + error.getMessage());
                }
            });
        }
    }

    /**
     * 收藏 / 取消收藏店铺
     */
    private void submitFavorBusiness() {
        if (!StringUtils2.isEmpty(params.getId())) {
            // 0 removes the shop from favourites when it is marked, 1 adds it; loadId is parsed to
            // an int here and storeId from params is passed along. The icon changes only on
            // success.
            int isFavor = isStore ? 0 : 1;
            EasySupportApi.getInstance().submitFavorBusiness(
                    AppSession.currentCustomerId(),
                    Integer.parseInt(loadId),
                    isFavor, storeId,
                    new ApiCallback(this) {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            if (response.isSuccess()) {
                                if (isStore) {
                                    isStore = false;
                                    ToastUtils.show(WebViewActivity.this, "已取消收藏");
                                } else {
                                    isStore = true;
                                    ToastUtils.show(WebViewActivity.this, "已收藏");

                                }
                                updateStoreDrawble(isStore);
                            }
                        }

                        @Override
                        public void onFailure(int code) {

                        }
                    });
        }
    }

    private void updateStoreDrawble(boolean isStore) {
        if (isStore) {
            ivHeadStore.setImageResource(R.drawable.ic_love_press);
        } else {
            ivHeadStore.setImageResource(R.drawable.ic_love);
        }

        // The button is made visible on every call, even when an earlier operateSetting call hid
        // it.
        ivHeadStore.setVisibility(View.VISIBLE);
    }

    private boolean isH5Origin(String url) {
        String host = Uri.parse(AppSession.getH5Url()).getHost();
        // Only the host is compared, ignoring case, scheme, port and path. A null host on either
        // side, or a null url, gives false.
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void clearUploadCallBack() {
        // Only the callback used on the running API level is answered: the single-URI one below
        // 21, the array one from 21. Null tells the WebView the choice was cancelled, and the
        // reference is dropped so a later pick does not answer the same request.
        if (Build.VERSION.SDK_INT < 21) {
            if (uploadFileCallback != null) {
                uploadFileCallback.onReceiveValue(null);
                uploadFileCallback = null;
            }
        } else {
            if (uploadFilesCallback != null) {
                uploadFilesCallback.onReceiveValue(null);
                uploadFilesCallback = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PictureTaker gets the result first so a taken or picked photo reaches the pending
        // chooser; the same result also goes to CallbackContext.
        pictureTaker.onActivityResult(data, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        CallbackContext.onActivityResult(
                requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the hardware back key is handled. With a page loaded it runs the
        // toolbar back logic and consumes the key; with none it finishes with result code 5 and
        // returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // 点击手机返回键
            if (webView != null && webView.getUrl() != null) {
                onClickListener.onClick(findViewById(R.id.tv_back));
                return true;
            }
            Intent rData = new Intent();
            this.setResult(5, rData);
            finishAnimation();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tied to this activity are cancelled before the WebView is torn down.
        EasySupportApi.getInstance().cancel(this);
        recycleWebView();
        if (shouldShopCarRefresh) {
            EventBusHelper.postShopCartRefresh();
        }
    }

    protected void recycleWebView() {
        // The WebView is hidden, emptied and destroyed, then nulled so later code sees no view to
        // use.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 从商品详情或购物车返回时刷新页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The reload shows changes made on the product or cart screen; the flag is cleared so
        // later resumes do not reload.
        if (intentProductDetail) {
            webView.reload();
            intentProductDetail = false;
        }
    }
}
