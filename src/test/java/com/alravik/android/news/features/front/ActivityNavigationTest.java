/*
 * Checks the section front against a local HTTP server that stands in for the content API. Each
 * test queues one response and opens ActivityNavigation for a section through the open helper,
 * which pumps the main looper until the fetch lands. It then reads the requested path, the section
 * title and the headline list. A successful response yields rows that start the standalone story
 * screen when tapped, while a server error leaves the list empty.
 */
package com.alravik.android.news.features.front;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.news.R;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.utils.StringTags;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The section front over the content API, served on the base-URL setting's 127.0.0.1:8089. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNavigationTest {

    /**
     * A fresh server for each test instance, bound in setUp and released in tearDown so the next
     * test can bind the same port again.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The fixed host and port must match what the app requests, or no request would ever reach
        // this server.
        server.start(InetAddress.getByName("127.0.0.1"), 8089);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the section and waits until its headlines are shown, or for at most five seconds. */
    private ActivityNavigation open(String section, int expectedHeadlines) throws Exception {
        ActivityNavigation activity = Robolectric.buildActivity(ActivityNavigation.class,
                new Intent().putExtra(StringTags.SECTION, section)).setup().get();
        ListView list = activity.findViewById(R.id.navigation_headlines);
        // The loop runs at most 250 rounds of 20 ms. It needs at least one recorded request as
        // well as enough rows, because with expectedHeadlines 0 the row check alone would pass
        // before the fetch even started.
        for (int i = 0; i < 250 && (server.getRequestCount() == 0 || list.getAdapter().getCount() < expectedHeadlines); i++) {
            Thread.sleep(20);
            // Idling the main looper delivers results posted from the background load, so the
            // adapter can change between rounds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsSectionHeadlinesAndOpensTappedStory() throws Exception {
        // Two articles, and only the second carries paragraphs, so the second row is the one
        // tapped below.
        server.enqueue(new MockResponse().setBody("[{\"id\":\"a1\",\"title\":\"Storm nears coast\"},"
                + "{\"id\":\"a2\",\"title\":\"Bulldogs win\",\"paragraphs\":[\"p\"]}]"));
        ActivityNavigation activity = open("sports", 2);
        // The section name "sports" becomes the request path /front/sports.json.
        assertEquals("/front/sports.json", server.takeRequest().getPath());
        assertEquals("Sports", ((TextView) activity.findViewById(R.id.navigation_section_title)).getText().toString());
        ListView list = activity.findViewById(R.id.navigation_headlines);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bulldogs win", list.getAdapter().getItem(1));

        // Position 1 and id 1 pick the second row, "Bulldogs win", whose id is a2.
        list.performItemClick(null, 1, 1);
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStandaloneNews.class.getName(), story.getComponent().getClassName());
        assertEquals("a2", ((Article) story.getSerializableExtra(StringTags.STORY)).getId());
    }

    @Test
    public void failingServerLeavesTheSectionWithoutHeadlines() throws Exception {
        // A 500 reply: the title must still come from the section name while the list stays empty.
        server.enqueue(new MockResponse().setResponseCode(500));
        ActivityNavigation activity = open("news", 0);
        assertEquals("News", ((TextView) activity.findViewById(R.id.navigation_section_title)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.navigation_headlines)).getAdapter().getCount());
    }
}
