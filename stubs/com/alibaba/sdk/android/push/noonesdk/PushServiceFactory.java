// Stand-in for Alibaba Cloud push's PushServiceFactory.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService cloudPushService = new CloudPushService(false);

    public static void init(Context context) {
        // The context is ignored here and init only marks the service as initialized, whereas the
        // real factory sets up the push SDK with it.
        cloudPushService = new CloudPushService(true);
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }
}
