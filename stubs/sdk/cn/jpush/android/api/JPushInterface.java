/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface). The real SDK is not served here and
 * needs Jiguang's push service. This one only records the alias the app sets for the device, in the
 * static field alias (null after deleteAlias), which tests can read.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
