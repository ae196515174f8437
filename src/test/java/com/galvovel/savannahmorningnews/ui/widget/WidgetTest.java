/*
 * Checks the headlines widget with test WorkManager and a local server. The server's dispatcher
 * answers each front request with two headlines named after the section, or with a 500 error while
 * failing is set. One test picks a section in the config activity and expects the saved choice, an
 * update broadcast, the result intent and the worker-filled widget. The other test checks the
 * default section, empty headlines on error and the FrontAccessActivity intents behind the
 * widget's title and headline clicks.
 */
package com.galvovel.savannahmorningnews.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.news.R;
import com.alravik.android.news.features.widget.FrontAccessActivity;
import com.alravik.android.utils.StringTags;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widget in test WorkManager; each front served as "<section> one/two". */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher reads this flag on each request, so a test can switch replies between calls.
     */
    private boolean failing;

    @Before
    public void setUp() throws Exception {
        // Test WorkManager must be set up before anything enqueues widget work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request path /front/sports.json gives "sports", so the body holds ids
                // sports1 and sports2 and titles "sports one" and "sports two".
                String s = request.getPath().replace("/front/", "").replace(".json", "");
                return failing ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(
                        "[{\"id\":\"" + s + "1\",\"title\":\"" + s + " one\"},{\"id\":\"" + s + "2\",\"title\":\"" + s + " two\"}]");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8089);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private Intent click(View widget, int id) {
        widget.findViewById(id).performClick();
        // Widget clicks start activities from the application, so their intents are read from the
        // application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pickedSectionIsSavedAndWorkerFillsWidgetWithHeadlines() throws Exception {
        int id = shadowOf(manager).createWidget(USATodayWidgetProvider.class, R.layout.widget_headlines);
        Activity config = Robolectric.buildActivity(USATWidgetConfigActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // The config screen's content is a single ListView of sections, and index 1 is "Sports".
        ListView sections = (ListView) ((ViewGroup) config.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Sports", sections.getAdapter().getItem(1));
        shadowOf(sections).performItemClick(1);
        // Picking a section broadcasts an update to the provider for just this widget id.
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(USATodayWidgetProvider.class.getName(), update.getComponent().getClassName());
        assertArrayEquals(new int[] {id}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(config.isFinishing());

        // Idling runs the enqueued work, which fills the widget before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, WorkManager.getInstance(app).getWorkInfosByTag(WidgetWorker.class.getName()).get().size());
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("Sports", text(widget, R.id.widget_section_title));
        assertEquals("sports one", text(widget, R.id.widget_headline_1));
        assertEquals("sports two", text(widget, R.id.widget_headline_2));
        // Only two headlines are served, so the third slot is hidden.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_headline_3).getVisibility());
    }

    @Test
    public void intentsOpenFrontAccessAndFailingServerStillShowsSection() throws Exception {
        // Set before the widget is created, so its first fill gets the 500 reply.
        failing = true;
        int id = shadowOf(manager).createWidget(USATodayWidgetProvider.class, R.layout.widget_headlines);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("News", text(widget, R.id.widget_section_title)); // default: first section
        // With no headlines loaded, the first slot is hidden.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_headline_1).getVisibility());

        failing = false;
        // A manual update with the server answering again, after which the widget's views are
        // fetched again.
        new USATodayWidgetProvider().onUpdate(app, manager, new int[] {id});
        widget = shadowOf(manager).getViewFor(id);
        Intent section = click(widget, R.id.widget_section_title);
        assertEquals(FrontAccessActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("news", section.getStringExtra(StringTags.SECTION));
        // A title click passes the section as both the section and the module.
        assertEquals("news", section.getStringExtra(StringTags.MODULE));
        Intent story = click(widget, R.id.widget_headline_2);
        assertEquals(FrontAccessActivity.class.getName(), story.getComponent().getClassName());
        assertTrue(story.getBooleanExtra(StringTags.FROM_WIDGET_STORY, false));
        // The second headline slot carries the story with id news2.
        assertEquals("news2", ((Article) story.getSerializableExtra(StringTags.STORY)).getId());
        // read by FrontAccessActivity before its paywall check
        assertEquals("news", story.getStringExtra(StringTags.SECTION));
    }
}
