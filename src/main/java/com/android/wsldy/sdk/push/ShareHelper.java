/*
 * Prepares a ShareModel's target URL, shows a ShareDialog of share platforms and routes the tapped
 * platform to a method for WeChat, WeChat Moments, QQ, Qzone, Weibo, QR code, SMS or copying the
 * link. Every public share overload first rewrites the model's URL in place through
 * prepareShareModel, then configureDialog chooses the visible platforms by matching URL fragments.
 * The enabled flags are shared state: initPlatformsFromConfig resets them and applies
 * configuration, the setters adjust them, and buildPlatformList reads them. Each share method tags
 * the URL with a platformId, and weiboShare must exist before onActivityResult runs.
 */
package com.android.wsldy.sdk.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.WeiboShare;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.model.SharePlatformItem;
import com.android.wsldy.util.MiscUtils;
import com.android.wsldy.widget.ShareDialog;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.utils.AppInstallChecker;
import com.android.wsldy.util.ImageUrlHelper;
import com.utils.Logger;
import com.utils.PreferenceUtil;
import com.utils.QrCodeUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Description: 分享助手
 */

public class ShareHelper {
    /**
     * Host activity, used for dialogs, string resources, the clipboard and every SDK call.
     */
    private Activity activity;
    /**
     * Set by initWeibo or on demand by shareToWeibo; onActivityResult dereferences it.
     */
    private WeiboShare weiboShare;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null model is ignored; otherwise the model is rewritten in place and the bottom dialog is
     * shown.
     */
    public void share(ShareModel model, boolean isRecommend) {
        if (model == null)
            return;

        prepareShareModel(model);
        showDialog(model, isRecommend);
    }

    /**
     * Rewrites the model in place. Trace for "h?id=5&app=1" with logged-in customer 42: "&app=1"
     * is removed, giving "h?id=5". Then "&shareAgentId=42" is appended, followed by "&storeId="
     * and the current store id.
     */
    private void prepareShareModel(ShareModel model) {
        /**处理缩略图 150*150*/
        String shareImgurl = model.getImageurl();
        // Asks for a 150 by 150 thumbnail URL; if that comes back empty, the shop logo is used
        // instead.
        shareImgurl = ImageUrlHelper.toThumbnailUrl(shareImgurl, 150, 150, true);
        if (!StringUtils2.isEmpty(shareImgurl)) {
            model.setImageurl(shareImgurl);
        } else {
            model.setImageurl(AppSession.getShopLogo());
        }

        /**分享链接处理：去掉app=1*/
        if (model.getTargeturl().contains("&app=1")) {
            // Only one form is stripped: "&app=1" is checked first, and "app=1&" only when the
            // first is absent; replace removes every occurrence of the chosen form.
            model.setTargeturl(model.getTargeturl().replace("&app=1", ""));
        } else if (model.getTargeturl().contains("app=1&")) {
            model.setTargeturl(model.getTargeturl().replace("app=1&", ""));
        }

        // Renames easyAgentId to shareAgentId except on downShare links, so the check below then
        // finds a shareAgentId parameter and appends none.
        if (model.getTargeturl().contains("easyAgentId") && !model.getTargeturl().contains("downShare")) {
            model.setTargeturl(model.getTargeturl().replace("easyAgentId", "shareAgentId"));
        }

        // When no shareAgentId is present, one is appended only for a logged-in user; a logged-out
        // user's URL is left unchanged here.
        if (!model.getTargeturl().contains("shareAgentId=")) {
            int shareAgentId = 0;
            if (AppSession.isLoggedIn())
                shareAgentId = AppSession.customer.getCustomerId();

            if (AppSession.isLoggedIn())
                model.setTargeturl(model.getTargeturl() + "&shareAgentId=" + shareAgentId);
        }

        // The current store id is appended whenever the URL carries no storeId.
        if (!model.getTargeturl().contains("storeId=")) {
            model.setTargeturl(model.getTargeturl() + "&storeId=" + MiscUtils.getCurrentStoreId(activity));
        }

        // An empty shareAgentId between two parameters is collapsed, so "a&shareAgentId=&b"
        // becomes "a&b".
        if (model.getTargeturl().contains("&shareAgentId=&"))
            model.setTargeturl(model.getTargeturl().replace("&shareAgentId=&", "&"));

        Logger.printMessage(model.toString());

    }

