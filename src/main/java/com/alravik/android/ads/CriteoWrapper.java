package com.alravik.android.ads;

import android.content.Context;

import com.alravik.android.configuration.entities.CriteoConfig;
import com.criteo.publisher.Criteo;

/**
 * Starts the Criteo SDK once for the app, when the Criteo config enables it.
 */
public class CriteoWrapper {

    private final Context appContext;
    private boolean setUp = false;

    public CriteoWrapper(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Does nothing when already set up, or when the config is missing or disabled.
     */
    public void setUp(CriteoConfig config) {
        if (setUp || config == null || !config.isEnabled()) {
            return;
        }
        Criteo.init(appContext, config.getPublisherId(), config.getAdUnitId());
        setUp = true;
    }

    public boolean isSetUp() {
        return setUp;
    }
}
