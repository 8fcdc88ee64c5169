/*
 * Launch screen that requests runtime permissions and the draw-over-other-apps permission, then
 * hands off to MyFlutterActivity. On API 23 and later, onCreate asks for nine permissions; the
 * result is routed through onRequestPermissionsResult into EasyPermissions, whose callbacks call
 * initOverlayPermission. On API 22 and below, the overlay check runs at once. If overlay drawing
 * is not allowed, a dialog offers to open system settings, and the return from settings is handled
 * in onActivityResult under the overlay request code. Every path ends in toFlutterActivity, which
 * clears this task.
 */
package cn.seltatra.smart.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import cn.seltatra.smart.community.R;
import cn.seltatra.smart.community.push.AliPushCommonCallBackExt;
import cn.seltatra.smart.community.util.AppUtil;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "WelcomeActivity";
    /**
     * Request codes are only compared against incoming results; 6666 is how onActivityResult
     * recognises a return from the overlay settings screen.
     */
    protected final int PERMISSION_REQUEST_CODE =666;
    protected final int PERMISSION_REQUEST_OVERLAY_CODE=6666;
    private static final String SDK_22_TIPS="由于安卓6.0以下版本限制,需要用户手动确定是否授予了浮窗权限";
    private static final String[] permissions =new String[]{
             Manifest.permission.CAMERA
            ,Manifest.permission.READ_PHONE_STATE
            ,Manifest.permission.RECORD_AUDIO
            ,Manifest.permission.REORDER_TASKS
            ,Manifest.permission.VIBRATE
            ,Manifest.permission.ACCESS_COARSE_LOCATION
            ,Manifest.permission.ACCESS_FINE_LOCATION
            ,Manifest.permission.READ_EXTERNAL_STORAGE
            ,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.showNotification(getApplication().getBaseContext(),"示例社区","示例社区门禁通道-请勿关闭",998,"998",R.drawable.logo1024);
        setContentView(R.layout.welcome_activity);
        // Runtime permission requests exist only from API 23, so this path waits for the result
        // callbacks instead of continuing here.
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permissions,PERMISSION_REQUEST_CODE);
        } else {
            //22以下版本的权限校验
            initOverlayPermission();
        }
    }

    private void initOverlayPermission() {
        if(!checkFloatPermission(getApplicationContext())){
            showOverlayDialog();
        } else {
            toFlutterActivity();
        }
    }

    /**
     * Only API 23 and later actually query the system; API 22 shows a hint toast and assumes the
     * permission, and every lower level also returns true.
     */
    private boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
               return Settings.canDrawOverlays(context);
           } else if(Build.VERSION.SDK_INT== Build.VERSION_CODES.LOLLIPOP_MR1) {
                AppUtil.showToast(getBaseContext(),SDK_22_TIPS);
                return true;
           }
            return true;
        }
        return true;
    }

    /**
     * With a partial grant EasyPermissions calls both callbacks; onPermissionsDenied checks the overlay.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This runs only when all nine permissions are granted; for example, 8 granted out of 9
        // gives 8 != 9, so nothing happens here.
        if(perms.size()==permissions.length) initOverlayPermission();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        AppUtil.showToast(getApplicationContext(),"用户授权失败");
        // When a permission was permanently denied, the system dialog will not appear again, so
        // the user is sent to the app settings screen instead.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,deniedPermissions)){
            AppUtil.showToast(getApplicationContext(),"权限申请被拒绝，请手动授予权限");
            new AppSettingsDialog.Builder(this).build().show();
        }
        // 无论接受或拒绝都需要校验悬浮窗权限
        initOverlayPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //无论成功否，都先关闭阿里云推送
        PushServiceFactory.getCloudPushService().turnOffPushChannel(new AliPushCommonCallBackExt(getApplicationContext(),"关闭阿里云推送"));
        if(requestCode==PERMISSION_REQUEST_OVERLAY_CODE){
            // On API 23 and later, the permission is rechecked, and the dialog is shown again
            // until it is granted or dismissed.
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1) {
                if(Settings.canDrawOverlays(WelcomeActivity.this)){
                    Log.e(TAG,"已经打开悬浮窗权限");
                    toFlutterActivity();
                } else {
                    showOverlayDialog();
                }
            } else {
                //22版本求取权限的时候
                showOverlayPermissionSDK22();
                toFlutterActivity();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG,"onRequestPermissionsResult");
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // fire; without it, the API 23+ path would never reach the overlay check.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, WelcomeActivity.this);
    }

    /**
     * 关闭, Back or an outside tap go on without the permission; 去设置 continues in onActivityResult.
     */
    private void showOverlayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
        builder.setCancelable(true).setOnCancelListener(dialog->toFlutterActivity()).setNegativeButton("关闭", (dialog,which)->{
            dialog.dismiss();
            toFlutterActivity();
        });
        builder.setMessage("请授予悬浮显示权限,否则将不能及时收到来电提示");
        builder.setTitle("悬浮窗权限");
        builder.setPositiveButton("去设置",(dialog,which)->{
            requestSettingCanDrawOverlays();
            dialog.dismiss();
        }).show();
    }

    private void requestSettingCanDrawOverlays() {
        int sdkInt =Build.VERSION.SDK_INT;
        // From API 26, the intent is sent without package data; from API 23 to 25, a "package:"
        // URI scopes it to this app.
        if(sdkInt>=Build.VERSION_CODES.O){
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),PERMISSION_REQUEST_OVERLAY_CODE);
        } else if(sdkInt>=Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent,PERMISSION_REQUEST_OVERLAY_CODE);
        } else  if (sdkInt>=Build.VERSION_CODES.LOLLIPOP_MR1){
            AppUtil.showToast(getBaseContext(),SDK_22_TIPS);
            toFlutterActivity();
        } else {
            toFlutterActivity();
        }
    }

    private void showOverlayPermissionSDK22(){
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
        builder.setCancelable(true).setNegativeButton("关闭", (dialog,which)->{
            dialog.dismiss();
        });
        builder.setMessage(SDK_22_TIPS);
        builder.setTitle("悬浮窗权限");
        builder.setPositiveButton("确定",(dialog,which)->{
            dialog.dismiss();
        }).show();
    }

    private void toFlutterActivity() {
        // Because the replace intent clears the task, this activity does not stay behind
        // MyFlutterActivity.
        startActivity(MyFlutterActivity.createReplaceIntent(getApplicationContext()));
    }
}