    /**
     * Same flow as the boolean overload, but the dialog is built with its String constructor.
     */
    public void share(ShareModel model, String isRecommend) {
        if (model == null)
            return;

        prepareShareModel(model);
        showDialog(model, isRecommend);
    }

    /**
     * The title goes to the dialog as its String argument through shareWithDialog.
     */
    public void share(ShareModel model, String title, int type, boolean isRecommend) {
        if (model == null)
            return;

        prepareShareModel(model);
        shareWithDialog(model, type, title, isRecommend);
    }

    /**
     * Action 2 creates a fresh WeiboShare, and any other value takes the shared instance. The app
     * is registered either way, and when saved state exists the activity's current intent is
     * handed to Weibo.
     */
    public void initWeibo(Bundle savedInstanceState, int action) {
        if (action == 2) {
            weiboShare = new WeiboShare();
        } else {
            weiboShare = WeiboShare.getInstance(activity);
        }
        weiboShare.registerApp(activity);

        if (savedInstanceState != null) {
            weiboShare.handleIntent(activity.getIntent(), weiboShare);
        }
    }

    /**
     * Creates the bottom dialog with a false flag, then configures and shows it.
     */
    private void showDialog(ShareModel model, boolean showDialwww) {
        // 弹出底部分享
        final ShareDialog dialog = new ShareDialog(activity, false);
        configureDialog(dialog, model);
        dialog.show();
    }

