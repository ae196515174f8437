/*
 * Checks the startup work the rest of the app relies on. App creation must build the component and
 * the networking service, register the push receiver and set the update flag from the recorded
 * version code. Launching the splash screen with no server must load the raw configs and open the
 * section front. Each push broadcast must post its own notification that reopens the app. Each
 * screen and the article view must have their injected fields set, and deep links must route by
 * section. Injected fields are read by reflection through the class hierarchy with the field
 * helper.
 */
package com.galvovel.savannahmorningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.di.AppComponent;
import com.alravik.android.news.features.article.view.ArticleView;
import com.alravik.android.news.features.base.ActivityShare;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.deeplinks.ActivityDeepLink;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.widget.FrontAccessActivity;
import com.alravik.android.news.receiver.PushIntentReceiver;
import com.alravik.android.utils.StringTags;
import com.galvovel.savannahmorningnews.ui.activity.LocalActivity;
import com.galvovel.savannahmorningnews.ui.activity.LocalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

/**
 * The jobs every other one rests on: app start, launch, push and the injection of each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The cast holds only while the tests run with LocalApplication as the application class.
     */
    private final LocalApplication app = ApplicationProvider.getApplicationContext();

    @Test
    public void appStartSetsUpComponentNetworkingPushAndUpdateFlag() {
        assertNotNull(AppComponent.from(app));
        assertNotNull(ContentRetriever.INSTANCE.getGeneralService());
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // The fully qualified name picks the local receiver class, while the action constant
            // comes from the imported library receiver.
            registered |= wrapper.getBroadcastReceiver().getClass() == com.galvovel.savannahmorningnews.receiver.PushIntentReceiver.class
                    && wrapper.getIntentFilter().hasAction(PushIntentReceiver.ACTION_PUSH);
        }
        assertTrue(registered);

        // Same version as recorded: no update. Another recorded version: an update.
        ApplicationConfiguration.isAppUpdate = false;
        app.onCreate();
        assertEquals(false, ApplicationConfiguration.isAppUpdate);
        // commit writes synchronously, so the second onCreate reads version code 0, which differs
        // from the running one and sets the flag.
        app.getSharedPreferences("euclid_app", Context.MODE_PRIVATE).edit().putLong("last_version_code", 0).commit();
        app.onCreate();
        assertEquals(true, ApplicationConfiguration.isAppUpdate);
        // Cleared again so later tests start with no update.
        ApplicationConfiguration.isAppUpdate = false;
    }

    @Test
    public void launchWithoutServerLoadsRawConfigsAndOpensSectionFront() throws Exception {
        ConfigLoader loader = AppComponent.from(app).configLoader();
        Activity splash = Robolectric.buildActivity(LocalActivity.class).setup().get();
        Intent next = null;
        // The loop waits at most 300 rounds of 20 ms, idling the looper before each poll so the
        // splash can post its navigation.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(ActivityNavigation.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first value of the configs-loaded flow must be true once the raw fallbacks are in.
        assertTrue(kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> kotlinx.coroutines.flow.FlowKt.first(loader.getConfigsLoadedFlow(), cont)));
        assertTrue(ApplicationConfiguration.isConfigLoaded());
    }

    @Test
    public void eachPushPostsItsOwnNotificationWithAlertThatOpensTheApp() {
        app.sendBroadcast(new Intent(PushIntentReceiver.ACTION_PUSH).putExtra("alert", "Storm warning"));
        // Alerts 1 to 49 follow the first, so 50 broadcasts in all.
        for (int i = 1; i < 50; i++) {
            app.sendBroadcast(new Intent(PushIntentReceiver.ACTION_PUSH).putExtra("alert", "Alert " + i));
        }
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fifty notifications means no later push replaced an earlier one.
        assertEquals(50, shadowOf(manager).getAllNotifications().size());
        // get throws if no notification shows the first alert.
        Notification notification = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "Storm warning".equals(shadowOf(n).getContentText())).findFirst().get();
        // The notification's PendingIntent must open the launcher activity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LocalActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void everyScreenGetsItsFieldsFromTheComponent() throws Exception {
        ConfigLoader loader = AppComponent.from(app).configLoader();
        Article story = new Article();
        story.setId("story-1");
        // targets and fields are paired by index: fields[i] lists the names that must be set on
        // targets[i].
        Object[] targets = {
                new ArticleView(app),
                Robolectric.buildActivity(ActivityShare.class).setup().get(),
                Robolectric.buildActivity(ActivityNavigation.class).setup().get(),
                Robolectric.buildActivity(ActivityStandaloneNews.class,
                        ActivityStandaloneNews.getLaunchIntent(app, story)).setup().get(),
                Robolectric.buildActivity(ActivityDeepLink.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("news://open/news"))).setup().get(),
                Robolectric.buildActivity(FrontAccessActivity.class,
                        new Intent().putExtra(StringTags.SECTION, "news")).setup().get()
        };
        String[][] fields = {
                {"watchMarketAccessUseCase", "moreLikeThisParseLyUseCase", "trainParselyProfileUseCase",
                        "contributorsDisplayUseCase", "backgroundDispatcher"},
                {"preferencesRepository", "weatherUrlProducer", "configLoader"},
                {"preferencesRepository", "weatherUrlProducer", "iAnalyticsService", "alertTagsRepository",
                        "defaultDispatcher", "configLoader"},
                {"preferencesRepository", "weatherUrlProducer", "configLoader"},
                {"preferencesRepository", "weatherUrlProducer", "configLoader"},
                {"configLoader"}
        };
        for (int i = 0; i < targets.length; i++) {
            for (String name : fields[i]) {
                Object value = field(targets[i], name);
                assertNotNull(targets[i].getClass().getSimpleName() + "." + name, value);
                if (name.equals("configLoader")) {
                    // Every screen must share the component's single ConfigLoader instance.
                    assertSame(loader, value);
                }
                if (name.equals("backgroundDispatcher")) {
                    // backgroundDispatcher must be the IO dispatcher itself.
                    assertSame(kotlinx.coroutines.Dispatchers.getIO(), value);
                }
            }
        }
        // A deep link to a known section goes through FrontAccessActivity; any other opens the front.
        assertEquals(FrontAccessActivity.class.getName(), deepLink("news"));
        assertEquals(ActivityNavigation.class.getName(), deepLink("nosuch"));
    }

    private String deepLink(String section) {
        // Clearing first ensures the intent read afterwards was started by this link.
        shadowOf(app).clearNextStartedActivities();
        Activity link = Robolectric.buildActivity(ActivityDeepLink.class, new Intent(Intent.ACTION_VIEW, Uri.parse("news://open/" + section))).setup().get();
        return shadowOf(link).getNextStartedActivity().getComponent().getClassName();
    }

    private static Object field(Object target, String name) throws Exception {
        // The search walks from the runtime class up through its superclasses, and the first class
        // that declares the name wins.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // declared higher up
            }
        }
        // No class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
