package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the paywall views: holds the handler their buttons report to.
 */
public abstract class PaywallView extends LinearLayout {

    /**
     * Told of the paywall's subscribe, sign-in and create-account taps.
     */
    public interface InteractionHandler {
        void onSubscribeClicked(String subscriptionTier, boolean maxMeterWasHit, String screenName, String roadblock, String entryPoint);

        void onSignInClicked(String subscriptionTier, String screenName);

        void onCreateAccountClicked(String subscriptionTier, String roadblock, String screenName);
    }

    protected InteractionHandler interactionHandler;

    public PaywallView(Context context) {
        super(context);
    }

    public void setInteractionHandler(InteractionHandler interactionHandler) {
        this.interactionHandler = interactionHandler;
    }
}
