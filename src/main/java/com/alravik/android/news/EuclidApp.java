package com.alravik.android.news;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.work.Configuration;

import com.alravik.android.news.di.AppComponent;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.receiver.PushIntentReceiver;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The app's Application: creates the component, registers the push receiver and notes an app
 * update.
 */
public class EuclidApp extends Application implements GeneratedComponentManager<AppComponent>, Configuration.Provider {

    private static final String PREFS_NAME = "euclid_app";
    private static final String LAST_VERSION_KEY = "last_version_code";

    private AppComponent component;

    /**
     * The receiver registered for the app's push action; subclasses hand their own.
     */
    protected Class<? extends BroadcastReceiver> getIntentReceiver() {
        return PushIntentReceiver.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checkAppUpdate();
        component = new AppComponent(this);
        registerPushReceiver();
    }

    @Override
    public AppComponent generatedComponent() {
        return component;
    }

    /**
     * WorkManager (the widget's updates) initialises on demand with the default configuration.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Sets ApplicationConfiguration.isAppUpdate when the installed version differs from the one
     * recorded at the last start, then records the installed one.
     */
    private void checkAppUpdate() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long installed;
        try {
            installed = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        long recorded = prefs.getLong(LAST_VERSION_KEY, installed);
        if (recorded != installed) {
            ApplicationConfiguration.isAppUpdate = true;
        }
        prefs.edit().putLong(LAST_VERSION_KEY, installed).apply();
    }

    private void registerPushReceiver() {
        BroadcastReceiver receiver;
        try {
            receiver = getIntentReceiver().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the push receiver", e);
        }
        IntentFilter filter = new IntentFilter(PushIntentReceiver.ACTION_PUSH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
