/*
 * Hosts the coupon screen: a two-tab pager holding the current and history fragments, under a
 * title that opens a drop-down for choosing the coupon type. The chosen type in mCouponType, the
 * selected tab in currentTabType and the isSecondFuli flag together form the filter. Each change
 * to the type or tab pushes that filter out through EventBusHelper.post, from setType or
 * onTabSelected. The activity also listens for CashAddValueCouponEvent on the main thread: it
 * shares a fuli coupon through ShareHelper, or shows a limit dialog when no shares remain. Type 5
 * adds a header with a rules dialog and a one-time overview dialog tracked in preferences.
 */
package app.zalletix.a15509.customer.coupon;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.CashAddValueCouponEvent;
import app.zalletix.a15509.customer.coupon.adapter.MyPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.CashAddValueCouponModel;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.base.BaseDialog;
import com.base.BaseRecycleFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.utils.ImageOptionsFactory;
import com.utils.ListUtils;
import com.utils.Logger;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券
 */
public class CouponMainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {


    /**
     * Coupon type filter: 0 全部, 1 代金券, 3 优惠券, 4 礼品券, 5 福利券, as the title and popup use them; it
     * stays -1 only until getMyIntent reads the CouponType extra, which defaults to 0.
     */
    private int mCouponType = -1;
    /**
     * True when the IS_FULI_SECOND extra is 1; it hides the fuli header, removes the title
     * drawables, blocks the type popup and is compared with incoming share events.
     */
    private boolean isSecondFuli = false;

