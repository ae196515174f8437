package com.alravik.android.subscriptions;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.impl.FireflyConfigImpl;
import com.alravik.firefly.FireflyClient;

import java.util.List;
import java.util.Map;

/**
 * The user's access to paid content and the sign-in screens, over the Firefly subscription
 * service's client.
 */
public class SubscriptionManager {

    private static final MutableLiveData<Boolean> hasAccessLiveData = new MutableLiveData<>(FireflyClient.isSubscribed());

    static {
        // The client may report from any thread.
        FireflyClient.setAccessListener(hasAccessLiveData::postValue);
    }

    /**
     * Configures the client with the Firefly config's host and id and the atoms' modules.
     */
    public static void configure(Context context, FireflyConfig fireflyConfig, List<Map<String, Object>> atoms) {
        FireflyConfigImpl config = (FireflyConfigImpl) fireflyConfig;
        FireflyClient.configure(context, config.getHostname(), config.getUAID(), atoms);
    }

    public static boolean hasAccess(Context context) {
        return FireflyClient.isSubscribed();
    }

    /**
     * Emits the access flag each time it changes.
     */
    public static LiveData<Boolean> getHasAccessLiveData() {
        return hasAccessLiveData;
    }

    public static void launchLogin(Activity activity) {
        FireflyClient.requestLogin(activity);
    }

    public static void launchCreateAccount(Activity activity) {
        FireflyClient.requestCreateAccount(activity);
    }
}
