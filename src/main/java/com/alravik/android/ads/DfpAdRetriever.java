package com.alravik.android.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.configuration.entities.CriteoConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests one Ad Manager banner for the ad unit AdConfiguration.getAdUnitId() + "/" + position,
 * with the ad params and the cst as targeting and the category exclusions. A banner that fails
 * to load asks the interaction listener to collapse its slot. The Criteo config is taken as
 * callers pass it: Criteo itself is set up app-wide by CriteoWrapper.
 */
public class DfpAdRetriever {

    private static final String TAG = "DfpAdRetriever";
    private static final String CST_KEY = "cst";

    private final AdConfiguration adConfiguration;
    private final String position;
    private final String cst;
    private final AdParams adParams;
    private final String contentUrl;
    private final AdUtility.AdInteractionListener adInteractionListener;
    private final String screenName;
    private final AdManagerAdView adView;
    private List<String> categoryExclusions = new ArrayList<>();

    /**
     * contentUrl may be null, in which case the request carries none.
     */
    public DfpAdRetriever(Activity activity, AdConfiguration adConfiguration, String position, String cst, AdParams adParams, String contentUrl, AdUtility.AdInteractionListener adInteractionListener, String screenName, CriteoConfig criteoConfig) {
        this.adConfiguration = adConfiguration;
        this.position = position;
        this.cst = cst;
        this.adParams = adParams;
        this.contentUrl = contentUrl;
        this.adInteractionListener = adInteractionListener;
        this.screenName = screenName;
        adView = new AdManagerAdView(activity);
    }

    public void setCategoryExclusions(List<String> categoryExclusions) {
        this.categoryExclusions = categoryExclusions;
    }

    /**
     * Starts the request and returns the banner view, laid out centred with wrapped size. Returns
     * null when ads are disabled in the ad configuration.
     */
    public View getAd() {
        if (!adConfiguration.isEnabled()) {
            return null;
        }
        String adUnit = adConfiguration.getAdUnitId() + "/" + position;
        adView.setAdUnitId(adUnit);
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, screenName + ": no ad for " + adUnit + " (" + errorCode + ")");
                adView.setVisibility(View.GONE);
                // The retriever does not know its page; -1 lets the listener use its own.
                adInteractionListener.collapseAd(-1);
            }
        });

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        for (Map.Entry<String, String> param : adParams.getParams().entrySet()) {
            builder.addCustomTargeting(param.getKey(), param.getValue());
        }
        if (cst != null) {
            builder.addCustomTargeting(CST_KEY, cst);
        }
        for (String exclusion : categoryExclusions) {
            builder.addCategoryExclusion(exclusion);
        }
        if (contentUrl != null) {
            builder.setContentUrl(contentUrl);
        }
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Log.d(TAG, screenName + ": requesting " + adUnit);
        adView.loadAd(builder.build());
        return adView;
    }

    /**
     * Drops the pending request and releases the banner.
     */
    public void cancelAdRequest() {
        adView.destroy();
    }

    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
    }
}
