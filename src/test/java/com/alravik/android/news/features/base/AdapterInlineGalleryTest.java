/*
 * Tests the inline gallery in two ways. The first launches the story screen with a five-image
 * gallery to check captions, taps, the ad page's request and targeting, lifecycle and tracking.
 * The second drives AdapterInlineGallery and TransitionalItemProvider directly for ad positions,
 * skipping and ad teardown. Pages are found by a tag equal to their position, and posted work is
 * run with idle before each check.
 */
package com.alravik.android.news.features.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravik.android.ads.TransitionalItemProvider;
import com.alravik.android.content.Parser;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.targeting.TargetingConfiguration;
import com.alravik.android.news.features.base.view.InlineViewPager;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdapterInlineGalleryTest {

    // An ad every 3 images: five give img0 img1 img2 AD img3 img4.
    private static Article article(int images) throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < images; i++) {
            list.append(i == 0 ? "" : ",").append(String.format("{\"id\":\"img%d\",\"caption\":\"cap%d\",\"credit\":\"cr%d\"}", i, i, i));
        }
        // The story excludes a and b, and its gallery excludes b and c. The screen's ad request
        // expects a, b, c merged without a repeat, while the adapter built from the gallery alone
        // gets b, c.
        return Parser.objectMapper.readValue("{\"id\":\"story\",\"section\":\"news\","
                + "\"exclusions\":[\"a\",\"b\"],\"paragraphs\":[\"p\"],\"gallery\":{\"id\":\"g1\",\"section\":\"news\","
                + "\"cst\":\"news/local\",\"exclusions\":[\"b\",\"c\"],\"images\":[" + list + "]}}", Article.class);
    }

    /**
     * Runs every task queued on the main looper, so work posted by setup or by page changes has
     * finished before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that can return the root itself; it returns null when no view of the
     * type exists.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static AdManagerAdView adView(View page) {
        return (AdManagerAdView) ((ViewGroup) page).getChildAt(0);
    }

    private static String logs(String tag) {
        // Messages are joined with no separator, so an exact match such as pageview g1 means
        // exactly one message.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).reduce("", String::concat);
    }

    @Test
    public void storyShowsItsGalleryInline() throws Exception {
        TargetingConfiguration.setTargetingConfiguration(Map.of("app", "news"));
        ActivityController<ActivityStandaloneNews> screen = Robolectric.buildActivity(ActivityStandaloneNews.class,
                ActivityStandaloneNews.getLaunchIntent(RuntimeEnvironment.getApplication(), article(5))).setup();
        Activity activity = screen.get();
        idle();
        InlineViewPager pager = find(activity.getWindow().getDecorView(), InlineViewPager.class);
        View page0 = pager.findViewWithTag(0);
        assertEquals(View.VISIBLE, page0.findViewById(R.id.aux_info_container).getVisibility());
        Spanned caption = (Spanned) ((TextView) page0.findViewById(R.id.imageCaption)).getText();
        assertTrue(caption.toString().startsWith("1 of 5 | cap0 (Photo: cr0)"));
        assertEquals(View.GONE, pager.findViewWithTag(1).findViewById(R.id.aux_info_container).getVisibility());

        caption.getSpans(0, caption.length(), ClickableSpan.class)[0].onClick(page0);
        pager.findViewWithTag(1).performClick();
        // Robolectric returns the most recently started intent first, so img1 comes from the page
        // tap and img0 from the caption link.
        for (String id : new String[] {"img1", "img0"})
            assertEquals(id, shadowOf(activity).getNextStartedActivity().getStringExtra(ActivityGallery.EXTRA_CONTENT_ID));

        pager.setCurrentItem(1, false);
        // After moving to page 2, page 3 exists as the first ad, coming after img0 to img2.
        pager.setCurrentItem(2, false);
        idle();
        AdManagerAdView ad = adView(pager.findViewWithTag(3));
        assertEquals("/1234/news/poster_gallery", ad.getAdUnitId());
        assertEquals(Arrays.asList("a", "b", "c"), ad.getRequest().getCategoryExclusions());
        Map<String, String> targeting = ad.getRequest().getCustomTargeting();
        // cst comes from the gallery, and app comes from the targeting configuration set at the
        // start.
        assertEquals("news/local news", targeting.get("cst") + " " + targeting.get("app"));
        screen.pause();
        assertTrue(ad.isPaused());
        screen.resume();
        assertFalse(ad.isPaused());
        pager.setCurrentItem(1, false);
        idle();
        assertNull(ad.getRequest());
        assertEquals("pageview g1", logs("Parsely"));
        assertEquals("viewed g1", logs("RealmDb"));
        assertEquals(1, activity.getSharedPreferences("reader_sections_profile", 0).getInt("news", 0));
        // The moves 0 to 1, 1 to 2 and 2 to 1 must log next, next, previous in that order.
        assertTrue(logs("Analytics").matches(".*direction=next.*direction=next.*direction=previous.*"));
    }

    // Seven images: ads at pages 3 and 7; six end on an image, not an ad.
    @Test
    public void adPagesFollowNavigationAndLifecycleRules() throws Exception {
        // Six images make seven pages: img0 to img2, the ad at 3, then img3 to img5 at 4 to 6, so
        // the last page is an image.
        TransitionalItemProvider six = new TransitionalItemProvider(article(6).getGallery().getImages(), 3);
        assertEquals(7, six.getCount());
        assertFalse(six.isAdPosition(6));
        assertEquals(6, six.getPositionFromId("img5"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        AssetGallery gallery = article(7).getGallery();
        // A one-element array lets the anonymous listener count skipAdPage calls.
        int[] skips = {0};
        AdapterInlineGallery adapter = new AdapterInlineGallery(activity, new AdapterInlineGallery.InlineGalleryListener() {
            public void onInlineGalleryClick(AssetGallery g, String id) { }
            public void skipAdPage() { skips[0]++; }
        }, gallery, new TransitionalItemProvider(gallery.getImages(), 3), "news", false, -1, null, "article");
        InlineViewPager pager = new InlineViewPager(activity);
        // Each triple sets two primary items and then expects the next ad position: moving back
        // from 5 to 4 gives 3, forward from 4 to 5 gives 7, and jumping from 5 to 2 gives -1.
        for (int[] m : new int[][] {{5, 4, 3}, {4, 5, 7}, {5, 2, -1}}) {
            adapter.setPrimaryItem(pager, m[0], null);
            adapter.setPrimaryItem(pager, m[1], null);
            assertEquals(m[2], adapter.getNextAdPosition());
        }
        adapter.skipAdAt(7);
        // With 7 marked for skipping, landing on it twice (7, then 7 again after 6) calls
        // skipAdPage twice.
        for (int page : new int[] {7, 6, 7}) adapter.setPrimaryItem(pager, page, null);
        assertEquals(2, skips[0]);

        View page3 = adapter.instantiateItem(pager, 3), page7 = adapter.instantiateItem(pager, 7);
        AdManagerAdView ad3 = adView(page3), ad7 = adView(page7);
        assertEquals(Arrays.asList("b", "c"), ad7.getRequest().getCategoryExclusions());
        // Pausing, destroying page 3 and then resuming leaves ad3 paused with its request cleared,
        // while ad7 resumes.
        adapter.onPause();
        adapter.destroyItem(pager, 3, page3);
        adapter.onResume();
        assertNull(ad3.getRequest());
        assertTrue(ad3.isPaused() && !ad7.isPaused());
        adapter.onDestroy();
        assertNull(ad7.getRequest());
        // A load failure on ad7 hides it and asks the listener to skip the page once more.
        ad7.getAdListener().onAdFailedToLoad(3);
        assertEquals(3, skips[0]);
        assertEquals(View.GONE, ad7.getVisibility());
    }
}
