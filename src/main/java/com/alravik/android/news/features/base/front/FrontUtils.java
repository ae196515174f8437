package com.alravik.android.news.features.base.front;

import android.content.Context;

/**
 * Size helpers for front and article layouts.
 */
public final class FrontUtils {

    private FrontUtils() {
    }

    /**
     * Density-independent pixels to pixels on this screen, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
