/*
 * Drives FrontAccessActivity, the access gate that widget and section intents pass through. Before
 * each test the raw dynamic config is loaded and given blocker texts, then installed as the app
 * config. Each test starts the activity with section, module or widget-story extras and reads the
 * activity it starts next. Free sections, subscribers and modules are forwarded. A paid section
 * shows a blocker whose buttons open offers or log sign-in requests until access is granted.
 * Subscription state is static in FireflyClient, so tearDown resets it for the following test.
 */
package com.alravik.android.news.features.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.R;
import com.alravik.android.news.di.AppComponent;
import com.alravik.android.news.features.coachespoll.ActivityCoachesPoll;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.ApplicationConfigurationImpl;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.sports_scores.ActivityScores;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.StringTags;
import com.alravik.android.weather.ActivityWeather;
import com.alravik.firefly.FireflyClient;

import java.net.InetAddress;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** FrontAccessActivity as Android starts it; raw nav config: sports is paid, its modules free. */
@RunWith(RobolectricTestRunner.class)
public class FrontAccessActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void paywallOnWithTexts() throws Exception {
        // The untyped map is edited before transform, so the blocker texts asserted later come
        // from this map. The cast assumes "firefly" is a nested map.
        Map<String, Object> map = ContentRetriever.getUntyped(app, null, R.raw.dynamic_config);
        Map<String, Object> firefly = (Map<String, Object>) map.get("firefly");
        firefly.put("premiumPaywallTextTitle", "Go premium");
        firefly.put("registerRequiredSignIn", "Log in");
        ApplicationConfiguration.setAppConfig(app, new ApplicationConfigurationImpl().transform(map));
    }

    @After
    public void unsubscribe() {
        FireflyClient.setSubscribed(false); // twice: no access and nothing lapsed
        FireflyClient.setSubscribed(false);
        // Idling lets access changes posted to the main looper settle before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FrontAccessActivity start(String section, String module) {
        return start(new Intent().putExtra(StringTags.SECTION, section).putExtra(StringTags.MODULE, module));
    }

    private static FrontAccessActivity start(Intent intent) {
        // setup drives the activity through create, start and resume, so any forwarding has
        // already happened when it returns.
        return Robolectric.buildActivity(FrontAccessActivity.class, intent).setup().get();
    }

    private static String next(FrontAccessActivity activity) {
        // Each call removes one queued intent, and if nothing was started it throws a
        // NullPointerException instead of returning null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String logs(String tag) {
        // The whole list of entries becomes one string, so callers test substrings or patterns
        // across all entries.
        return ShadowLog.getLogsForTag(tag).toString();
    }

    private static String text(FrontAccessActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void freeSectionOrSubscriberForwardsToSectionFrontWithSameExtras() {
        FrontAccessActivity activity = start("news", "top");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNavigation.class.getName(), next.getComponent().getClassName());
        assertEquals("news", next.getStringExtra(StringTags.SECTION));
        assertEquals("top", next.getStringExtra(StringTags.MODULE));
        // CLEAR_TOP is set on the forwarded intent, and the gate finishes itself after forwarding.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        // An unknown section stands for the first, free one.
        assertEquals(ActivityNavigation.class.getName(), next(start("obituaries", null)));
        // A subscriber passes a paid section's blocker.
        FireflyClient.setSubscribed(true);
        // The same paid section that shows a blocker when unsubscribed is forwarded once
        // subscribed.
        assertEquals(ActivityNavigation.class.getName(), next(start("sports", null)));
    }

    @Test
    public void modulesRouteToTheirScreensAndMissingCrosswordsIsRecorded() {
        // Each module opens its own screen even under the paid section sports.
        assertEquals(ActivityWeather.class.getName(), next(start("sports", "weather")));
        assertEquals(ActivityScores.class.getName(), next(start("sports", "scores")));
        assertEquals(ActivityCoachesPoll.class.getName(), next(start("sports", "coachespoll")));
        assertEquals(ActivityGallery.class.getName(), next(start("sports", "photos")));
        // The crosswords screen class cannot be loaded, so the gate falls back to the section
        // front and records the ClassNotFoundException as the first entry under the Crashlytics
        // tag.
        assertEquals(ActivityNavigation.class.getName(), next(start("sports", "crosswords")));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable instanceof ClassNotFoundException);
    }

    @Test
    public void widgetStoryLoadsAllConfigsAndOpensTheStory() throws Exception {
        // Only this test needs a server, so it is created here and shut down at the end of the
        // test.
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 8089);
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true); // 404 for all
        Article story = new Article();
        story.setId("story-7");
        // A widget story goes to the standalone story screen, even for a section that would
        // otherwise be gated.
        Intent next = shadowOf(start(new Intent().putExtra(StringTags.FROM_WIDGET_STORY, true)
                .putExtra(StringTags.STORY, story).putExtra(StringTags.SECTION, "news"))).getNextStartedActivity();
        assertEquals(ActivityStandaloneNews.class.getName(), next.getComponent().getClassName());
        assertEquals("story-7", ((Article) next.getSerializableExtra(StringTags.STORY)).getId());
        // Four configs asked for; waits for their raw fallbacks, so no load outlives the test.
        for (int i = 0; i < 100 && !BuildersKt.<Boolean>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                FlowKt.first(AppComponent.from(app).configLoader().getConfigsLoadedFlow(), cont)); i++) {
            Thread.sleep(50);
        }
        // One request per config, which also shows that no config was fetched twice.
        assertEquals(4, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void paidSectionShowsBlockerWhoseButtonsWorkUntilAccessIsGranted() {
        // Unsubscribed on a paid section: the blocker appears with the texts injected in the map.
        FrontAccessActivity activity = start("sports", null);
        assertEquals("Go premium", text(activity, R.id.paywall_blocker_title));
        assertEquals("Log in", text(activity, R.id.paywall_blocker_sign_in));
        assertFalse(SubscriptionManager.hasAccess(activity));

        // Subscribe opens the offers screen with entry point paywall_blocker and logs a
        // screen_name event and a roadblock event.
        activity.findViewById(R.id.paywall_blocker_subscribe).performClick();
        assertEquals("paywall_blocker", offerEntryPoint(activity));
        assertTrue(logs("Analytics").contains("event=screen_name, screenName=paywall_blocker}"));
        assertTrue(logs("Analytics").contains("event=roadblock, roadblockName=premium_blocker}"));
        activity.findViewById(R.id.paywall_blocker_sign_in).performClick();
        activity.findViewById(R.id.paywall_blocker_create_account).performClick();
        // (?s) lets the dot cross entry boundaries, so this checks that the login request comes
        // before the create-account request.
        assertTrue(logs("FireflyClient").matches("(?s).*login requested.*create account requested.*"));
        // Empty names left alone.
        ShadowLog.clear();
        // Logs are cleared first, so only this call's events count. With empty screen and
        // roadblock names no analytics event is logged, and the given entry point "front" passes
        // through.
        activity.onSubscribeClicked("metered", false, "", "", "front");
        assertEquals("front", offerEntryPoint(activity));
        assertFalse(logs("Analytics").contains("event=screen_name") || logs("Analytics").contains("event=roadblock"));
        // Without access the blocker stays open after the offer is shown.
        assertFalse(activity.isFinishing());

        FireflyClient.setSubscribed(true);
        // The access LiveData is observed on the main looper, so idling is needed before the gate
        // can forward and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, SubscriptionManager.getHasAccessLiveData().getValue());
        assertEquals(ActivityNavigation.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        // A lapsed subscriber is offered the winback entry point.
        FireflyClient.setSubscribed(false);
        // After access lapses, the same call switches the entry point to front_winback.
        activity.onSubscribeClicked("metered", false, "", "", "front");
        assertEquals("front_winback", offerEntryPoint(activity));
    }

    private static String offerEntryPoint(FrontAccessActivity activity) {
        // This consumes the next started intent, so each call must follow exactly one offer
        // launch.
        Intent offers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySubscriptionSelection.class.getName(), offers.getComponent().getClassName());
        return offers.getStringExtra(ActivitySubscriptionSelection.EXTRA_ENTRY_POINT);
    }
}
