/*
 * Thread that shows a notification for push content through MessageHelper only when no
 * HomeActivity is given or CMethod reports the app in the background. While the app is in the
 * foreground it does nothing.
 */
package net.tellefen.qs.utils;

import android.content.Context;

import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.helper.MessageHelper;

final class PushNotifyThread extends Thread {
    final HomeActivity activity;
    final Context context;
    final String pushContent;

    PushNotifyThread(HomeActivity activity1, Context context, String pushContent) {
        this.activity = activity1;
        this.context = context;
        this.pushContent = pushContent;
    }

    @Override
    public void run() {
        // The null check must come first so isBackground is never called with a null activity.
        if (activity == null || CMethod.isBackground(activity)) {
            Logger2.errorLog("tag_im","拉到消息&后台-》发notifycation by极光");
            MessageHelper.showNotification(context, pushContent);
        }
    }
}
