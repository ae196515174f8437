// Stand-in for the Parse.ly tracker: only what ParselyUtility calls. It logs each page view.
package com.parsely.parselyandroid;

import android.util.Log;

/**
 * The shared Parse.ly tracker.
 */
public final class ParselyTracker {

    private static final ParselyTracker INSTANCE = new ParselyTracker();

    private ParselyTracker() {
    }

    public static ParselyTracker sharedInstance() {
        return INSTANCE;
    }

    public void trackPageview(String url) {
        Log.i("Parsely", "pageview " + url);
    }
}
