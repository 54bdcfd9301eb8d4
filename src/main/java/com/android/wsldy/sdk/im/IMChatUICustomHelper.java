/*
 * Customizes the IM chat page's look: fixed bubble backgrounds per side and message kind, rounded
 * chat images, and a custom title bar for one-to-one chats only. That title bar shows the guide's
 * or store's name, back, call and store buttons and a saved distance. When it is built, it may
 * also ask the server whether the guide is auto-replying and show a tip dialog. A call tap waits
 * on a background thread while isGettingMobile is true, then callGuider shows, on the UI thread, a
 * confirm dialog kept in mConfirmDialog that requests the call permission and dials.
 */
package com.android.wsldy.sdk.im;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;
import app.zalletix.a15509.widget.openstore.OpenStoreDailog;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.ImageUrlHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.utils.ImageOptionsFactory;
import com.u1city.module.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.utils.NumberUtils;
import com.utils.PermissionCallBack;
import com.utils.PermissionManager;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

public class IMChatUICustomHelper extends IMChattingPageUI {

    public IMChatUICustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    private final static String TAG = IMChatUICustomHelper.class.getName();

    /**
     * Call-confirmation dialog, created on the first call tap that finds a number and reused
     * afterwards; dismissed in onDestory.
     */
    private ConfirmOrTipDialog mConfirmDialog;

    /**
     * 文本消息气泡左侧背景图片
     *
     * @return 资源R.drawable.xxx
     */
    @Override
    public int getLeftTextMsgBackgroundResId() {
        // Left bubbles are the guide's side; every left variant here uses img_im_guider_bg.
        return R.drawable.img_im_guider_bg;
    }

    /**
     * 文本消息气泡右侧背景图片
     *
     * @return 资源R.drawable.xxx
     */
    @Override
    public int getRightTextMsgBackgroundResId() {
        // Right text bubbles use the solid variant, while right geo, custom and image bubbles use
        // img_im_customer_bg.
        return R.drawable.img_im_customer_solid_bg;
    }

    /**
     * 获取地理位置消息左侧聊天气泡背景
     */
    @Override
    public int getLeftGeoMsgBackgroundResId(YWConversation conversation) {
        return R.drawable.img_im_guider_bg;
    }

    /**
     * 获取地理位置消息右侧聊天气泡背景
     */
    @Override
    public int getRightGeoMsgBackgroundResId(YWConversation conversation) {
        return R.drawable.img_im_customer_bg;
    }

    /**
     * 获取自定义消息左侧聊天气泡背景
     */
    @Override
    public int getLeftCustomMsgBackgroundResId(YWConversation conversation) {
        return R.drawable.img_im_guider_bg;
    }

    /**
     * 获取自定义消息右侧聊天气泡背景
     */
    @Override
    public int getRightCustomMsgBackgroundResId(YWConversation conversation) {
        return R.drawable.img_im_customer_bg;
    }

    /**
     * 左边图片消息背景图片
     *
     * @return 资源R.drawable.xxx
     */
    @Override
    public int getLeftImageMsgBackgroundResId() {

        return R.drawable.img_im_guider_bg;
    }

    /**
     * 右边图片消息背景图片
     *
     * @return 资源R.drawable.xxx
     */
    @Override
    public int getRightImageMsgBackgroundResId() {

        return R.drawable.img_im_customer_bg;
    }

    /**
     * 是否圆角化图片,该部分为圆角的定制
     */
    @Override
    public boolean needRoundChattingImage() {
        return true;
    }

    /**
     * 圆角弧度
     */
    @Override
    public float getRoundRadiusDps() {
        // Only applies while needRoundChattingImage returns true; the value is in dp, as the
        // method name states.
        return 10;
    }