    /**
     * Created with this activity when it is constructed; onCreate sets up its Weibo support before
     * super.onCreate, and onNewIntent hands new intents to it.
     */
    ShareHelper shareUtil = new ShareHelper(this);
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mCouponMainTitle)
    TextView mTitleTv;
    @BindView(R.id.mCouponIntroduce)
    ImageView mintroduceIv;
    @BindView(R.id.mCouponTabLayout)
    TabLayout mTab;
    @BindView(R.id.mCouponViewpager)
    ViewPager mViewPager;
    @BindView(R.id.mFuliHeadRoot)
    RelativeLayout mFuliHeadRoot;
    @BindView(R.id.mFuliHeadRule)
    TextView mFuliHeadRule;
    @BindView(R.id.mFuliHeadImg)
    ImageView mFuliHeadImg;

    private String[] mTitles = {"当前", "历史"};
    /**
     * Order matches mTitles, so tab position 0 is the current list and 1 the history list;
     * currentTabType carries that position.
     */
    private BaseRecycleFragment[] mFragments = new BaseRecycleFragment[]{new CouponCurrentFragment(), new CouponListHistoryFragment()};
    MyPagerAdapter mPagerAdapter;
    private int currentTabType = 0;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_default_rectangle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareUtil.initWeibo(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_coupon_main, 0);
        // Binding has to come before getMyIntent, because getMyIntent calls setType, which uses
        // the bound mFuliHeadRoot.
        ButterKnife.bind(this);
        registerEventBus();
        getMyIntent();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareUtil.onActivityResult(intent);
    }

    private void getMyIntent() {
        mCouponType = getIntent().getIntExtra("CouponType", 0);
        isSecondFuli = getIntent().getIntExtra("IS_FULI_SECOND", 0) == 1;
        setType();
    }

    private void initView() {

        mTab.setSelectedTabIndicatorColor(Color.parseColor("#ff5252"));

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), ListUtils.asList(mTitles), ListUtils.asList(mFragments));
        mViewPager.setAdapter(mPagerAdapter);
        mTab.setupWithViewPager(mViewPager);
        mTab.setOnTabSelectedListener(this);

        // Without compound drawables the title shows no arrow; onClick's title branch, which reads
        // drawable index 2, is skipped in this mode.
        if (isSecondFuli) {
            mTitleTv.setCompoundDrawables(null, null, null, null);
        }

        switch (mCouponType) {
            case 0: {
                mTitleTv.setText("全部");
                break;
            }
            case 1: {
                mTitleTv.setText("代金券");
                break;
            }
            case 3: {
                mTitleTv.setText("优惠券");
                break;
            }
            case 4: {
                mTitleTv.setText("礼品券");
                break;
            }
            case 5: {
                mTitleTv.setText("福利券");
                // The overview shows while the stored flag is false; only the overview's OK button
                // sets it to true, after which it no longer appears.
                boolean flagFirst = PreferenceUtil.getBoolean(this, "isFirstShowFuOverView");
                Logger.log(TAG, "isFirstShowFuOverView" + flagFirst);
                if (!StringUtils2.isEmpty(flagFirst + "")) {
                    if (!flagFirst)
                        showFuVouchersOverViewDialog();
                }
                break;
            }
        }

        //福利券分享弹框
        shareFuliDialog = new BaseDialog(CouponMainActivity.this, R.layout.dialog_voucher_value, R.style.dialog_common) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_close_iv:
                        shareFuliDialog.dismiss();
                        break;
                    case R.id.dialog_know_btn:
                        shareFuliDialog.dismiss();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                dialogCloseView = (ImageView) findViewById(R.id.dialog_close_iv);
                dialogCloseView.setOnClickListener(this);
                dialogTitleView = (TextView) findViewById(R.id.dialog_content_title_tv);
                dialogContentView = (TextView) findViewById(R.id.dialog_content_tv);
                dialogOkButton = (Button) findViewById(R.id.dialog_know_btn);
                dialogOkButton.setOnClickListener(this);
            }
        };

        // After 100 ms the first tab is selected and setType runs again, so the filter event is
        // posted a second time, after the post made from getMyIntent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTab.getTabAt(0).select();
                setType();
            }
        }, 100);
    }

    private void setType() {
        // The fuli header shows only for type 5 outside second-fuli mode; each call then posts
        // type, tab and mode together.
        if (mCouponType == 5 && !isSecondFuli) {
            mFuliHeadRoot.setVisibility(View.VISIBLE);
        } else {
            mFuliHeadRoot.setVisibility(View.GONE);
        }
        EventBusHelper.post(mCouponType, currentTabType, isSecondFuli);
    }

    //优惠券类型选择弹框
    public void isShowVoucherTypeDialog(boolean flag) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; its level is 1 while the
        // type popup is open and goes back to 0 when the popup is dismissed.
        if (flag) {
            mTitleTv.getCompoundDrawables()[2].setLevel(1);
        } else {
            mTitleTv.getCompoundDrawables()[2].setLevel(0);
        }
    }


    //第一次进入福利券，显示总览说明弹框
    public void showFuVouchersOverViewDialog() {
        final AlertDialog mFuOverViewDialog;
        mFuOverViewDialog = new AlertDialog.Builder(this).create();
        // The layout replaces the window content only after show(), once the dialog window exists,
        // and is then stretched to full screen.
        mFuOverViewDialog.show();
        mFuOverViewDialog.getWindow().setContentView(R.layout.dialog_fu_over_view);
        mFuOverViewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mFuOverViewDialog.getWindow().findViewById(R.id.iv_fu_over_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving true here keeps the overview from appearing again on later visits to type
                // 5.
                PreferenceUtil.putBoolean(CouponMainActivity.this, "isFirstShowFuOverView", true);
                mFuOverViewDialog.dismiss();
            }
        });
    }

    private void initVouchersTypePopWin() {

        View popContent = LayoutInflater.from(this).inflate(R.layout.item_vouchers_type_list, null);
        // A new full-screen popup is built on every title tap, so the highlighted label below is
        // set again from mCouponType each time.
        final PopupWindow popupWindow = new PopupWindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable lets an outside
        // touch or the back key dismiss the popup, which then resets the title arrow through
        // onDismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(mTitleTv, 0, 12);
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowVoucherTypeDialog(false);
            }
        });

        LinearLayout vouchersAll = (LinearLayout) popContent.findViewById(R.id.ll_all_vouchers);
        LinearLayout vouchersDai = (LinearLayout) popContent.findViewById(R.id.ll_dai_vouchers);
        LinearLayout vouchersYou = (LinearLayout) popContent.findViewById(R.id.ll_you_vouchers);
        LinearLayout vouchersLi = (LinearLayout) popContent.findViewById(R.id.ll_li_vouchers);
        LinearLayout vouchersFu = (LinearLayout) popContent.findViewById(R.id.ll_fu_vouchers);

        final TextView allTypeView = (TextView) popContent.findViewById(R.id.tv_all_vouchers_type);
        final TextView daiTypeView = (TextView) popContent.findViewById(R.id.tv_dai_vouchers_type);
        final TextView youTypeView = (TextView) popContent.findViewById(R.id.tv_you_vouchers_type);
        final TextView liTypeView = (TextView) popContent.findViewById(R.id.tv_li_vouchers_type);
        final TextView fuTypeView = (TextView) popContent.findViewById(R.id.tv_fu_vouchers_type);

        switch (mCouponType) {
            case 0: {
                allTypeView.setSelected(true);
                break;
            }
            case 1: {
                daiTypeView.setSelected(true);
                break;
            }
            case 3: {
                youTypeView.setSelected(true);
                break;
            }
            case 4: {
                liTypeView.setSelected(true);
                break;
            }
            case 5: {
                fuTypeView.setSelected(true);
                break;

            }
        }

        // Tapping the backdrop of the popup layout also dismisses it.
        LinearLayout popLayout = (LinearLayout) popContent.findViewById(R.id.ll_popwin_layout);
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each option marks its own label, sets the title and mCouponType, dismisses the popup,
        // then calls setType to post the new filter; this one also clears the other four labels.
        vouchersAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allTypeView.setSelected(true);
                daiTypeView.setSelected(false);
                youTypeView.setSelected(false);
                liTypeView.setSelected(false);
                fuTypeView.setSelected(false);

                mTitleTv.setText("全部");
                popupWindow.dismiss();
                mCouponType = 0;
                setType();
            }
        });

        vouchersDai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daiTypeView.setSelected(true);
                youTypeView.setSelected(false);
                liTypeView.setSelected(false);
                fuTypeView.setSelected(false);

                mTitleTv.setText("代金券");
                popupWindow.dismiss();
                mCouponType = 1;
                setType();

            }
        });

        vouchersYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daiTypeView.setSelected(false);
                youTypeView.setSelected(true);
                liTypeView.setSelected(false);
                fuTypeView.setSelected(false);

                mTitleTv.setText("优惠券");
                popupWindow.dismiss();
                mCouponType = 3;
                setType();

            }
        });

        vouchersLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daiTypeView.setSelected(false);
                youTypeView.setSelected(false);
                liTypeView.setSelected(true);
                fuTypeView.setSelected(false);

                mTitleTv.setText("礼品券");
                popupWindow.dismiss();
                mCouponType = 4;
                setType();

            }
        });

        vouchersFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daiTypeView.setSelected(false);
                youTypeView.setSelected(false);
                liTypeView.setSelected(false);
                fuTypeView.setSelected(true);

                mTitleTv.setText("福利券");
                popupWindow.dismiss();
                mCouponType = 5;
                setType();
                // Choosing type 5 from the popup runs the same first-time overview check as
                // initView.
                boolean flagFirst = PreferenceUtil.getBoolean(CouponMainActivity.this, "isFirstShowFuOverView");
                if (!StringUtils2.isEmpty(flagFirst + "")) {
                    if (!flagFirst)
                        showFuVouchersOverViewDialog();
                }
            }
        });
    }


    /**
     * shareFuliDialog and the views below it; its initView assigns the views and dialogShow uses
     * them.
     */
    private BaseDialog shareFuliDialog;
    private TextView dialogContentView;
    private ImageView dialogCloseView;
    private TextView dialogTitleView;
    private Button dialogOkButton;

    /**
     * 福利券活动规则弹框
     */
    private void showFuActivityRuleDialog() {
        final AlertDialog mFuRuleAlertDialog;
        mFuRuleAlertDialog = new AlertDialog.Builder(this).create();
        mFuRuleAlertDialog.show();
        // Same pattern as the overview dialog: the content is set after show(), and a fresh dialog
        // is created on each call.
        mFuRuleAlertDialog.getWindow().setContentView(R.layout.dialog_fu_active_rule);
        mFuRuleAlertDialog.getWindow().findViewById(R.id.iv_fu_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFuRuleAlertDialog.dismiss();
            }
        });


    }

    @Override
    @OnClick({R.id.mIvBack, R.id.mCouponMainTitle, R.id.mCouponIntroduce, R.id.mFuliHeadRule})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mIvBack: {
                finishAnimation();
                break;
            }
            case R.id.mCouponMainTitle: {
                if (!isSecondFuli) {
                    // Toggles the arrow level between 0 and 1: from 0, 0 - 1 = -1 is clamped to 1;
                    // from 1 it becomes 0.
                    int level = mTitleTv.getCompoundDrawables()[2].getLevel() - 1;
                    level = level < 0 ? 1 : level;
                    mTitleTv.getCompoundDrawables()[2].setLevel(level);
                    initVouchersTypePopWin();

                }
                break;
            }
            case R.id.mCouponIntroduce: {
                ActivityNavigator.openH5Detail((BaseAppCompatActivity) mContext);
                break;
            }
            case R.id.mFuliHeadRule: {
                showFuActivityRuleDialog();
                break;
            }
        }
    }

    private void dialogShow(int type, String msg) {

        // Type 0 shows only the message with the title hidden; any other type shows the title too.
        if (type == 0) {
            dialogTitleView.setVisibility(View.GONE);
        } else {
            dialogTitleView.setVisibility(View.VISIBLE);
        }
        dialogContentView.setText(msg);

        shareFuliDialog.show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position becomes the tab part of the filter; the pager follows it, and the event
        // is posted with the unchanged coupon type.
        currentTabType = tab.getPosition();
        mViewPager.setCurrentItem(currentTabType);
        EventBusHelper.post(mCouponType, currentTabType, isSecondFuli);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public boolean isSecondFuli() {
        return isSecondFuli;
    }

    public void handleFuliHead(boolean type) {

    }

    /**
     * Delivered on the main thread, so it can show dialogs and start sharing directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareFuliCoupon(CashAddValueCouponEvent event) {

        // Only events of type 0 whose second-fuli flag matches this activity are handled; any
        // other event returns without effect.
        if (event.getType() == 0) {
            if (event.isSecondFuli() != isSecondFuli) {
                return;
            }
            CashAddValueCouponModel model = event.getModel();
            if (model != null) {

                // When claimed shares equal the total, sharing is refused with a dialog: 3 of 3
                // claimed shows the limit message, while 2 of 3 goes on to share.
                if (model.getAlreadyIncrementCoupon() == model.getTotalIncrementCoupon()) {
                    dialogShow(0, "该券分享领取次数已达上限，不能分享了哦~");
                } else {
                    String shareImg = getString(R.string.SHARE_IMAGEURL);
                    String shareTitle = String.format("快来领取%s的福利券吧！", getString(R.string.app_name));
                    // The share link is the session's H5 base plus the coupon path, with the
                    // record id as couponDetailId.
                    String shareH5Url = AppSession.getH5Url() + "/coupon/vacToGet?couponDetailId=" + model.getRecordId();
                    String shareContent = String.format("领取%s的福利券， 在店铺消费时直接抵用，赶紧来领取~", getString(R.string.app_name));

                    ShareModel shareute = new ShareModel();
                    shareute.setTitle(shareTitle);
                    shareute.setSummary(shareContent);
                    shareute.setImageurl(shareImg);
                    shareute.setTargeturl(shareH5Url);

                    // HTML text passed along with the share model; the value each claim adds is
                    // shown in red followed by 元.
                    String content = "<font color='#343434'>每个好友成功领取后,该券都将获得</font><font color='#FF0000'>" + model.getShareAddValue() + "元</font><font color='#343434'>增值</font>";
                    shareUtil.share(shareute, content);
                }
            }
        }
    }
}
