package com.alravik.android.content.news.articles;

import android.content.Context;

import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.utils.NavigationTransformer;

/**
 * Holds the app's navigation: the one the config loader set, else the saved or raw nav config.
 */
public class NewsContent {

    /**
     * The nav config's file in filesDir, written by the config loader.
     */
    public static final String NAV_FILE_NAME = "/navconfig.js";

    public static boolean isConfigLoaded = false;

    private static Navigation navigation;

    public static Navigation getNavigation(Context context, int rawRes, NavigationTransformer transformer) {
        if (navigation == null) {
            navigation = transformer.transform(ContentRetriever.getUntyped(context, NAV_FILE_NAME, rawRes));
        }
        return navigation;
    }

    public static void setNavigation(Navigation inNavigation) {
        navigation = inNavigation;
        isConfigLoaded = true;
    }
}
