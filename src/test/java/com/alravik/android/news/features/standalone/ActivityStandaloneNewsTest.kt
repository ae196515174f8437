/*
 * Opens the standalone story screen the way a widget tap does and checks the rows it lays out. It
 * parses an Article from JSON and wraps it in a widget intent, which getWidgetLaunchIntent turns
 * into the launch intent. It then reads the ArticleView's row types and texts. Tapping the
 * contributor name must start a browser view of the profile URL, and tapping the share-email
 * control must start a mailto intent.
 */
package com.alravik.android.news.features.standalone

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.news.R
import com.alravik.android.news.features.article.view.ArticleView
import com.alravik.android.news.features.article.view.layOut
import com.alravik.android.news.features.article.view.row
import com.alravik.android.news.features.article.view.types
import com.alravik.android.utils.StringTags
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityStandaloneNewsTest {

    @Test
    fun widgetStoryIsShownAndItsLinksLeaveTheApp() {
        // Jackson fills Article from JSON. The first contributor has a profile URL and an email,
        // and the second has only a name.
        val story = ObjectMapper().readValue("""{"title":"Storm","paragraphs":["Wind.","Rain."],
            "contributors":[{"name":"Jane Doe","contributor":{"profileUrl":"https://x.org/jane","email":"j@x.org"}},
            {"name":"John Roe"}]}""", Article::class.java)
        val widgetIntent = Intent().putExtra(StringTags.FROM_WIDGET_STORY, true).putExtra(StringTags.STORY, story)
        val activity = Robolectric.buildActivity(ActivityStandaloneNews::class.java,
            ActivityStandaloneNews.getWidgetLaunchIntent(ApplicationProvider.getApplicationContext(), widgetIntent)).setup().get()
        // The screen's content root holds the ArticleView as its first child, and layOut gives
        // access to row types and rows by position.
        val view = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ArticleView).layOut()

        // Title, paragraphs, contributors, then the bottom ad: Teads' in-read (107), on in the app config.
        assertEquals(listOf(100, 101, 101, 104, 107), view.types)
        // Rows 0 to 2 hold the title and the two paragraphs in order.
        assertEquals(listOf("Storm", "Wind.", "Rain."), (0..2).map { (view.row(it) as TextView).text.toString() })

        // Row 3 is the single contributor row (type 104). findViewById returns its first match,
        // which is the name view for the contributor with the profile URL.
        view.row(3).findViewById<View>(R.id.article_contributor_name).performClick()
        val link = shadowOf(activity).nextStartedActivity
        // Comparing pairs checks the action and the data in one assertion.
        assertEquals(Intent.ACTION_VIEW to "https://x.org/jane", link.action to link.dataString)
        view.row(3).findViewById<View>(R.id.article_share_email).performClick()
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:j@x.org", email.action to email.dataString)
    }
}