    /**
     * Picks the platform list by URL fragment, may append platformNo, and wires up click handling.
     * Each branch calls initPlatformsFromConfig, which resets all flags, so any setter a caller
     * used beforehand is overwritten.
     */
    private void configureDialog(final ShareDialog dialog, final ShareModel model) {
        // 判断是否群分享、返利、代言、活动或者内容运营等链接
        if (model.getTargeturl().contains("easyPromotionGroup") || model.getTargeturl().contains("easyAgentPromotion?easyPromotionId=")
                || model.getTargeturl().contains("downShare") || model.getTargeturl().contains("coupon/vacToGet?")
                || model.getTargeturl().contains("/articleDetail?id=") || model.getTargeturl().contains("dynamicDetail")
                || model.getTargeturl().contains("guideShop")
                || model.getTargeturl().contains("itemDetail")
                || model.getTargeturl().contains("home?")
                || model.getTargeturl().contains("itemDetail?localItemId=")
                || model.getTargeturl().contains("businessItemDetail")
                || model.getTargeturl().contains("special?")) {
            // "000000" is the stored default and means no city platform; platformNo is appended
            // only for another non-empty value and only when absent.
            String platFormNo = PreferenceUtil.getString(activity, "cityPlatFormNo", "000000");
            if (!StringUtils2.isEmpty(platFormNo)
                    && !platFormNo.equalsIgnoreCase("000000")
                    && !model.getTargeturl().contains("platformNo")) {
                model.setTargeturl(model.getTargeturl() + "&platformNo=" + platFormNo);
            }

            initPlatformsFromConfig();
            dialog.setData(buildPlatformList());
        } else {
            // 其他链接不显示二维码和短信
            initPlatformsFromConfig();
            // Links matching none of the fragments lose the QR and SMS entries.
            setQrEnabled(false);
            setSmsEnabled(false);
            dialog.setData(buildPlatformList());
        }

        // 对账单分享新用户专区
        if (model.getTargeturl().contains("shareBill") && !model.getTargeturl().contains("platformNo")) {
            // Runs after the list is built, so for shareBill links without platformNo it only
            // changes the URL.
            String cityPlatFormNo = PreferenceUtil.getString(activity, "cityPlatFormNo", "000000");
            if (!StringUtils2.isEmpty(cityPlatFormNo)
                    && !cityPlatFormNo.equalsIgnoreCase("000000")) {
                model.setTargeturl(model.getTargeturl()
                        + "&platformNo=" + cityPlatFormNo);
            }
        }

        // 如果是群分享详情
        if (model.getTargeturl().contains("easyPromotionGroupDetail")) {
            // A group detail link also matches "easyPromotionGroup" above, so its list is rebuilt
            // here without Moments and set again, replacing the earlier one.
            initPlatformsFromConfig();
            setWechatCircleEnabled(false);
            dialog.setData(buildPlatformList());
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(SHARE_MEDIA shareMedia, SharePlatformItem item) {
                // Used after the share call to show a toast when the Weibo or QQ app is missing;
                // the share is still attempted.
                AppInstallChecker version = new AppInstallChecker();
                switch (shareMedia) {
                    // FACEBOOK is the constant buildPlatformList gives the QR entry, and EMAIL is
                    // the one it gives the copy-link entry.
                    case FACEBOOK:
                        showQrDialog(model);
                        break;
                    case WEIXIN:
                        shareToWeixin(model);
                        break;
                    case WEIXIN_CIRCLE:
                        shareToWeixinCircle(model);
                        break;
                    case EMAIL:
                        copyLink(model);
                        break;
                    case SMS:
                        shareBySms(model);
                        break;
                    case SINA:
                        shareToWeibo(model);
                        if (!version.isInstalled(App.getContext(), "com.sina.weibo"))
                            ToastUtils.show(App.getContext(), "请先下载安装新浪微博应用");
                        break;
                    case QQ:
                        shareToQq(model);
                        if (!version.isInstalled(App.getContext(), "com.tencent.mobileqq"))
                            ToastUtils.show(App.getContext(), "请先下载安装QQ应用");
                        break;
                    case QZONE:
                        shareToQzone(shareMedia, model);
                        if (!version.isInstalled(App.getContext(), "com.tencent.mobileqq"))
                            ToastUtils.show(App.getContext(), "请先下载安装QQ应用");
                        break;
                    default:
                        break;
                }

                // The dialog closes after every tap, including platforms with no case.
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the dialog with the title string s, then configures and shows it like the other entry
     * points.
     */
    private void shareWithDialog(ShareModel model, int type, String s, boolean b) {
        final ShareDialog dialog = new ShareDialog(activity, s);
        configureDialog(dialog, model);
        dialog.show();
    }

    private void showDialog(ShareModel model, String s) {
        final ShareDialog dialog = new ShareDialog(activity, s);
        configureDialog(dialog, model);
        dialog.show();
    }

    /**
     * Each flag controls one entry in buildPlatformList; all start true, and resetPlatforms sets
     * them true again.
     */
    private boolean wechatEnabled = true;

    public void setWechatEnabled(boolean wechatEnabled) {
        this.wechatEnabled = wechatEnabled;
    }

    private boolean qzoneEnabled = true;

    public void setQzoneEnabled(boolean qzoneEnabled) {
        this.qzoneEnabled = qzoneEnabled;
    }

    private boolean wechatCircleEnabled = true;

    public void setWechatCircleEnabled(boolean wechatCircleEnabled) {
        this.wechatCircleEnabled = wechatCircleEnabled;
    }

    private void resetPlatforms() {
        setWechatCircleEnabled(true);
        setWechatEnabled(true);
        setSmsEnabled(true);
        setQrEnabled(true);
        setCopyLinkEnabled(true);
        setQqEnabled(true);
        setWeiboEnabled(true);
        setQzoneEnabled(true);
    }

    private boolean qqEnabled = true;

    public void setQqEnabled(boolean qqEnabled) {
        this.qqEnabled = qqEnabled;
    }

    private boolean weiboEnabled = true;

    public void setWeiboEnabled(boolean weiboEnabled) {
        this.weiboEnabled = weiboEnabled;
    }

    private boolean qrEnabled = true;

    public void setQrEnabled(boolean qrEnabled) {
        this.qrEnabled = qrEnabled;
    }

    private boolean smsEnabled = true;

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    private boolean copyLinkEnabled = true;

    public void setCopyLinkEnabled(boolean copyLinkEnabled) {
        this.copyLinkEnabled = copyLinkEnabled;
    }

    /**
     * Resets every flag, then turns off platforms whose credentials in string resources look
     * unusable; QR, SMS and copy link stay enabled. QQ and Qzone share a single check on both QQ
     * keys.
     */
    public void initPlatformsFromConfig() {
        resetPlatforms();

        boolean isUnionApp = AppSession.hasMultiStoreOrBusiness();

        String wechatAppId = activity.getString(R.string.APP_ID);
        String wechatSecret = activity.getString(R.string.WEICHAT_SECRET);
        String qqAppKey = activity.getString(R.string.QQ_APP_KEY);
        String qzoneAppId = activity.getString(R.string.QZ_APP_ID);
        String weiboAppKey = activity.getString(R.string.XL_APPKEY);

        boolean wchatInvalid = false;
        boolean qqInvalid = false;
        boolean weiboInvalid = false;
        // For a multi-store or business app, placeholder values count as invalid as well as empty
        // ones: an APP_ID of "YOUR_WECHAT_APP_ID" hides WeChat and Moments there, while a
        // single-store app rejects only empty values.
        if (isUnionApp) {
            // 使用默认配置时视为无效
            wchatInvalid = "YOUR_WECHAT_APP_ID".equals(wechatAppId) || StringUtils2.isEmpty(wechatAppId) || "YOUR_WECHAT_SECRET".equals(wechatSecret) || StringUtils2.isEmpty(wechatSecret);
            qqInvalid = StringUtils2.isEmpty(qqAppKey) || StringUtils2.isEmpty(qzoneAppId);
            weiboInvalid = "YOUR_WEIBO_APP_KEY".equals(weiboAppKey) || StringUtils2.isEmpty(weiboAppKey);
        } else {
            wchatInvalid = StringUtils2.isEmpty(wechatAppId) || StringUtils2.isEmpty(wechatSecret);
            qqInvalid = StringUtils2.isEmpty(qqAppKey) || StringUtils2.isEmpty(qzoneAppId);
            weiboInvalid = StringUtils2.isEmpty(weiboAppKey);
        }
        setWechatEnabled(!wchatInvalid);
        setWechatCircleEnabled(!wchatInvalid);

        setQqEnabled(!qqInvalid);
        setWeiboEnabled(!weiboInvalid);
        setQzoneEnabled(!qqInvalid);
    }

    /**
     * Order is WeChat, Moments, QR code, SMS, copy link, so there are at most five entries; the
     * QQ, Weibo and Qzone flags add nothing.
     */
    private ArrayList<SharePlatformItem> buildPlatformList() {
        ArrayList<SharePlatformItem> platforms = new ArrayList<>();
        if (wechatEnabled)
            platforms.add(new SharePlatformItem(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
        if (wechatCircleEnabled)
            platforms.add(new SharePlatformItem(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        // QQ、QQ空间、微博不在列表中显示
        if (qqEnabled) {
        }
        if (weiboEnabled) {
        }
        if (qzoneEnabled) {
        }
        if (qrEnabled)
            platforms.add(new SharePlatformItem(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));
        if (smsEnabled)
            platforms.add(new SharePlatformItem(R.drawable.ic_share_sms, "短信", SHARE_MEDIA.SMS));
        if (copyLinkEnabled)
            platforms.add(new SharePlatformItem(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        return platforms;
    }

    /**
     * Requires weiboShare to have been set by initWeibo or an earlier Weibo share.
     */
    public void onActivityResult(Intent data) {
        weiboShare.handleIntent(data, weiboShare);
    }

    private AlertDialog qrDialog;

    /**
     * The dialog is created once and reused; its content view, QR image and close listener are set
     * again on each call.
     */
    private void showQrDialog(ShareModel model) {
        if (qrDialog == null)
            qrDialog = new AlertDialog.Builder(activity).create();

        qrDialog.show();
        // The content view is set after show, and the child views are then found through the
        // window.
        qrDialog.getWindow().setContentView(R.layout.dialog_share_qr);
        qrDialog.setCanceledOnTouchOutside(true);

        ImageView close = (ImageView) qrDialog.getWindow().findViewById(R.id.qr_colse);
        ImageView qrImg = (ImageView) qrDialog.getWindow().findViewById(R.id.qr_img);
        TextView tvTitle = (TextView) qrDialog.getWindow().findViewById(R.id.qr_title);

        // The QR image is drawn only for a non-empty URL, and the title is replaced only for a
        // non-empty remark.
        if (!StringUtils2.isEmpty(model.getTargeturl())) {
            new QrCodeUtils().createQrCode(model.getTargeturl(), qrImg);
        }

        if (!StringUtils2.isEmpty(model.getRemark()))
            tvTitle.setText(model.getRemark());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qrDialog.isShowing())
                    qrDialog.dismiss();
            }
        });

    }

    /**
     * Results and errors are only logged, and a cancel is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("shareonError", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    // 分享到QQ
    private void shareToQq(ShareModel shareData) {
        // Platform ids appended to the URL are 1 QQ, 2 Qzone, 3 WeChat, 4 Moments, 5 Weibo, 7 copy
        // link and 8 SMS. QQ through Weibo write the id into the model, while copy link and SMS
        // put it only in the text they send.
        shareData.setTargeturl(shareData.getTargeturl() + "&platformId=1");

        QQAuth mTencent = null;
        // The QQ auth instance is created from AppSession.qzAppId; req_type 1 is sent along with
        // the title, summary, image and link.
        mTencent = QQAuth.createInstance(AppSession.qzAppId, activity);
        QQShare mQQShare = new QQShare(activity, mTencent.getQQToken());

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareData.getTitle());// 分享标题
        params.putString("summary", shareData.getSummary());// 分享描述
        params.putString("imageUrl", shareData.getImageurl());
        params.putString("targetUrl", shareData.getTargeturl());

        mQQShare.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                Logger.logMessage("onError");
            }

            @Override
            public void onComplete(Object o) {
                Logger.printMessage("onComplete");
            }

            @Override
            public void onCancel() {
                Logger.printMessage("onCancel");
            }
        });
    }

    private void shareToQzone(SHARE_MEDIA shareMedia, ShareModel shareData) {
        shareData.setTargeturl(shareData.getTargeturl() + "&platformId=2");

        // Qzone and WeChat go through a Umeng ShareAction that uses the title as the text and the
        // summary as the title.
        UMImage image = new UMImage(activity, shareData.getImageurl());
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withText(shareData.getTitle())
                .withTitle(shareData.getSummary())
                .setCallback(shareListener)
                .withMedia(image)
                .withTargetUrl(shareData.getTargeturl())
                .share();
    }

    // 分享到微信
    private void shareToWeixin(ShareModel shareData) {
        shareData.setTargeturl(shareData.getTargeturl() + "&platformId=3");

        UMImage image = new UMImage(activity, shareData.getImageurl());
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(shareData.getTitle())
                .withTitle(shareData.getSummary())
                .setCallback(shareListener)
                .withMedia(image)
                .withTargetUrl(shareData.getTargeturl()).share();
    }

    // 分享到朋友圈
    private void shareToWeixinCircle(ShareModel shareData) {
        shareData.setTargeturl(shareData.getTargeturl() + "&platformId=4");

        UMImage image = new UMImage(activity, shareData.getImageurl());
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        // Share type 2 keeps the title as the text and the summary as the title; every other type
        // swaps them, so type 1, for example, sends the summary as the text.
        if (shareData.getShareType() == 2) {
            shareAction.withText(shareData.getTitle())
                    .withTitle(shareData.getSummary());
        } else {
            shareAction.withText(shareData.getSummary())
                    .withTitle(shareData.getTitle());
        }

        shareAction.setCallback(shareListener)
                .withMedia(image)
                .withTargetUrl(shareData.getTargeturl())
                .share();
    }

    protected void shareToWeibo(ShareModel shareData) {
        if (shareData == null)
            return;

        Logger.write("shareData", "" + shareData.toString());
        shareData.setTargeturl(shareData.getTargeturl() + "&platformId=5");

        // Created on demand when initWeibo was never called.
        if (weiboShare == null) {
            weiboShare = WeiboShare.getInstance(activity);
        }
        weiboShare.share(shareData, activity);
        // The callback is set after the share has started, and it does nothing on completion.
        weiboShare.setCallBack(new WeiboShare.ICallBack() {
            @Override
            public void onComplete() {
            }
        });
    }

    // 复制链接
    private void copyLink(ShareModel shareData) {
        // Puts the link tagged with platformId 7 on the clipboard and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        cmb.setText(shareData.getTargeturl() + "&platformId=7");
        ToastUtils.show(activity, "链接已复制");
    }

    private void shareBySms(ShareModel shareData) {
        // Opens an SMS compose screen prefilled with a fixed Chinese message and the link tagged
        // with platformId 8, using request code 1002.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        String body = "我刚发现一个很棒的东东，你可以看看。" + "链接地址:" + shareData.getTargeturl() + "&platformId=8";
        intent.putExtra("sms_body", body);
        intent.setType("vnd.android-dir/mms-sms");
        activity.startActivityForResult(intent, 1002);
    }
}
