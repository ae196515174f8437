// Stand-in for Firebase Crashlytics, which can't be had here: only what CrashContext calls. A
// recorded non-fatal goes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * The shared crash reporter.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal recorded", throwable);
    }
}
