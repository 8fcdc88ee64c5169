package cn.seltatra.smart.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Tests MyFlutterActivity. Before each test a fresh activity is set up, and dart() plays the Dart
 * side by handing a MethodCall to whatever handler the activity registered under a channel name
 * during setup. The tests cover the ongoing notification, the three cases of the call channel, and
 * the image channel's JPEG reply and its decode failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFlutterActivityTest {
    private static final String CALL = "cn.seltatra.smart.community.channel/CHANNEL_METHOD_CALL";
    private static final String IMAGE_CHANGE = "cn.seltatra.smart.community.channel/CHANNEL_METHOD_IMAGE_CHANGE";
    private MyFlutterActivity activity;

    @Before
    public void openFlutterScreen() {
        activity = Robolectric.buildActivity(MyFlutterActivity.class).setup().get();
    }

    /**
     * BinaryMessenger.send calls the handler directly, so reply[0] is set before return; the
     * one-element array lets the anonymous Result write to it. An error yields only its message
     * and notImplemented yields the string "notImplemented", so callers compare strings.
     */
    private Object dart(String channel, String method, Object arguments) {
        Object[] reply = new Object[1];
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            public void error(String errorCode, String errorMessage, Object errorDetails) { reply[0] = errorMessage; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        return reply[0];
    }

    @Test
    public void flutterScreenPostsOngoingNotification() {
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(998);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void methodCallChannelStartsFlutterScreenAndTurnsOnPush() {
        dart(CALL, "toFlutterActivity", null);
        // The plugins hold the engine's application context, so the start is recorded on the
        // application, not on the activity.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MyFlutterActivity.class.getName(), intent.getComponent().getClassName());
        // Flags are compared whole, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, intent.getFlags());

        dart(CALL, "turnOnPushChannel", null);
        // turnOnPushChannel calls onSuccess at once, and showDebugToast logs whether or not debug
        // mode is on, so the newest log line is the success text.
        assertEquals("开启阿里云推送成功", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg);
        assertEquals("notImplemented", dart(CALL, "unknown", null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageChangeChannelCompressesToJpeg() throws Exception {
        // A 30 by 20 PNG is written first. NATIVE graphics mode makes Robolectric really encode
        // and decode it, so the reply's MIME type and size can be checked.
        File png = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] jpeg = (byte[]) dart(IMAGE_CHANGE, "compressImage", Map.of("path", png.getPath(), "quality", 80));
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg 30x20", options.outMimeType + " " + options.outWidth + "x" + options.outHeight);

        // No file has this name, so decodeFile gives null and the error message comes back.
        String missing = png.getPath() + ".missing";
        assertEquals("cannot decode image " + missing, dart(IMAGE_CHANGE, "compressImage", Map.of("path", missing, "quality", 80)));
    }
}
