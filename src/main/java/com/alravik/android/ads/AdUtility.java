package com.alravik.android.ads;

/**
 * Shared ad types.
 */
public final class AdUtility {

    private AdUtility() {
    }

    /**
     * Told when an ad slot has nothing to show and should be collapsed.
     */
    public interface AdInteractionListener {
        void collapseAd(int adPosition);
    }
}