    /**
     * 是否隐藏原有TitleView
     */
    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * 获取自定义title视图，仅单聊会话使用
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater, YWConversation conversation) {

        View view = null;

        // Group and other conversation types get no custom title view, and null is returned.
        if (isP2PChat(conversation)) {
            view = inflater.inflate(R.layout.title_im, null);
            //标题
            TextView top_left_txtv = (TextView) view.findViewById(R.id.tv_title);
            final ContactManager contactManager = ContactManager.getInstance();
            // Guide details are refreshed only for a logged-in customer, each time this title view
            // is built.
            if (AppSession.isLoggedIn()) {
                // 在每次进入会话的时候刷新导购信息
                contactManager.refreshGuideContact();
            }

            // Title text is "导购" by default. With customer service open it becomes the guide's
            // store name when logged in, or "统一客服" for a guest; otherwise the guide contact's show
            // name replaces the default only when it is non-null and non-empty.
            String stroeName = "导购";
            if (CustomerServiceStore.isOpen()) {
                stroeName = AppSession.isLoggedIn() ? AppSession.customer.getGuideModel().getStoreName() : "统一客服";
            } else if (contactManager.getGuideContact() != null) {
                ContactInfo contactInfo = contactManager.getGuideContact();
                stroeName = contactInfo.getShowName() != null &&
                        !contactInfo.getShowName().isEmpty() ? contactInfo.getShowName() : stroeName;
            }
            top_left_txtv.setText(stroeName);
            //点击返回
            ImageButton back_img_btn = (ImageButton) view.findViewById(R.id.mBtnImBack);
            back_img_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back closes the whole hosting activity, not just the fragment.
                    fragment.getActivity().finish();

                }
            });
            //打电话
            final ImageView phone_img = (ImageView) view.findViewById(R.id.mTvImPhone);
            //打开门店
            ImageView liaison_img = (ImageView) view.findViewById(R.id.mIvImStore);
            phone_img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The wait runs off the UI thread so the 50 ms polling does not block it;
                    // callGuider then posts back to the UI thread itself.
                    new Thread() {
                        public void run() {
                            super.run();
                            while (isGettingMobile) {
                                SystemClock.sleep(50);
                            }
                            callGuider(fragment);
                        }

                    }.start();

                }
            });
            liaison_img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Guests cannot open the store dialog; the tap is ignored.
                    if (!AppSession.isLoggedIn()) {
                        return;
                    }
                    int fromStoreId = NumberUtils.toInt(AppSession.customer.getGuideModel().getStoreId());
                    // Assumes the context handed to getCustomTitleView is an Activity; the dialog
                    // opens the guide's store by its id.
                    OpenStoreDailog openStoreDailog = new OpenStoreDailog((Activity) context);
                    openStoreDailog.setStoreId(fromStoreId);
                    openStoreDailog.show();

                }
            });

            //距离
            TextView distanceTv = (TextView) view.findViewById(R.id.titel_im_distance_tv);
            // Distance is read from the "distance" preference, defaulting to "0米"; the label is
            // hidden when it equals that default or customer service is open, so a saved "1.2km"
            // shows only in guide mode.
            String string = PreferenceUtil.getString(fragment.getActivity(), "distance", "0米");
            if (string.equals("0米") || CustomerServiceStore.isOpen()) {
                distanceTv.setVisibility(View.GONE);
            } else {
                distanceTv.setVisibility(View.VISIBLE);
                distanceTv.setText(string);
            }

            //获取导购离线状态及自动回复的消息
            getGuiderAutoReplyMessage(fragment);


        }

        return view;
    }

    /**
     * Read by the call-button thread: while it is true, that thread sleeps in 50 ms steps before
     * moving on to callGuider.
     */
    private boolean isGettingMobile = false;

    @Override
    public void onDestory() {
        super.onDestory();
        // Dismisses the call dialog if it is still showing, so it does not outlive the chat page's
        // window.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    private boolean isP2PChat(YWConversation conversation) {
        // Only P2P conversations get the custom title bar.
        return conversation.getConversationType() == YWConversationType.P2P;
    }

    /**
     * 获取导购离线状态及自动回复的消息
     */
    private void getGuiderAutoReplyMessage(final Fragment fragment) {
        // Skipped for guests and while customer service is open; the request uses the current
        // customer id.
        if (AppSession.isLoggedIn() && !CustomerServiceStore.isOpen()) {
            EasySupportApi.getInstance().getGuiderAutoReplyMessage(AppSession.currentCustomerId(), new ApiCallback(fragment, false, false) {
                @Override
                public void onResult(ApiResponse response) throws Exception {
                    // isAutoReplyDuration equal to 1 means the guide is auto-replying, and any
                    // other value shows nothing; onError is empty, so a failed request shows
                    // nothing either.
                    int isAutoReplyDuration = response.getInt("isAutoReplyDuration");
                    String autoReplyMessage = response.getString("autoReplyMessage");

                    FragmentActivity activity = fragment.getActivity();
                    if (isAutoReplyDuration == 1) {// 自动回复中显示回复信息
                        View guiderIMOfflineView = LayoutInflater.from(activity).inflate(R.layout.dialog_guider_im_offline, null);
                        int screenWidth = ScreenUtil.getScreenWidth(activity);
                        int adaptiveDialogWidth = ScreenUtil.dpToPx(activity, 290);
                        // 屏幕宽度不大于300dp时,使用屏幕宽度的5/6
                        if (screenWidth <= ScreenUtil.dpToPx(activity, 300)) {
                            adaptiveDialogWidth = screenWidth * 5 / 6;
                        }

                        // The tip dialog gets the inflated offline layout as its content and is
                        // shown before its fields are filled; the later lookups through the dialog
                        // find views in that same layout.
                        final ConfirmOrTipDialog confirmOrTipDialog = new ConfirmOrTipDialog(activity, ConfirmOrTipDialog.EnumDialogType.TIP);
                        confirmOrTipDialog.setContentView(guiderIMOfflineView);
                        confirmOrTipDialog.show();

                        ImageView guiderIMOfflinePhotoTv = (ImageView) guiderIMOfflineView.findViewById(R.id.guider_im_offline_photo_tv);
                        TextView guiderIMOfflineNameTv = (TextView) confirmOrTipDialog.findViewById(R.id.guider_im_offline_name_tv);
                        // The guide's avatar (a 150x150 thumbnail with a default placeholder) and
                        // nick are filled only when logged in; otherwise they keep the layout's
                        // defaults.
                        if (AppSession.isLoggedIn()) {
                            String url = ImageUrlHelper.toThumbnailUrl(AppSession.customer.getGuideModel().getGuiderLogo(), 150, 150, false);
                            ImageLoader.getInstance().displayImage(url, guiderIMOfflinePhotoTv, ImageOptionsFactory.create(R.drawable.img_default_customer));
                            StringUtils2.setText(guiderIMOfflineNameTv, AppSession.customer.getGuideModel().getGuiderNick());
                        }

                        TextView guiderIMOfflineStatusTextTv = (TextView) confirmOrTipDialog.findViewById(R.id.guider_im_offline_status_tv);/** string 写死在代码中 */
                        guiderIMOfflineStatusTextTv.setText(StringUtils2.getColoredText("您的专职导购正处于离线状态", "#f25d56", 9, "您的专职导购正处于离线状态".length()));

                        TextView guiderIMOfflineAutoReplyTv = (TextView) confirmOrTipDialog.findViewById(R.id.guider_im_offline_auto_reply_tv);
                        // The auto-reply text from the response is shown prefixed with "导购留言：".
                        StringUtils2.setText(guiderIMOfflineAutoReplyTv, "导购留言：" + autoReplyMessage);
                    }
                }

                @Override
                public void onError(int errorCode) {

                }
            });
        }
    }


    private void callGuider(final Fragment fragment) {
        final Activity activity = fragment.getActivity();
        activity.runOnUiThread(new Runnable() {// 在UI线程上显示拨号确认
            @Override
            public void run() {
                // The number comes from the store phone while customer service is open, else from
                // the guide's phone for a logged-in customer, else it stays empty.
                String mobile = "";
                if (CustomerServiceStore.isOpen()) {
                    mobile = CustomerServiceStore.getStorePhone();
                } else if (AppSession.isLoggedIn()) {
                    mobile = AppSession.customer.getGuideModel().getGuiderPhone();
                }

                // An empty number shows a toast only in guide mode; with customer service open the
                // tap does nothing visible.
                if (StringUtils2.isEmpty(mobile)) {
                    if (!CustomerServiceStore.isOpen()) {
                        ToastUtils.show(activity, "~该导购还未留下联系电话");
                    }
                } else {
                    // The prompt text and the dialled number are set only when the dialog is first
                    // built, so later taps reuse the number captured then.
                    if (mConfirmDialog == null) {
                        mConfirmDialog = new ConfirmOrTipDialog(activity, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
                        mConfirmDialog.setTipContent("是否拨打" + mobile);
                        mConfirmDialog.setSureDisplayText("拨打");

                        final String phoneNumber = mobile;
                        mConfirmDialog.setListener(new ConfirmOrTipDialog.Listener() {
                            @Override
                            public void sure() {
                                // Dialling needs CALL_PHONE. When it is granted, an analytics
                                // event is logged and ACTION_CALL starts the call directly; when
                                // it is denied, nothing happens.
                                PermissionManager.getInstance().requestPermission(activity, Manifest.permission.CALL_PHONE, new PermissionCallBack() {
                                    @Override
                                    public void onSuccess(String permission) {
                                        MobclickAgent.onEvent(activity, "storePhoneEvent");
                                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(
                                                "tel:" + phoneNumber));
                                        activity.startActivity(it);
                                    }

                                    @Override
                                    public void onfail(String permission) {

                                    }
                                });
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }
                    // Shown on every tap that found a number, whether the dialog was just built or
                    // reused.
                    mConfirmDialog.show();
                }
            }
        });
    }

    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment arg0, YWMessage arg1) {
        return false;
    }

}
