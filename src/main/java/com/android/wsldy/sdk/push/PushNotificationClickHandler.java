/*
 * Handles taps on push notifications whose action is custom. It reads the "extra" object from the
 * raw message and runs a fixed series of independent checks on it. Each check looks at either the
 * noti_type value or the presence of one noti_* key. Each match starts its own screen, directly or
 * through ActivityNavigator, so a payload that matches several checks opens several screens in
 * order. Every intent carries FLAG_ACTIVITY_NEW_TASK because the handler starts activities from a
 * plain Context rather than an Activity.
 */
package com.android.wsldy.sdk.push;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.integral.IntegralDetailActivity;
import app.zalletix.a15509.customer.integral.SignInActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.message.system.MyMsgDetailActivity;
import app.zalletix.a15509.order.refund.RefundProductOrderDetailsActivity;
import app.zalletix.a15509.webview.H5DetailActivity;

import com.android.wsldy.model.ArticleInfoModel;
import com.android.wsldy.util.ActivityNavigator;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationClickHandler extends UmengNotificationClickHandler {

    private Context context;

    public PushNotificationClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        JSONObject json = msg.getRaw();
        try {
            // getJSONObject throws when "extra" is missing or is not an object; control then jumps
            // to the catch, and no screen opens.
            JSONObject json1 = json.getJSONObject("extra");
            // optString returns an empty string for a missing key, so an absent noti_type matches
            // none of the type comparisons below.
            String type = json1.optString("noti_type");

            //通知发现优惠券
            if (type == null
                    || !"sendCoupon".equals(type)) {
            } else {
                Intent intent1 = new Intent();
                // A non-Activity Context can only start an activity in a new task, so every intent
                // here sets this flag.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, MainActivity.class);
                context.startActivity(intent1);
            }
//			通知使用优惠券
            if (type == null
                    || !"couponExipre".equals(type)) {
            } else {
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, CouponMainActivity.class);
                context.startActivity(intent1);
            }
            //通知签到
            if (type == null
                    || !"signTips".equals(type)) {
            } else {
                Intent intent1 = new Intent(context,
                        SignInActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
            //			通知热点文章
            if (!StringUtils2.isEmpty(json1.optString("noti_hotActiveInfo"))) {
                // The key is already known to be present and non-empty, so getString reads the
                // same text that optString checked.
                String hotActiveInfo = json1.getString("noti_hotActiveInfo");
                ArticleInfoModel model=new ArticleInfoModel();
                model.setArticleId(NumberUtils.toInt(hotActiveInfo));
                ActivityNavigator.openArticle(context,model,true);
            }
            //			通知自定义功能
            if (!StringUtils2.isEmpty(json1.optString("noti_customUrl"))) {
                String customUrl = json1.getString("noti_customUrl");
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, H5DetailActivity.class);
                // Every custom-URL notification opens the H5 screen with type "2", and the title
                // and URL come from the split below.
                intent1.putExtra("type", "2");
                // The value is expected as url!@#title. For example, "u!@#T" opens url "u" with
                // title "T". Without a title after the separator, the title is left empty.
                String[] customParts = customUrl.split("!@#");
                intent1.putExtra("title", customParts.length > 1 ? customParts[1] : "");
                intent1.putExtra("url", customUrl.split("!@#")[0]);
                context.startActivity(intent1);
            }
            // 通知消息
            if (!StringUtils2.isEmpty(json1.optString("noti_sysMessage"))) {
                String message = json1.getString("noti_sysMessage");
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The system message ID is sent as an int under "messageId".
                intent1.putExtra("messageId", NumberUtils.toInt(message));
                intent1.setClass(context, MyMsgDetailActivity.class);
                context.startActivity(intent1);
            }
            //			通知领取优惠券
            if (!StringUtils2.isEmpty(json1.optString("noti_sendCoupon"))) {
                // optInt coerces a numeric string such as "3" to 3 and falls back to 0 when the
                // value is not a number; the result is passed as the coupon type.
                int branchId = json1.optInt("noti_sendCoupon");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CouponType", branchId);
                intent.setClass(context, CouponMainActivity.class);
                context.startActivity(intent);
            }
            //			通知用户发货
            if (!StringUtils2.isEmpty(json1.optString("noti_sendGoods"))) {
                String ids = json1.optString("noti_sendGoods");
                //门店ID与订单号
                String[] arr=ids.split(",");
                String orderNo=arr[0];
                String branceId=arr.length > 1 ? arr[1] : "0";
                ActivityNavigator.openOrderDetail(context,orderNo,branceId,false);
            }
            //通知退货
            if (!StringUtils2.isEmpty(json1
                    .optString("noti_returnGoods"))) {
                String return_goods_id = json1.optString("noti_returnGoods");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The refund detail screen receives isPush=true together with the return ID as a
                // string.
                intent.putExtra("isPush", true);
                intent.putExtra("return_goods_id", return_goods_id);
                Logger.log("退货通知", "退货单ID == " + return_goods_id);
                intent.setClass(context, RefundProductOrderDetailsActivity.class);
                context.startActivity(intent);
            }
            //通知退款
            if (!StringUtils2.isEmpty(json1
                    .optString("noti_refundMoney"))) {
                String return_goods_id = json1.optString("noti_refundMoney");
                Logger.log("退款通知", "退款单ID == " + return_goods_id);
                // Refund notifications go through ActivityNavigator with the raw string ID instead
                // of a hand-built intent.
                ActivityNavigator.openRefundDetail(context, return_goods_id);
            }
            //通知用户获得积分
            if (!StringUtils2.isEmpty(type)
                    && "getIntegral".equals(type)) {
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, IntegralDetailActivity.class);
                context.startActivity(intent1);
            }
            //生日通知
            if (!StringUtils2.isEmpty(type)
                    && "birthday".equals(type)) {
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setClass(context, MainActivity.class);
                context.startActivity(intent1);
            }
            //通知福利券id
            if (!StringUtils2.isEmpty(json1
                    .optString("noti_walfareCoupon"))) {
                String id = json1.optString("noti_walfareCoupon");
                Logger.log("福利券ID", id);
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The welfare coupon ID is only logged; the screen opens with the fixed extras
                // IS_FULI_SECOND=1 and CouponType=5.
                intent1.putExtra("IS_FULI_SECOND", 1);
                intent1.putExtra("CouponType", 5);
                intent1.setClass(context, CouponMainActivity.class);
                context.startActivity(intent1);
            }
            //通知用户提货
            if (!StringUtils2.isEmpty(json1.optString("noti_orderPickedUp"))) {
                // The whole value is used as the order number, and the branch is always "0".
                ActivityNavigator.openOrderDetail(context,json1.optString("noti_orderPickedUp"),"0",false);
            }
        } catch (JSONException e) {
            // A JSONException is only printed. Any screens started before the failure stay open,
            // and none of the later checks run.
            e.printStackTrace();
        }
    }
}
