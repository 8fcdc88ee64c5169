// Stand-in for JPush's JPushInterface: no push server is reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
