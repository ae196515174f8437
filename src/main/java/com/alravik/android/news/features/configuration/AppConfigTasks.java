package com.alravik.android.news.features.configuration;

import android.content.Context;

import com.alravik.android.ads.CriteoWrapper;
import com.alravik.android.news.di.AppComponent;

import javax.inject.Inject;

/**
 * The work a newly set configuration needs: Criteo is set up with its Criteo part.
 */
public class AppConfigTasks {

    private final CriteoWrapper criteoWrapper;

    @Inject
    public AppConfigTasks(CriteoWrapper criteoWrapper) {
        this.criteoWrapper = criteoWrapper;
    }

    public static void runTasks(Context context, ApplicationConfiguration appConfig, boolean isAppUpdate) {
        AppComponent.from(context).appConfigTasks().run(appConfig);
    }

    private void run(ApplicationConfiguration appConfig) {
        criteoWrapper.setUp(appConfig.getCriteoConfig());
    }
}
