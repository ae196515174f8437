/*
 * Routing screen that picks where to send the user from the section and module named in its launch
 * intent. onCreate parses the navigation config, resolves currentSection and currentModule, and
 * builds navigationToIntent for either a widget story or a screen matched by the module's
 * navigation type. A free module, or one with the front paywall off, is launched at once and this
 * activity finishes. Otherwise a paywall blocker is shown, and a subscription-access observer
 * launches the stored intent once access turns true. The paywall button callbacks record analytics
 * names and open the subscription, login or account-creation flows.
 */
package com.alravik.android.news.features.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.CrashContext;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.utils.WinbackUtils;
import com.alravik.android.news.features.base.view.PaywallBlockerModal;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.coachespoll.ActivityCoachesPoll;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.sports_scores.ActivityScores;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;
import com.alravik.android.weather.ActivityWeather;

import javax.inject.Inject;

public class FrontAccessActivity extends Hilt_FrontAccessActivity implements PaywallView.InteractionHandler {

    private static final String LOG_TAG = "FrontAccessActivity";
    private static final int SAM_ACTIVITY_REQUEST_CODE = 2;
    @Inject ConfigLoader configLoader;
    /**
     * Parsed navigation tree. It must be set before setSectionAndModule runs, because that method
     * looks sections up in it.
     */
    protected Navigation mainNavStructure;
    protected NavModule currentSection;
    protected NavModule currentModule;
    /**
     * Set only once, in initLiveData. The observer compares each emission against this first
     * value.
     */
    protected boolean hasContentAccess;
    /**
     * Destination built in onCreate. It is launched either right away or later from the access
     * observer, so it must exist before initLiveData runs.
     */
    protected Intent navigationToIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setSectionAndModule, which reads mainNavStructure.
        mainNavStructure = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer());
        AnalyticsUtility.setContent(null, null);
        Intent intent = getIntent();
        String section = intent.getStringExtra(StringTags.SECTION);
        String module = intent.getStringExtra(StringTags.MODULE);

        // Missing or unknown extras fall back to the first section, so currentModule is set before
        // the switch and the paywall check read it.
        setSectionAndModule(section, module);

        // Used when the navigation type matches no case below, or when the crosswords class can't
        // be loaded.
        Class target = ActivityNavigation.class;
        // A widget story skips the switch, so its destination does not depend on the module type.
        // The paywall check below still uses currentModule.
        if (getIntent().hasExtra(StringTags.FROM_WIDGET_STORY)) {
            // Loads the configs before the widget launch intent is built from the incoming intent.
            configLoader.loadAllConfigs();
            navigationToIntent = ActivityStandaloneNews.getWidgetLaunchIntent(this, getIntent());
        } else {
            switch(currentModule.getNavigationType()) {
                case WEATHER:
                    target = ActivityWeather.class;
                    break;
                case SCORES:
                    target = ActivityScores.class;
                    break;
                case COACHESPOLL:
                    target = ActivityCoachesPoll.class;
                    break;
                case PHOTOGALLERY:
                    target = ActivityGallery.class;
                    break;
                case CROSSWORDS:
                    // The crosswords screen is looked up by name at runtime. If it is absent, the
                    // error is recorded and the target stays ActivityNavigation.
                    try {
                        target = Class.forName("com.alravik.android.crosswords.ui.activity.ActivityCrosswords");
                    } catch (ClassNotFoundException e) {
                        CrashContext.recordCrosswordsNonFatalError(e);
                    }
                    break;
                default:
                    break;
            }

            navigationToIntent = new Intent(this, target);
            // Copies every incoming extra, including section and module, so the destination sees
            // the same request.
            navigationToIntent.putExtras(getIntent());
            // If the target is already in the task, the activities above it are cleared.
            navigationToIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // If current module is paywalled, display the paywallView and register for further
        // paywall related callbacks; otherwise just display the content
        if (!currentModule.isFree() && Utils.isFrontPaywallEnabled(this)) {
            // This activity stays open behind the blocker and does not finish until access is
            // granted.
            setContentView(getPaywallBlocker(this));
            initLiveData();
        } else {
            // Finishing right after the launch keeps this routing screen out of the back stack.
            startActivity(navigationToIntent);
            finish();
        }
    }

    /**
     * Must run only after navigationToIntent is set, since the observer launches it. Observing
     * with this activity as lifecycle owner ties the callbacks to its lifecycle.
     */
    private void initLiveData() {
        // Initialize the "hasContentAccess" variable
        hasContentAccess = SubscriptionManager.hasAccess(this);

        // register observer
        SubscriptionManager.getHasAccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean hasAccess) {
                // hasAccess is unboxed for the comparison, so a null emission would throw
                // NullPointerException. Example: if the first value is false, an emission of false
                // does nothing and true launches the destination and finishes. If the first value
                // is true, no emission ever launches anything.
                if (hasContentAccess != hasAccess) {
                    // when the access flag changes to true redisplay the news activity
                    if (hasAccess) {
                        startActivity(navigationToIntent);
                        finish();
                    }
                }
            }
        });
    }

    private PaywallBlockerModal getPaywallBlocker(Context context) {
        PaywallBlockerModal paywall = new PaywallBlockerModal(this);
        paywall.setInteractionHandler(this);

        // Fixed flag values go to the mapper: auto-renewing true, in grace period false, paid user
        // true.
        boolean isAutoRenewing = true;
        boolean isInGracePeriod = false;
        boolean isPaidUser = true;

        PaywallBlockerModal.ViewModel model =
                PaywallBlockerModal.ViewModel.Mapper.map(ApplicationConfiguration.getAppConfig(this).getFireFlyConfig(),
                                                         isAutoRenewing,
                                                         isInGracePeriod,
                                                         isPaidUser,
                                                         this);

        paywall.setData(model);

        return paywall;
    }

    /**
     * Uses the named module inside the section when one exists, else the section itself. A missing
     * or unknown section stands for the first section, which the section front then shows.
     */
    public void setSectionAndModule(String sectionName, String moduleName) {
        currentSection = mainNavStructure.getModuleByName(sectionName);
        if (currentSection == null) {
            // If the module list is empty, get(0) throws IndexOutOfBoundsException.
            currentSection = mainNavStructure.getModules().get(0);
        }

        // Example: with section "sports" and a module "scores" found inside it, currentModule is
        // that child. With an unknown module name, currentModule is the sports section itself.
        if (currentSection != null && currentSection.getModuleByName(moduleName) != null) {
            currentModule = currentSection.getModuleByName(moduleName);
        } else {
            currentModule = currentSection;
        }
    }

    @Override
    public void onSubscribeClicked(String subscriptionTier, boolean maxMeterWasHit, String screenName, String roadblock, String entryPoint) {
        // screenName and roadblock must be non-null, since isEmpty is called on them. An empty
        // string skips that analytics update.
        if (!screenName.isEmpty()) {
            AnalyticsUtility.setScreenName(screenName);
        }
        if (!roadblock.isEmpty()) {
            AnalyticsUtility.setRoadblockName(roadblock);
        }
        // The entry point is adjusted by WinbackUtils before the subscription preview opens.
        ActivitySubscriptionSelection.showPreview(this, WinbackUtils.winbackAdjustedEntryPoint(this, entryPoint));
    }

    @Override
    public void onSignInClicked(String subscriptionTier, String screenName) {
        // Same screen-name rule as onSubscribeClicked. Login is launched whether or not a name was
        // recorded.
        if (!screenName.isEmpty()) {
            AnalyticsUtility.setScreenName(screenName);
        }
        SubscriptionManager.launchLogin(this);
    }

    @Override
    public void onCreateAccountClicked(String subscriptionTier, String roadblock, String screenName) {
        // Only the screen name is recorded before account creation is launched.
        if (!screenName.isEmpty()) {
            AnalyticsUtility.setScreenName(screenName);
        }
        SubscriptionManager.launchCreateAccount(this);
    }
}
