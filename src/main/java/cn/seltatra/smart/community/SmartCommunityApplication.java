/*
 * Application entry point that sets up push delivery before any activity runs. onCreate first
 * records whether the installed app is debuggable, then creates a high-importance notification
 * channel with id "1" on Android 8.0 and later. It then initialises JPush and removes its alias,
 * and finally initialises and registers the Alibaba Cloud push service. Registration is
 * asynchronous, and its outcome is only reported through debug toasts.
 */
package cn.seltatra.smart.community;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.seltatra.smart.community.util.AppUtil;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import io.flutter.app.FlutterApplication;

public class SmartCommunityApplication extends FlutterApplication {

    private static final String TAG = "SmartCommunityApp";

   /**
    * Static and written once in onCreate, so it reads false until the application has started; it
    * comes from the manifest's debuggable flag, not from BuildConfig.DEBUG.
    */
   public static boolean isDebugMode;

    private void initDebugMode(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        isDebugMode= (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) !=0;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void initPushChannel(String id) {
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(id, "smart_community_push_channel",NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription("阿里云消息推送通道");
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200});
            if(manager!=null){
                manager.createNotificationChannel(channel);
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDebugMode(getApplicationContext());
        initPushChannel("1");
        JPushInterface.init(getApplicationContext());
        JPushInterface.deleteAlias(getApplicationContext(),100);

        //初始化推送通道
        initAliPush(getApplicationContext());
    }



    private void initAliPush(Context context) {
        PushServiceFactory.init(context);
        // register returns at once; exactly one of the callbacks runs later, and both capture the
        // application context, not an activity.
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                AppUtil.showDebugToast(context,"阿里云推送初始化成功",SmartCommunityApplication.TAG);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                AppUtil.showDebugToast(context,String.format("阿里云推送初始化失败,错误代码:%s,错误原因:%s",errorCode,errorMessage),SmartCommunityApplication.TAG);
            }
        });

    }
}
