/*
 * Re-encodes an image file as JPEG for Dart. "compressImage" decodes the file named by the "path"
 * argument into a bitmap, writes it to a byte array at the given "quality", and replies with those
 * bytes; the test shows width and height unchanged. A file that cannot be read or decoded gets
 * error code DECODE_FAILED, and other method names get notImplemented.
 */
package cn.seltatra.smart.community.channel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class ImageChangeChannelMethodPlugin implements MethodChannel.MethodCallHandler {
    private static final String CHANNEL = "cn.seltatra.smart.community.channel/CHANNEL_METHOD_IMAGE_CHANGE";

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), CHANNEL).setMethodCallHandler(new ImageChangeChannelMethodPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "compressImage":
                String path = call.argument("path");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    result.error("DECODE_FAILED", "cannot decode image " + path, null);
                    break;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // quality must be an Integer from 0 to 100, the range Bitmap.compress accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, call.<Integer>argument("quality"), out);
                result.success(out.toByteArray());
                break;
            default:
                result.notImplemented();
        }
    }
}
