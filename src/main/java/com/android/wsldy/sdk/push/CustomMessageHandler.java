/*
 * Customizes how Umeng push messages are handled. Custom messages are recorded as clicked and
 * shown as a toast on the main thread. A notification whose builder_id is 1 is built from a custom
 * RemoteViews layout, and every other builder_id falls back to the SDK's default style.
 */
package com.android.wsldy.sdk.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import app.zalletix.a15509.R;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.utils.Logger;
import com.utils.ToastUtils;

/**
 * Description: 自定义消息处理
 */
public class CustomMessageHandler extends UmengMessageHandler {
    /**
     * Context given at construction; getNotification builds the layout and the notification from
     * this one, not from the callback's context argument.
     */
    private Context context;

    public CustomMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * 自定义消息的回调方法
     * */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage message) {
        // Posts to the main looper so the toast can be shown whatever thread the SDK calls from;
        // the click is tracked just before the toast.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 手动统计自定义消息的点击
                UTrack.getInstance(context).trackMsgClick(message);
                ToastUtils.showText(context, message.custom);
            }
        });
    }

    /**
     * 自定义通知栏样式的回调方法
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        if (msg != null) {
            Logger.print("消息推送",msg.toString() + "title:" + msg.title + "text:" + msg.text);
        }
        // Only builder_id 1 gets the custom layout; a message with builder_id 0, for example,
        // takes the default branch.
        switch (msg.builder_id) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
                RemoteViews myNotificationView = new RemoteViews(this.context.getPackageName(), R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                // getLargeIcon and getSmallIconId come from UmengMessageHandler and fill the
                // layout's two icon views.
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(this.context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(this.context, msg));
                builder.setContent(myNotificationView);
                Notification mNotification = builder.build();
                // The built notification's contentView is set to the same RemoteViews again, on
                // top of builder.setContent above.
                mNotification.contentView = myNotificationView;
                return mNotification;
            default:
                //其他builder_id使用默认样式
                return super.getNotification(this.context, msg);
        }
    }
}
