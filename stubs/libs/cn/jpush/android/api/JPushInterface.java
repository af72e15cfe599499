// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, native push service, not on Maven Central):
// JPushInterface. No push service can be reached here: init() registers this app locally and its
// registration id is a stable name-based UUID of the package name ("" before init). The action and
// extra names are the SDK's, so the app's own receiver handles intents as the SDK sends them.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static String registeredPackage;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        registeredPackage = context.getPackageName();
    }

    public static String getRegistrationID(Context context) {
        if (!context.getPackageName().equals(registeredPackage)) {
            return "";
        }
        return UUID.nameUUIDFromBytes(registeredPackage.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
