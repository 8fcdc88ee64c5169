/*
 * Static helpers for messages to the user: short toasts, debug toasts, and ongoing notifications
 * on a channel that is created on each call. Debug toasts always log under the given tag but show
 * only while SmartCommunityApplication.isDebugMode is set.
 */
package cn.seltatra.smart.community.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.seltatra.smart.community.SmartCommunityApplication;

public class AppUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The toast shows only in a debuggable build. */
    public static void showDebugToast(Context context, String message, String tag) {
        Log.d(tag, message);
        // The flag is read on each call, so changing it at run time affects the next call.
        if (SmartCommunityApplication.isDebugMode) {
            showToast(context, message);
        }
    }

    /** From API 26 a notification on a missing channel is dropped, so the channel is created here. */
    public static void showNotification(Context context, String title, String content, int id, String channelId, int icon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, content, NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(channelId);
        }
        // setOngoing keeps the user from swiping the notification away, and posting again with the
        // same id replaces the earlier one.
        manager.notify(id, builder.setContentTitle(title).setContentText(content).setSmallIcon(icon).setOngoing(true).build());
    }
}
