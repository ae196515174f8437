package com.alravik.android.news.features.subscriptions;

import android.content.Context;

import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration;
import com.alravik.android.subscriptions.SubscriptionManager;

/**
 * Sets up subscriptions once the app config and the atoms are loaded.
 */
public class SubscriptionUtility {

    /**
     * Hands the paywall (Firefly) config and the atoms' modules to SubscriptionManager.
     */
    public static void initialize(Context context, ApplicationConfiguration applicationConfiguration, AtomsConfiguration atomsConfiguration) {
        SubscriptionManager.configure(context, applicationConfiguration.getFireFlyConfig(), atomsConfiguration.getModules());
    }
}
