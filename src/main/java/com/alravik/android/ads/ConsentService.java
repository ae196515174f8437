package com.alravik.android.ads;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the reader's privacy consent as a consent tool stores it.
 */
public final class ConsentService {

    /**
     * The IAB key under which the US privacy (CCPA) string is kept in the default preferences.
     */
    public static final String US_PRIVACY_KEY = "IABUSPrivacy_String";

    private ConsentService() {
    }

    /**
     * The stored US privacy string, or null when none is stored.
     */
    public static String getPrivacyString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(US_PRIVACY_KEY, null);
    }
}
