/*
 * Builds the blocker's views in code as a vertical stack of a title and three buttons, each with a
 * resource id, and wires every button to the inherited interaction handler. Mapper turns the
 * Firefly config and the user's subscription state into a ViewModel, and setData shows its texts
 * and keeps it for the click listeners. Both setData and setInteractionHandler must run before any
 * tap, because the listeners read the model and the handler only when clicked.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.impl.FireflyConfigImpl;
import com.alravik.android.news.R;

import java.util.Locale;

/**
 * Blocks a premium section: the Firefly config's title and three buttons, subscribe, sign in and
 * create account, each reported to the interaction handler.
 */
public class PaywallBlockerModal extends PaywallView {

    /**
     * Fixed names passed to the handler with each tap; they tell which screen, roadblock and entry
     * point the tap came from.
     */
    static final String SCREEN_NAME = "paywall_blocker";
    static final String ROADBLOCK = "premium_blocker";
    static final String ENTRY_POINT = "paywall_blocker";

    private final TextView title;
    private final Button subscribe;
    private final Button signIn;
    private final Button createAccount;
    private ViewModel model;

    public PaywallBlockerModal(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = add(new TextView(context), R.id.paywall_blocker_title);
        subscribe = add(new Button(context), R.id.paywall_blocker_subscribe);
        signIn = add(new Button(context), R.id.paywall_blocker_sign_in);
        createAccount = add(new Button(context), R.id.paywall_blocker_create_account);
        subscribe.setOnClickListener(v -> interactionHandler.onSubscribeClicked(
                model.subscriptionTier, false, SCREEN_NAME, ROADBLOCK, ENTRY_POINT));
        signIn.setOnClickListener(v -> interactionHandler.onSignInClicked(model.subscriptionTier, SCREEN_NAME));
        createAccount.setOnClickListener(v -> interactionHandler.onCreateAccountClicked(
                model.subscriptionTier, ROADBLOCK, SCREEN_NAME));
    }

    /**
     * Gives the view its id and appends it to the vertical stack, so the order of the add calls is
     * the order on screen.
     */
    private <T extends TextView> T add(T view, int id) {
        view.setId(id);
        addView(view);
        return view;
    }

    public void setData(ViewModel model) {
        this.model = model;
        title.setText(model.title);
        subscribe.setText(model.subscribeText);
        signIn.setText(model.signInText);
        createAccount.setText(model.createAccountText);
    }

    /**
     * The blocker's texts and the subscription tier its buttons report.
     */
    public static class ViewModel {
        final String title;
        final String subscribeText;
        final String signInText;
        final String createAccountText;
        final String subscriptionTier;

        /**
         * The constructor is package-private, so outside this package a ViewModel can only come
         * from Mapper.map.
         */
        ViewModel(String title, String subscribeText, String signInText, String createAccountText, String subscriptionTier) {
            this.title = title;
            this.subscribeText = subscribeText;
            this.signInText = signInText;
            this.createAccountText = createAccountText;
            this.subscriptionTier = subscriptionTier;
        }

        public static class Mapper {

            /**
             * Texts from the Firefly config; a paid user who neither renews nor is in the grace
             * period is offered to resubscribe.
             */
            public static ViewModel map(FireflyConfig fireflyConfig, boolean isAutoRenewing, boolean isInGracePeriod,
                                        boolean isPaidUser, Context context) {
                FireflyConfigImpl config = (FireflyConfigImpl) fireflyConfig;
                // A user counts as lapsing only when paid, with auto-renew off and outside the
                // grace period. That user gets the resubscribe text; the same user in the grace
                // period, or any unpaid user, gets the subscribe text.
                boolean lapsing = isPaidUser && !isAutoRenewing && !isInGracePeriod;
                // The tier is the paywall type's enum name lowercased with Locale.US, so the
                // result does not change with the device's language.
                return new ViewModel(config.getPremiumPaywallTextTitleAppended(),
                        context.getString(lapsing ? R.string.paywall_blocker_resubscribe : R.string.paywall_blocker_subscribe),
                        config.getRegisterRequiredSignIn(),
                        config.getRegisterRequiredSignUp(),
                        config.getPaywallType().name().toLowerCase(Locale.US));
            }
        }
    }
}
