/*
 * Tests TeadsUtility, which builds a Teads in-read placement, keeps the received ad view in its
 * shared teadsAd field and swaps that ad into an article's item list. TeadsSDK.lastPlacement
 * exposes the most recently built placement, and the tests call its listener by hand to deliver an
 * ad. Because teadsAd and isTest live on the object and outlast a single test, the tests set and
 * clear them directly.
 */
package com.alravik.android.news.features.article.utils

import android.content.Context
import android.preference.PreferenceManager
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.configuration.entities.TeadsConfig
import com.alravik.android.content.Parser
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.news.features.article.ArticleViewModel.AdItem
import com.alravik.android.news.features.article.ArticleViewModel.TextItem
import com.alravik.android.news.features.article.view.row
import com.alravik.android.news.features.article.view.showArticle
import com.alravik.android.news.features.article.view.types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.teads.sdk.AdRatio
import tv.teads.sdk.TeadsSDK
import tv.teads.sdk.renderer.InReadAdView

@RunWith(RobolectricTestRunner::class)
class TeadsUtilityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val json = """{"title":"T","url":"https://x.org/a"}"""
    private val article = Parser.objectMapper.readValue(json, Article::class.java)
    private fun config(json: String) = Parser.objectMapper.readValue(json, TeadsConfig::class.java)

    /**
     * Under the night qualifier the article view asks for a light end screen, which is what the
     * lightEndScreen check below expects.
     */
    @Test
    @Config(qualifiers = "night")
    fun articleViewShowsTheInReadAdWhereTheBannerWas() {
        // The stored privacy string is expected unchanged in the placement's usPrivacy setting.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABUSPrivacy_String", "1YNN").commit()
        val view = showArticle(json)
        val placement = TeadsSDK.lastPlacement!!
        assertEquals(84242, placement.placementId) // the app config's Teads part
        assertEquals("https://x.org/a", placement.requestSettings!!.pageSlotUrl)
        assertEquals(true to "1YNN", placement.settings.lightEndScreen to placement.settings.usPrivacy)
        // A title-only article gives two rows, and the second, of view type 107, holds the in-read
        // ad.
        assertEquals(listOf(100, 107), view.types)
        assertSame(TeadsUtility.teadsAd, (view.row(1) as ViewGroup).getChildAt(0))
    }

    @Test
    fun buildInReadAdBranchesAndTheListener() = with(TeadsUtility) {
        // With the fourth argument false and no privacy string stored, the placement gets no light
        // end screen and a null usPrivacy.
        buildInReadAd(config("""{"enabled":true,"placementId":7}"""), context, article, false)
        val placement = TeadsSDK.lastPlacement!!
        assertEquals(Triple(7, false, null), placement.run { Triple(placementId, settings.lightEndScreen, settings.usPrivacy) })
        // A disabled config builds nothing, so lastPlacement still holds the earlier placement.
        buildInReadAd(config("""{"enabled":false}"""), context, article, true)
        assertSame(placement, TeadsSDK.lastPlacement)

        // The SDK's ad replaces the held view and takes the reported ratio at its width.
        val ad = InReadAdView(context).apply { layoutParams = ViewGroup.LayoutParams(320, 0) }
        placement.listener!!.onAdReceived(ad, AdRatio(16, 9))
        assertSame(ad, teadsAd)
        // Height comes from width and ratio: 320 × 9 / 16 = 180, and after the 4:3 update, 320 × 3
        // / 4 = 240.
        assertEquals(180, ad.layoutParams.height)
        placement.listener!!.onAdRatioUpdate(AdRatio(4, 3))
        assertEquals(240, ad.layoutParams.height)
        teadsAd = null
        destroy()
    }

    @Test
    fun includeInArticleSwapsTheLastBannerWhenAnAdIsHeld() = with(TeadsUtility) {
        val on = config("""{"enabled":true}""")
        val text = TextItem(101, "P")
        // There are two AdItems of type 102; only the last one, with bottomAdCount 2, gets
        // replaced, even though the first is the one named article_banner_bottom.
        val before = listOf(text, AdItem(102, "article_banner_bottom", 1, false), text, AdItem(102, "x", 2, false))
        val items = before.toMutableList()
        teadsAd = null
        assertEquals(before, includeInArticle(on, items, true))
        teadsAd = InReadAdView(context)
        assertEquals(before, includeInArticle(config("""{"enabled":false}"""), items, true))
        // With an ad held and Teads enabled, the same list instance comes back, changed in place.
        assertSame(items, includeInArticle(on, items, true))
        assertEquals(before.subList(0, 3), items.subList(0, 3))
        assertEquals(107 to 2, (items[3] as AdItem).itemViewType to (items[3] as AdItem).bottomAdCount)

        teadsAd = null
        // isTest lets the swap happen with no ad held and the last argument false; it is reset
        // right away because it is shared.
        isTest = true
        val inTest = before.toMutableList()
        includeInArticle(on, inTest, false)
        isTest = false
        assertEquals(107, inTest[3].itemViewType)
    }

    @Test
    fun dfpSettingsOnlyWhenDfpIsEnabled() = with(TeadsUtility) {
        val dfp = config("""{"enabled":true,"dfpEnabled":true}""")
        // Settings exist only when dfpEnabled is set, and the slot URL comes from the article's
        // url.
        assertEquals("https://x.org/a", getTeadsAdSettings(article, dfp)!!.slotUrl)
        assertEquals(listOf(true, false), listOf(true, false).map { getTeadsAdPlacementSettings(it, dfp)!!.build().lightEndScreen })
        assertNull(getTeadsAdSettings(article, config("{}")))
        assertNull(getTeadsAdPlacementSettings(true, config("{}")))
    }
}
