package com.alravik.android.news.features.base.view;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.alravik.android.news.R;

/**
 * Lets the reader hide an ad: a long press on the ad's view asks to confirm, then hides it.
 */
public class HideAdDialogView {

    /**
     * placement names the ad slot in the log. With collapse the view is gone; otherwise it is
     * invisible and keeps its space.
     */
    public static void configure(final View adView, final String placement, final boolean collapse) {
        adView.setOnLongClickListener(v -> {
            new AlertDialog.Builder(v.getContext())
                    .setTitle(R.string.gallery_hide_ad_title)
                    .setPositiveButton(R.string.gallery_hide_ad_confirm, (dialog, which) -> {
                        Log.i("HideAd", "ad hidden at " + placement);
                        adView.setVisibility(collapse ? View.GONE : View.INVISIBLE);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        });
    }
}
