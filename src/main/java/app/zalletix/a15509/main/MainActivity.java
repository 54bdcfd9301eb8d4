/*
 * Hosts the app's five bottom tabs (store, followed stores, trading area, shopping cart and
 * member) in a fragment tab host, and viewHandler switches both the shown fragment and the tab
 * icons and colors. The selected index lives in the static mLastTabCurrent, which the start
 * intent, saved state, tab clicks and onResume all read or write. onResume reapplies that index
 * and sends a logged-out user on any tab but 0 to tab 2. For a logged-in user, onCreate also
 * starts push and may show a one-time guide greeting, then checks for new coupons and may show a
 * dialog. Back presses pop fragments first and need a second press to quit.
 */
package app.zalletix.a15509.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.customerinfo.CustomerFragment;
import app.zalletix.a15509.main.Data.IMainData;
import app.zalletix.a15509.main.Data.MainDataProxy;
import app.zalletix.a15509.main.Data.NewComeCouponModel;
import app.zalletix.a15509.shoppingcart.ShoppingCartRecycleFragment;
import app.zalletix.a15509.store.homestore.HomeStoreRecycleFragment;
import app.zalletix.a15509.store.storelist.StoreListFragment;
import app.zalletix.a15509.tradingarea.TradingAreaRecycleFragment;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.ScanHelper;
import com.android.wsldy.model.MenuEntry;
import com.android.wsldy.sdk.push.PushHelper;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.LoginGuard;
import com.android.wsldy.widget.MyFragmentTabHost;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.u1city.module.widget.NoticeOverLayout;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.ParamsUtils;
import com.utils.PreferenceUtil;
import com.utils.StatusBarTintManager;
import com.utils.ToastUtils;
import com.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Intent extra key for the tab index to open at start; a missing extra opens tab 0.
     */
    public static String INTENTPARAMS_SELECTTAB = "INTENTPARAMS_SELECTTAB";
    @BindView(R.id.layout_guider_notice_close_iv)
    ImageView mIvGuiderNoticeCloseIv;
    @BindView(R.id.layout_guider_notice_photo_riv)
    RoundedImageView mRivGuiderNoticePhotoRiv;
    @BindView(R.id.layout_guider_notice_content_tv)
    TextView mTvGuiderNoticeContent;
    @BindView(R.id.mTabStore)
    TextView mTabStore;
    @BindView(R.id.mTabFollowStore)
    TextView mTabFollowStore;
    @BindView(R.id.mTabTradingArea)
    TextView mTabTradingArea;
    @BindView(R.id.mTabShopping)
    TextView mTabShopping;
    @BindView(R.id.mTabMe)
    TextView mTabMe;
    @BindView(R.id.mIvTradingArea)
    ImageView mIvTradingArea;

    private MyFragmentTabHost mTabHost;
    private List<MenuEntry> items = new ArrayList<>();
    private ShareHelper shareUtil = new ShareHelper(this);
    private Handler handler = new Handler();
    private OpenStoreDailog mOpenStoreDailog;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.createOptions(R.drawable.img_default_guider);


    /**
     * Indexed by tab position, matching items and views. Entry 2 is the same resource in both
     * arrays, so the trading-area icon does not change when that tab is selected.
     */
    private int[] drawableIds = new int[]{
            R.drawable.tab_store,
            R.drawable.tab_followstore,
            R.drawable.tab_tradingarea_default,
            R.drawable.tab_shoppingcart,
            R.drawable.tab_me
    };
    private int[] pressedDrawableIds = new int[]{
            R.drawable.tab_store_press,
            R.drawable.tab_followstore_press,
            R.drawable.tab_tradingarea_default,
            R.drawable.tab_shoppingcart_press,
            R.drawable.tab_me_press
    };
    /**
     * Filled in initTab in tab order, so views[i] is the label for tab i.
     */
    private TextView[] views = new TextView[5];
    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long mExitTime = 0;
    private StatusBarTintManager tintManager;
    /**
     * Static, so the selected tab is shared by every instance of this activity and outlives a
     * recreated instance while the process runs.
     */
    public static int mLastTabCurrent;
    private IMainData remoteRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main, 0);
        tintManager = new StatusBarTintManager(this);
        tintManager.setTintEnabled(true);
        // The tint starts fully transparent; tab clicks and onResume raise it to 1.
        tintManager.setTintAlpha(0.0f);

        shareUtil.initWeibo(savedInstanceState, 2);
        // Must run before initTab, which copies the bound tab labels into views; before binding
        // those fields are null.
        ButterKnife.bind(this);
        initPushAgent();
        initTab();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (AppSession.isLoggedIn()) {
            checkGuiderNotice();
        }

        // The start intent picks the first tab, and onResume later reapplies this index with its
        // icons and the login fallback.
        mLastTabCurrent = getIntent().getIntExtra(INTENTPARAMS_SELECTTAB, 0);
        mTabHost.setCurrentTab(mLastTabCurrent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under extra_tab_state and read back in onRestoreInstanceState.
        outState.putInt("extra_tab_state", mLastTabCurrent);

    }

    private void initTab() {
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.mRealTabContent);

        // The order of these entries sets the tab index used by views, the drawable arrays and
        // mLastTabCurrent.
        items.add(new MenuEntry(R.drawable.selector_tab_store, HomeStoreRecycleFragment.class, "店铺"));
        items.add(new MenuEntry(R.drawable.selector_tab_followstore, StoreListFragment.class, "关注"));
        items.add(new MenuEntry(R.drawable.selector_tab_followstore, TradingAreaRecycleFragment.class, "商圈"));
        items.add(new MenuEntry(R.drawable.selector_tab_shopingcart, ShoppingCartRecycleFragment.class, "购物车"));
        items.add(new MenuEntry(R.drawable.selector_tab_me, CustomerFragment.class, "会员"));


        int count = items.size();
        for (int i = 0; i < count; i++) {
            MenuEntry menuEntry = items.get(i);
            // Each tab's tag and indicator are its index as text, such as 2 for the trading area;
            // only the fragment class of each MenuEntry is read here.
            TabHost.TabSpec tab = mTabHost.newTabSpec("" + i).setIndicator(i + "");
            mTabHost.addTab(tab, menuEntry.getTargetClass(), null);
        }

        views[0] = mTabStore;
        views[1] = mTabFollowStore;
        views[2] = mTabTradingArea;
        views[3] = mTabShopping;
        views[4] = mTabMe;
    }

    @SuppressLint("ResourceAsColor")
    public void viewHandler(int index) {
        // An index outside 0 to 4 is ignored, leaving the icons and the current tab unchanged.
        if (index < 0 || index > 4) {
            return;
        }

        for (int k = 0; k < views.length; k++) {
            TextView view = views[k];

            if (index == k) {
                //选中状态
                if (k == 2) {
                    // The trading-area tab shows its icon in a separate ImageView, not as a
                    // compound drawable on its label.
                    mIvTradingArea.setImageDrawable(this.getCustomerDrawable(pressedDrawableIds[k]));
                } else {
                    view.setCompoundDrawables(null, getCustomerDrawable(pressedDrawableIds[k]), null, null);
                }
                view.setTextColor(getResources().getColor(R.color.tab_press_color));
            } else {
                //非选中状态
                if (k == 2) {
                    mIvTradingArea.setImageDrawable(this.getCustomerDrawable(drawableIds[k]));
                } else {
                    view.setCompoundDrawables(null, getCustomerDrawable(drawableIds[k]), null, null);
                }
                view.setTextColor(getResources().getColor(R.color.bg_main_tab_rb));
            }
        }
        mTabHost.setCurrentTab(index);

    }

    //获取已设置好边界的图片
    private Drawable getCustomerDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


    @SuppressWarnings("unused")
    public void setStatusBarAlpha(float alpha) {
    }

    public void exitApp() {
        // Two presses within 2000 ms exit. A press at 10000 ms records the time, one at 11500 ms
        // finishes, and one at 12500 ms shows the toast again. With mExitTime at 0, the first
        // press always shows the toast.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.show(this, "再按一次退出程序");
            // Set only on the warning press, not when the activity finishes.
            App.setFirstLoginHomeStore(true);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void initPushAgent() {
        if (AppSession.isLoggedIn()) {
            // The push alias is Ldy followed by the customer id, for example Ldy42 for customer
            // 42.
            new PushHelper(this).start2("Ldy" + AppSession.customer.getCustomerId(), false);
        }
    }

    public ShareHelper getShareUtil() {
        return shareUtil;
    }

    public int getCurrentTab() {
        // Returns the static index, which can differ from the tab host's current tab after a
        // failed login check in onClick.
        return mLastTabCurrent;
    }

    //检查导购的通知，当是新用户是，显示导购通知
    private void checkGuiderNotice(){
        final NoticeOverLayout noticeLayout= (NoticeOverLayout) findViewById(R.id.layout_guider_notice_nl);
        // Shows the greeting only when is_first_visit is true; a missing key reads as false and
        // goes straight to the coupon check.
        if (PreferenceUtil.getBoolean(this,"is_first_visit",false)) {
            noticeLayout.setVisibility(View.VISIBLE);
            //设置信息
            mTvGuiderNoticeContent.setText("Hi,\n我是您的专属导购\n— " + AppSession.customer.getGuideModel().getGuiderNick());
            mIvGuiderNoticeCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeLayout.setVisibility(View.GONE);
                    // The coupon check waits until the greeting is closed, so the greeting and the
                    // coupon dialog never show at once.
                    showNewCoupon();
                }
            });
            //设置导购头像
            if (AppSession.isLoggedIn()) {


                ImageLoader.getInstance().displayImage(AppSession.customer.getGuideModel().getGuiderLogo(), mRivGuiderNoticePhotoRiv, imageOptions);
            }
            // Cleared at once, so the greeting appears on a single launch only.
            PreferenceUtil.putBoolean(this,"is_first_visit",false);
        }else{
            showNewCoupon();
        }
    }

    //获取最新赠券数据
    private void showNewCoupon() {
        remoteRequest= new MainDataProxy(this);
        remoteRequest.getCustomerNewCouponInfo(getRequestParams(AppSession.currentCustomerId()), new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedFail(Object result) {
                onCouponLoadFailed((NewComeCouponModel)result);
            }

            @Override
            public void onLoadedSuccess(Object result) {
                showCoupon((NewComeCouponModel)result);
            }

            private void showCoupon(NewComeCouponModel result) {
                String title=result.getTitle();
                int couponNum= result.getCouponNum();
                // The last coupon count seen for this customer, keyed by couponNum plus the id,
                // and 0 when none is stored.
                int couponNumLocal = PreferenceUtil.getInt(MainActivity.this,"couponNum"+AppSession.currentCustomerId(),0);
                // The dialog shows only for a non-zero count that differs from the stored one.
                // With 2 stored: 3 or 1 use the server title, 5 uses the generic title because it
                // is more than 2+1, and 2 or 0 show nothing.
                if (couponNum != 0 && couponNumLocal != couponNum) {
                    if (couponNum > (couponNumLocal+1)) {
                        title = "您获得了新的优惠礼券";
                    }
                    alertCouponDialog(title);
                }
                // Stored after every successful load, zero included, so the same count never shows
                // the dialog twice in a row.
                PreferenceUtil.putInt(MainActivity.this,"couponNum"+AppSession.currentCustomerId(),couponNum);

            }

            // A failed load shows nothing and keeps the stored count, so the next success compares
            // against the older value.
            public void onCouponLoadFailed(NewComeCouponModel result){

            }
        });

    }

    private RequestParams getRequestParams(int customerId) {
        RequestParams params = new RequestParams();
        // The id is sent as its decimal text under CustomerId.
        params.addParam(ParamsUtils.createParam("CustomerId",customerId+""));
        return params;
    }

    private void alertCouponDialog(String title) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.singinDialog).create();
        // show comes before setContentView because AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_new_coupon);
        //显示标题
        TextView tv = (TextView) dialog.findViewById(R.id.tv_title1);
        // Titles of up to 11 characters fit in tv_title1. A longer title is split, so a
        // 15-character title puts 11 characters on the first line and 4 in tv_title2.
        if (title.length()<=11) {
            tv.setText(title);
        } else {
            tv.setText(title.substring(0, 11));
            TextView tv2 = (TextView) dialog.findViewById(R.id.tv_title2);
            tv2.setText(title.substring(11));
        }
        //查看礼券
        ((Button) dialog.findViewById(R.id.bt_find_coupon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,CouponMainActivity.class),false);
                dialog.dismiss();
            }
        });

        //关闭对话框
        ((ImageView) dialog.findViewById(R.id.dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.mTabStore, R.id.mTabFollowStore, R.id.mIvTradingArea, R.id.mTabShopping, R.id.mTabMe})
    public void onClick(View v) {
        // Every tab click raises the tint to full before the case-specific drawable is set.
        tintManager.setTintAlpha(1.0f);
        switch (v.getId()) {
            case R.id.mTabStore:
                //状态栏透明
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00FFFFFF"));
                // #00FFFFFF has zero alpha, so the tint over the store tab is fully transparent.
                tintManager.setTintDrawable(colorDrawable);
                viewHandler(0);
                mLastTabCurrent = 0;
                break;
            case R.id.mTabFollowStore:
                // The index is recorded before the login check. If the check fails, the tab stays
                // as it was, and onResume later opens this tab for a logged-in user or falls back
                // to 2.
                mLastTabCurrent = 1;
                if (!LoginGuard.ensureLoggedIn(this)) return;
                viewHandler(1);
                break;
            case R.id.mIvTradingArea:
                //状态栏透明
                ColorDrawable colors = new ColorDrawable(Color.parseColor("#00FFFFFF"));
                tintManager.setTintDrawable(colors);
                viewHandler(2);
                mLastTabCurrent = 2;
                break;
            case R.id.mTabShopping:
                mLastTabCurrent = 3;
                if (!LoginGuard.ensureLoggedIn(this)) return;
                viewHandler(3);
                break;
            case R.id.mTabMe:
                mLastTabCurrent = 4;
                if (!LoginGuard.ensureLoggedIn(this)) return;
                viewHandler(4);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled: if the first permission is granted the code scanner
        // opens, otherwise a toast asks for camera access.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ActivityNavigator.openTwoCodeScanner(this);
            } else {
                ToastUtils.show(this, "若要进行扫描操作,请同意相机使用授权!");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is treated as a scan and its SCANRESULT extra is passed
        // on; data and its extras are assumed non-null.
        if (resultCode == RESULT_OK) {
            ScanHelper.handleScanResult(this, data.getExtras().getString("SCANRESULT"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tintManager.setTintAlpha(1.0f);

        // A logged-out user keeps tab 0 but is moved to tab 2 from any other tab, since onClick
        // guards tabs 1, 3 and 4 with a login check.
        if (!AppSession.isLoggedIn()){
            if (mLastTabCurrent != 0){
                mLastTabCurrent = 2;
            }
        }
        switch (mLastTabCurrent) {
            case 0:
                //状态栏透明
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00FFFFFF"));
                tintManager.setTintDrawable(colorDrawable);
                viewHandler(0);
                break;
            case 1:
                viewHandler(1);
                break;
            case 2:
                //状态栏透明
                ColorDrawable colors = new ColorDrawable(Color.parseColor("#00FFFFFF"));
                tintManager.setTintDrawable(colors);
                viewHandler(2);
                break;
            case 3:
                viewHandler(3);
                break;
            case 4:
                viewHandler(4);
                break;
        }
        // Reports the resume to the Umeng analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated events from a held back key are ignored, so holding the key cannot quit the
        // app.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                exitApp();
            }
        }
        // Every key, back included, returns false without calling the superclass handler.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // getInt returns 0 when extra_tab_state is absent.
        mLastTabCurrent = state.getInt("extra_tab_state");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareUtil.onActivityResult(intent);
    }


}
