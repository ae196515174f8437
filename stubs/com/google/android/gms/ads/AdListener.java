// Stand-in for Google Mobile Ads' AdListener: only what DfpAdRetriever overrides.
package com.google.android.gms.ads;

/**
 * Told about the outcome of a banner request.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
