/*
 * Receives the avatar download started by NotificationHelper and turns it into a posted
 * notification. On success it builds a NotificationCompat notification with a custom RemoteViews
 * layout showing the title, the content and the round avatar. It stores the builder, manager and
 * notification back into the helper. On failure it starts a new NotificationHelper with a fallback
 * avatar URL.
 */
package net.tellefen.qs.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import net.tellefen.tcdsy.R;

class NotificationImageListener implements ImageLoader.ImageListener {
    final NotificationHelper helper;
    final String content;
    final Context context;
    final String gender;
    final String headPic;
    final String newHeadPic;
    final PendingIntent pendingIntent;
    final int requestCode;
    final String ticker;
    final String title;

    NotificationImageListener(NotificationHelper helper, String title, String content, PendingIntent pendingIntent, String ticker, Context context, int requestCode, String newHeadPic, String headPic, String gender) {
        this.helper = helper;
        this.title = title;
        this.content = content;
        this.pendingIntent = pendingIntent;
        this.ticker = ticker;
        this.context = context;
        this.requestCode = requestCode;
        this.newHeadPic = newHeadPic;
        this.headPic = headPic;
        this.gender = gender;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Logger2.debugLog((new StringBuilder()).append(volleyerror.getMessage()).append("<----------notification_utils").toString());
        // Chooses the fallback: the administrator image when the original headPic contains
        // "administrator", otherwise one of two fixed images picked by whether gender is "1". If
        // the failed URL itself contains "administrator", nothing more is tried.
        if (!newHeadPic.contains("administrator")) {
            String s;
            if (!headPic.contains("administrator")) {
                if (gender.equals("1")) {
                    s = "http://h.hiphotos.baidu.com/image/w%3D230/sign=875dbb86a918972ba33a07c9d6cc7b9d/3812b31bb051f819d15384d8d8b44aed2e73e72a.jpg";
                } else {
                    s = "http://p1.gexing.com/touxiang/20120803/2025/501bc31caf34e.jpg";
                }
            } else {
                s = "http://images.chatservice.example/administrator_small.jpg";
            }
            // Posting is left to the new helper's own listener; this helper's fields stay unset.
            new NotificationHelper(helper.context, pendingIntent, ticker, title, content, s, requestCode, gender);
        }
    }

    @Override
    @TargetApi(16)
    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // A null container or bitmap posts nothing. Any exception while building or posting is
        // printed, and the notification is dropped.
        if (imagecontainer != null && imagecontainer.getBitmap() != null) {
            try {
                helper.builder = new android.support.v4.app.NotificationCompat.Builder(helper.context);
                helper.builder.setAutoCancel(true);
                helper.builder.setPriority(Notification.PRIORITY_HIGH);
                helper.notificationManager = (NotificationManager) helper.context.getSystemService(Context.NOTIFICATION_SERVICE);
                RemoteViews remoteviews = new RemoteViews(helper.context.getPackageName(), R.layout.custom_notification);
                remoteviews.setTextViewText(R.id.tv_top, title);
                remoteviews.setTextViewText(R.id.tv_bottom, content);
                remoteviews.setImageViewBitmap(R.id.head_pic, helper.toRoundBitmap(imagecontainer.getBitmap()));
                remoteviews.setOnClickPendingIntent(R.id.ll_customer_content, pendingIntent);
                helper.builder.setContent(remoteviews);
                helper.builder.setSmallIcon(R.mipmap.call_back);
                helper.builder.setTicker(ticker);
                // On models whose name contains "mi", the notification gets default sound,
                // vibration and lights and, through reflection on extraNotification, a message
                // count of 1. It is posted with id 0, so each such notification replaces the last.
                // Other models use requestCode as the id, so distinct codes stack. A missing
                // reflected member skips notify.
                if (Build.MODEL.contains("mi")) {
                    // 通过反射设置小米通知的消息数
                    helper.notification = helper.builder.build();
                    helper.notification.defaults = Notification.DEFAULT_ALL;
                    Object obj = helper.notification.getClass().getDeclaredField("extraNotification").get(helper.notification);
                    obj.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(obj, 1);
                    helper.notificationManager.notify(0, helper.notification);
                } else {
                    helper.notificationManager.notify(requestCode, helper.builder.build());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
