package cn.seltatra.smart.community.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cn.seltatra.smart.community.SmartCommunityApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/**
 * Tests app start and WelcomeActivity. Before each test the welcome screen is set up and the
 * permissions it asked for are kept. answer() then plays the system's reply, and the tests check
 * the push channel, logs, toasts, started activities, and the overlay dialog with both buttons and
 * the cancel path.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private WelcomeActivity activity;
    private ShadowActivity screen;
    private String[] permissions;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        screen = shadowOf(activity);
        permissions = screen.getLastRequestedPermission().requestedPermissions;
    }

    /** The camera is always granted. */
    private void answer(int grantResult) {
        int[] grantResults = new int[permissions.length];
        // Index 0 keeps 0, the granted value. With 9 permissions, answer(-1) gives one grant and
        // eight denials.
        java.util.Arrays.fill(grantResults, 1, permissions.length, grantResult);
        // The result is delivered directly, with request code 666, in place of the system's reply
        // to the permission dialog.
        activity.onRequestPermissionsResult(666, permissions, grantResults);
    }

    private void clickOverlayDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted, such as starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertFlutterScreenReplacesWelcome() {
        Intent intent = screen.getNextStartedActivity();
        assertEquals(MyFlutterActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared exactly; NEW_TASK with CLEAR_TASK starts the Flutter screen in a
        // fresh task, removing the welcome screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void appStartCreatesPushChannelAndRegistersAliPush() {
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("1"));
        assertEquals("阿里云推送初始化成功", ShadowLog.getLogsForTag("SmartCommunityApp").get(0).msg);
        // No toast appears, so the success only reaches the log.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void welcomeScreenPostsOngoingNotificationAndRequestsPermissions() {
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(998);
        assertEquals("998", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(9, permissions.length);
    }

    @Test
    public void allGrantedWithOverlayOpensFlutterScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        answer(0);
        assertFlutterScreenReplacesWelcome();
    }

    @Test
    public void permanentDenialOpensAppSettingsThenOverlayDialog() {
        // The assertions show the denials are treated as permanent: two toasts appear, the app
        // settings holder starts, and the overlay dialog also shows because overlay drawing was
        // not granted here.
        answer(-1);
        assertTrue(ShadowToast.showedToast("用户授权失败"));
        assertEquals("权限申请被拒绝，请手动授予权限", ShadowToast.getTextOfLatestToast());
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void overlayDialogOpensSettingsWhoseResultTurnsOffPushThenRechecks() {
        answer(0);
        clickOverlayDialog(AlertDialog.BUTTON_POSITIVE);
        Intent settings = screen.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertNull(settings.getData());

        // Debug mode turns the push-off callback's log into a visible toast.
        SmartCommunityApplication.isDebugMode = true;
        // A settings result while overlays are still refused turns push off and shows the overlay
        // dialog again.
        screen.receiveResult(settings, 0, null);
        assertEquals("关闭阿里云推送成功", ShadowToast.getTextOfLatestToast());
        // Refusing with the negative button still opens the Flutter screen.
        clickOverlayDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFlutterScreenReplacesWelcome();
        screen.receiveResult(settings, 0, null);
        // Cancelling the dialog takes the same path as refusing it.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFlutterScreenReplacesWelcome();

        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, the settings result opens the Flutter screen.
        screen.receiveResult(settings, 0, null);
        assertFlutterScreenReplacesWelcome();
    }
}
