/*
 * Reports the outcome of one push-service request through showDebugToast, so it is always logged
 * and only toasted in debug mode. The caller's action text is followed by a success suffix, or by
 * a failure suffix with the error code and reason.
 */
package cn.seltatra.smart.community.push;

import android.content.Context;

import cn.seltatra.smart.community.util.AppUtil;

import com.alibaba.sdk.android.push.CommonCallback;

public class AliPushCommonCallBackExt implements CommonCallback {

    private static final String TAG = "AliPushCallBack";

    private final Context context;
    private final String action;

    public AliPushCommonCallBackExt(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onSuccess(String response) {
        // The response value is not used.
        AppUtil.showDebugToast(context, action + "成功", TAG);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        AppUtil.showDebugToast(context, String.format(action + "失败,错误代码:%s,错误原因:%s", errorCode, errorMessage), TAG);
    }
}
