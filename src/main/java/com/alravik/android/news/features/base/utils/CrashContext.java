package com.alravik.android.news.features.base.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Non-fatal errors reported to crash reporting.
 */
public class CrashContext {

    /**
     * Records that the crosswords feature could not be opened.
     */
    public static void recordCrosswordsNonFatalError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
