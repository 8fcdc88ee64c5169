/*
 * Answers Dart calls on one method channel. "toFlutterActivity" starts MyFlutterActivity from the
 * stored context, "turnOnPushChannel" asks the cloud push service to open its channel, and any
 * other method name is answered with notImplemented. registerWith is the entry point: it binds a
 * new instance, holding the registrar's context, to the channel name, which the Dart side must
 * match exactly.
 */
package cn.seltatra.smart.community.channel;

import android.content.Context;

import cn.seltatra.smart.community.activity.MyFlutterActivity;
import cn.seltatra.smart.community.push.AliPushCommonCallBackExt;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class ChannelMethodPlugin implements MethodChannel.MethodCallHandler {
    private static final String CHANNEL = "cn.seltatra.smart.community.channel/CHANNEL_METHOD_CALL";

    private final Context context;

    private ChannelMethodPlugin(Context context) {
        this.context = context;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), CHANNEL).setMethodCallHandler(new ChannelMethodPlugin(registrar.context()));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "toFlutterActivity":
                context.startActivity(MyFlutterActivity.createIntent(context));
                result.success(null);
                break;
            case "turnOnPushChannel":
                PushServiceFactory.getCloudPushService().turnOnPushChannel(new AliPushCommonCallBackExt(context, "开启阿里云推送"));
                // The reply goes back at once and does not carry the push outcome, which reaches
                // only the callback.
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }
}
