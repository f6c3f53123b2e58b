/*
 * Reacts to two broadcasts: after boot it restarts timed message polling through
 * PullMessageReceiver and fetches remote config; on the custom LOCK_SHOW_MSG action it opens
 * LockShowMsgActivity, but only while the keyguard is showing.
 */
package net.tellefen.qs.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.tellefen.qs.activity.LockShowMsgActivity;
import net.tellefen.qs.helper.ConfigUpdater;

/**
 * 开机及锁屏消息广播接收器
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            PullMessageReceiver.resetAndPull(context);//开机后开始轮巡拉消息
            new ConfigUpdater(context).fetchConfig();//拉配置
        }else if(intent.getAction().equals("LOCK_SHOW_MSG")){
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            boolean isLock = keyguardManager.inKeyguardRestrictedInputMode();
            if (isLock) {
                Intent intent2 = new Intent(context, LockShowMsgActivity.class);
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
        }
    }

}
