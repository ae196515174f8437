// Stand-in for Google Ad Manager's AdManagerAdView: only what DfpAdRetriever calls. It never
// fills an ad: loadAd only records the request.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * An empty banner view that keeps the last request until it is destroyed.
 */
public class AdManagerAdView extends FrameLayout {

    private String adUnitId;
    private AdSize[] adSizes;
    private AdListener adListener;
    private AdManagerAdRequest request;
    private boolean paused = false;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        this.request = request;
    }

    /**
     * The request being served, or null once destroyed.
     */
    public AdManagerAdRequest getRequest() {
        return request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        request = null;
    }
}
