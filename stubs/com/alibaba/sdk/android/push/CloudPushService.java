// Stand-in for Alibaba Cloud push's CloudPushService: no push server is reached; register answers
// with a device id made here, or fails when PushServiceFactory.init was not called.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private final boolean initialized;

    public CloudPushService(boolean initialized) {
        this.initialized = initialized;
    }

    public void register(Context context, CommonCallback callback) {
        if (initialized) {
            callback.onSuccess(UUID.randomUUID().toString());
        } else {
            callback.onFailed("NOT_INITIALIZED", "PushServiceFactory.init was not called");
        }
    }

    public void turnOnPushChannel(CommonCallback callback) {
        callback.onSuccess(null);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        callback.onSuccess(null);
    }
}
