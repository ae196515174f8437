package com.alravik.android.news.features.base.utils;

import android.os.Build;
import android.text.Spanned;

/**
 * android.text.Html with the flags honoured on API 24 and up; older versions ignore them.
 */
public class Html {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(source, flags);
        }
        return android.text.Html.fromHtml(source);
    }
}
