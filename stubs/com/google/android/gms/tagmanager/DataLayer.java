// Stand-in for Google Tag Manager's data layer, which can't be had here: only what
// AnalyticsUtility calls. Each pushed event goes to the log.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.Map;

/**
 * The shared data layer that analytics events are pushed to.
 */
public final class DataLayer {

    private static final DataLayer INSTANCE = new DataLayer();

    private DataLayer() {
    }

    public static DataLayer getInstance() {
        return INSTANCE;
    }

    public void push(Map<String, Object> event) {
        Log.i("Analytics", String.valueOf(event));
    }
}
