/*
 * Flutter host activity that wires Android-side method channels into its engine and posts a
 * persistent notification. Two intent factories let other code start it either as a fresh task or
 * by replacing the caller's task. In onCreate, the two custom channel plugins are registered
 * through a shim registry under fixed keys before the generated plugins are added. Plugin
 * registration is skipped when there is no engine, but the notification is posted in both cases.
 */
package cn.seltatra.smart.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.seltatra.smart.community.R;
import cn.seltatra.smart.community.channel.ChannelMethodPlugin;
import cn.seltatra.smart.community.channel.ImageChangeChannelMethodPlugin;
import cn.seltatra.smart.community.util.AppUtil;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MyFlutterActivity extends FlutterActivity {
    private static final String TAG = "MyFlutterActivity";
    /**
     * NEW_TASK allows starting from a non-activity context such as the application, and the
     * activity is kept out of the recents list.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,MyFlutterActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes the existing activities in the target task, so the
     * caller is not left on the back stack.
     */
    public static Intent createReplaceIntent(Context context){
        return new Intent(context,MyFlutterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        |Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngine flutterEngine  = getFlutterEngine();
        if(flutterEngine!=null){
            // The shim adapts registrar-style plugins to this engine; each registrarFor key must
            // be unique per plugin.
            ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(flutterEngine);
            ChannelMethodPlugin.registerWith(shimPluginRegistry.registrarFor("cn.seltatra.smart.community.channel/CHANNEL_METHOD_CALL"));
            ImageChangeChannelMethodPlugin.registerWith(shimPluginRegistry.registrarFor("cn.seltatra.smart.community.channel/CHANNEL_METHOD_IMAGE_CHANGE"));
            GeneratedPluginRegistrant.registerWith(flutterEngine);
        } else {

            Log.i(TAG,"engine is null");
        }
        // Posted with the same title, id 998 and channel "998" as WelcomeActivity.
        AppUtil.showNotification(getApplication().getBaseContext(),"示例社区","示例社区门禁通道-请勿关闭",998,"998",R.drawable.logo1024);

    }

}
