// Stand-in for the Firefly subscription service's client (billing and sign-in), which can't be had
// here: only what SubscriptionManager and WinbackUtils call. Nobody is subscribed; only a caller's
// own setSubscribed (a test's) grants access. Requests go to the log.
package com.alravik.firefly;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * The user's subscription state and the sign-in screens of the service.
 */
public final class FireflyClient {

    private static final String TAG = "FireflyClient";

    /** Told each time access changes. */
    public interface AccessListener {
        void onAccessChanged(boolean hasAccess);
    }

    private static boolean subscribed;
    private static boolean lapsed;
    private static AccessListener accessListener;

    private FireflyClient() {
    }

    public static void configure(Context context, String hostname, String uaid, List<Map<String, Object>> modules) {
        Log.i(TAG, "configured for " + hostname + " (" + uaid + "), " + modules.size() + " modules");
    }

    public static void setAccessListener(AccessListener listener) {
        accessListener = listener;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    /** True when a subscription the user had has ended. */
    public static boolean isSubscriptionLapsed() {
        return lapsed;
    }

    /** Records a purchase (true) or its end (false) and tells the listener. */
    public static void setSubscribed(boolean value) {
        lapsed = subscribed && !value;
        subscribed = value;
        if (accessListener != null) {
            accessListener.onAccessChanged(value);
        }
    }

    public static void requestLogin(Activity activity) {
        Log.i(TAG, "login requested from " + activity.getClass().getSimpleName());
    }

    public static void requestCreateAccount(Activity activity) {
        Log.i(TAG, "create account requested from " + activity.getClass().getSimpleName());
    }
}
