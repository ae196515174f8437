package com.alravik.android.news.features.article.view

import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleViewTest {

    @Test
    fun fieldsComeFromTheCheckedInInjector() {
        val view = showArticle("""{"title":"T"}""")
        view.run { listOf(watchMarketAccessUseCase, moreLikeThisParseLyUseCase, trainParselyProfileUseCase, contributorsDisplayUseCase) }
            .forEach { assertNotNull(it) }
        assertSame(Dispatchers.IO, view.backgroundDispatcher)
    }

    @Test
    fun contributorsFollowTextOnlyWhereTheUseCaseSaysSo() {
        val body = """{"title":"T","paragraphs":["P"],"""
        val two = """"contributors":[{"name":"A"},{"name":"B"}]"""
        // A gallery ends the body: no contributors after it. Teads (107) is on in the app config.
        val gallery = showArticle("""$body$two,"gallery":{"images":[{"id":"1"},{"id":"2"},{"id":"3"},{"id":"4"}]}}""")
        assertEquals(listOf(100, 101, 103, 107), gallery.types)
        assertEquals(5, (gallery.row(2) as ViewPager).adapter!!.count) // 3 images, ad, 1 image
        assertEquals(listOf(100, 101, 104, 107), showArticle("$body$two}").types)
        // A single contributor needs an expanded byline.
        assertEquals(listOf(100, 101, 107), showArticle("""$body"contributors":[{"name":"A"}]}""").types)
        assertEquals(listOf(100, 101, 104, 107),
            showArticle("""$body"contributors":[{"name":"A","contributor":{"expandedByline":"Bio"}}]}""").types)
    }
}
