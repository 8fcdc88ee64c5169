/*
 * Prints rather than asserts, so the test fails only if a step throws. setup() takes the launcher
 * activity through create, start and resume, and then each notification's text and the last
 * permission request are printed.
 */
package cn.seltatra.smart.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a tap on its icon does, Robolectric being the device, and prints what shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null if the manifest declares no launcher activity, and
        // the next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println(app + " started " + activity);
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()
                .forEach(notification -> System.out.println("Notification: " + notification.extras.get(Notification.EXTRA_TEXT)));
        // The activity must have asked for permissions during setup, because the last request is
        // read without a null check.
        System.out.println("Permissions requested: " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
