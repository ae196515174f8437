/*
 * Checks which item view types ArticleView builds. With Teads switched off in the saved app
 * config, a bottom banner row appears; contributors follow the text only in some article shapes.
 */
package com.alravik.android.news.features.article.view

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.alravik.android.news.R
import com.alravik.android.news.features.configuration.rawText
import com.alravik.android.news.features.configuration.resetConfigState
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleViewTest {

    @Test
    fun withTeadsOffTheBottomBannerIsRequestedForTheStory() {
        // Clears the cached config statics so the saved file written next is read instead of a
        // cached config.
        resetConfigState()
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "appconfig.js")
        // The replacement needs the exact text and line break of the Teads block in the raw
        // config; if it matches nothing, Teads stays on.
        saved.writeText(rawText(R.raw.dynamic_config).replace("\"enabled\": true,\n    \"placementId\"", "\"enabled\": false,\n    \"placementId\""))
        try {
            val view = showArticle("""{"title":"T","url":"https://x.org/a","exclusions":["e"]}""")
            assertEquals(listOf(100, 102), view.types)
            val banner = (view.row(1) as ViewGroup).getChildAt(0) as AdManagerAdView
            // The unit id joins the config's ad unit prefix with the banner name, and the request
            // carries the article's exclusions.
            assertEquals("/1234/news/article_banner_bottom", banner.adUnitId)
            assertEquals(listOf("e"), banner.request!!.categoryExclusions)
        } finally {
            // The file and the cached state are removed even when an assertion fails, so later
            // tests read the raw config again.
            saved.delete()
            resetConfigState()
        }
    }

    @Test
    fun contributorsFollowTextOnlyWhereTheUseCaseSaysSo() {
        val body = """{"title":"T","paragraphs":["P"],"""
        val two = """"contributors":[{"name":"A"},{"name":"B"}]"""
        // A gallery ends the body: no contributors after it. Teads (107) is on in the app config.
        val gallery = showArticle("""$body$two,"gallery":{"images":[{"id":"1"},{"id":"2"},{"id":"3"},{"id":"4"}]}}""")
        assertEquals(listOf(100, 101, 103, 107), gallery.types)
        assertEquals(5, (gallery.row(2) as ViewPager).adapter!!.count) // 3 images, ad, 1 image
        // Two contributors without a gallery add view type 104 after the text.
        assertEquals(listOf(100, 101, 104, 107), showArticle("$body$two}").types)
        // A single contributor needs an expanded byline.
        assertEquals(listOf(100, 101, 107), showArticle("""$body"contributors":[{"name":"A"}]}""").types)
        assertEquals(listOf(100, 101, 104, 107),
            showArticle("""$body"contributors":[{"name":"A","contributor":{"expandedByline":"Bio"}}]}""").types)
    }
}
