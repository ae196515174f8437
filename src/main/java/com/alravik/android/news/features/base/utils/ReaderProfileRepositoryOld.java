package com.alravik.android.news.features.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alravik.android.content.news.articles.entities.AssetGallery;

/**
 * Counts, on the device, how many views the reader made in each section.
 */
public class ReaderProfileRepositoryOld {

    public static final String PREFS_NAME = "reader_sections_profile";

    /**
     * Adds one view to the gallery's section. A gallery without a section counts nowhere.
     */
    public static void updateSectionsProfile(AssetGallery gallery, Context context) {
        String section = gallery.getSection();
        if (section == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(section, prefs.getInt(section, 0) + 1).apply();
    }
}
