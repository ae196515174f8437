package com.alravik.android.euclid_repository.tracking.usertracking;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records which content the reader viewed on this device, kept for the life of the process.
 */
public class RealmDb {

    private static final Set<String> viewedContentIds = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void trackViewedContent(String id) {
        viewedContentIds.add(id);
        Log.d("RealmDb", "viewed " + id);
    }
}
