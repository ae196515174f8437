package com.alravik.android.news.features.base.utils;

import android.content.Context;

import com.alravik.android.configuration.impl.FireflyConfigImpl;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.firefly.FireflyClient;

/**
 * Entry points for users whose subscription has ended.
 */
public class WinbackUtils {

    static final String WINBACK_SUFFIX = "_winback";

    /**
     * The entry point marked as a winback when the Firefly config enables winback prompts and the
     * user's subscription has lapsed; else the entry point unchanged.
     */
    public static String winbackAdjustedEntryPoint(Context context, String entryPoint) {
        FireflyConfigImpl config = (FireflyConfigImpl) ApplicationConfiguration.getAppConfig(context).getFireFlyConfig();
        if (config.getWinbackPromptsEnabled() && FireflyClient.isSubscriptionLapsed()) {
            return entryPoint + WINBACK_SUFFIX;
        }
        return entryPoint;
    }
}
