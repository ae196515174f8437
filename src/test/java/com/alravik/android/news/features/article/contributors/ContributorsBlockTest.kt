/*
 * Robolectric tests for the contributors block inside an article. Each test builds contributor
 * JSON with c, wraps it in an article through block, lays that article out at a chosen pixel width
 * and takes the bound row at position 2. It then checks the contributor rows attached inside that
 * row's nested RecyclerView. The listener turns each tap into a string in taps, so click tests
 * compare one ordered list, and impressions are read back from the Analytics log tag.
 */
package com.alravik.android.news.features.article.contributors

import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.models.ActionTapped
import com.alravik.android.news.features.article.view.row
import com.alravik.android.news.features.article.view.showArticle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ContributorsBlockTest {
    /**
     * Collects every tap in arrival order; JUnit builds a new test instance for each test, so each
     * test starts with an empty list.
     */
    private val taps = mutableListOf<String>()
    private val listener = object : ArticleAdapter.ArticleViewListener {
        override fun onExternalLinkClicked(url: String, actionTapped: ActionTapped) { taps += "$actionTapped $url" }
        override fun onEmailClicked(email: String) { taps += "email $email" }
    }
    private val image = """"profileImage":{"url":"http://127.0.0.1:8089/p"}"""
    /**
     * The order is Facebook, Instagram, X, email; both the visibility lists below and the click
     * order behind the expected taps follow it.
     */
    private val icons = listOf(R.id.article_share_fb, R.id.article_share_ig, R.id.article_share_x, R.id.article_share_email)

    // "rank" and "desk" are unknown to the entities: Jackson must skip them.
    private fun c(name: String, fields: String) = """{"name":"$name","rank":1,"contributor":{"desk":"metro",$fields}}"""
    /**
     * In an article of one title and one paragraph, position 2 is the contributors row; width
     * reaches showArticle and so the layout rules that depend on it.
     */
    private fun block(vararg contributors: String, width: Int = 1080) =
        showArticle("""{"title":"T","paragraphs":["P"],"contributors":[${contributors.joinToString(",")}]}""", listener, width).row(2)
    /**
     * Only attached children are returned, so this counts the rows the nested list bound, not the
     * contributors its adapter holds.
     */
    private fun View.rows() = findViewById<RecyclerView>(R.id.recyclerView_contributors).let { (0 until it.childCount).map(it::getChildAt) }
    private fun View.v(id: Int) = findViewById<View>(id)
    /**
     * Converts dp to pixels with rounding; for example, 72 dp at density 3.0 gives 216 px, so the
     * size checks hold under any density qualifier.
     */
    private fun dp(n: Int) = Math.round(n * RuntimeEnvironment.getApplication().resources.displayMetrics.density)
    private fun impressions() = ShadowLog.getLogsForTag("Analytics").map { it.msg }.filter { "module_impression" in it }

    @Test
    fun oneWithABylineShowsTitleLargeImageAndByline() {
        val block = block(c("Jane", """"expandedByline":"Covers <b>the coast</b>.",$image,"email":"j@x.com""""))
        assertEquals(VISIBLE, block.v(R.id.article_contributors_title).visibility)
        val row = block.rows().single()
        val photo = row.v(R.id.article_contributor_profile_image)
        assertEquals(VISIBLE to dp(72), photo.visibility to photo.layoutParams.width)
        val byline = row.findViewById<TextView>(R.id.article_contributor_byline)
        assertEquals(VISIBLE to "Covers the coast.", byline.visibility to byline.text.toString())
        assertEquals(GONE, row.v(R.id.article_contributors_social_networks).visibility)
        assertEquals(1, impressions().count { "name=Jane" in it })
    }

    @Test
    fun sevenWithoutBylinesShowSixRowsSmallImagesAndOwnIcons() {
        // The first contributor has only an X handle and the second only an email, while the other
        // five have no social fields, so their social bar should hide.
        val block = block(c("C0", """$image,"twitterHandle":"c0""""), c("C1", """$image,"email":"c1@x.com""""),
            *(2..6).map { c("C$it", image) }.toTypedArray())
        assertEquals(GONE, block.v(R.id.article_contributors_title).visibility)
        val rows = block.rows()
        // Seven contributors give six rows, so the block shows at most six.
        assertEquals(6, rows.size)
        rows.forEach {
            assertEquals(dp(40), it.v(R.id.article_contributor_profile_image).layoutParams.width)
            assertEquals(GONE, it.v(R.id.article_contributor_byline).visibility)
        }
        assertEquals(listOf(VISIBLE, VISIBLE, GONE), rows.take(3).map { it.v(R.id.article_contributors_social_networks).visibility })
        assertEquals(listOf(GONE, GONE, VISIBLE, GONE), icons.map { rows[0].v(it).visibility })
        assertEquals(listOf(GONE, GONE, GONE, VISIBLE), icons.map { rows[1].v(it).visibility })
        // Each bound row logs an impression; the seventh is not shown.
        assertEquals((0..6).map { it < 6 }, (0..6).map { i -> impressions().any { "name=C$i," in it } })
    }

    @Test
    @Config(qualifiers = "w300dp-xxhdpi")
    fun threeWithBylinesOn900pxHideImagesCapBylines() {
        // At xxhdpi density 3.0, 900 px is 300 dp; with three bylined contributors, each row drops
        // its photo and caps the byline at five lines ending in an ellipsis.
        val rows = block(*(1..3).map { c("B$it", """$image,"expandedByline":"Bio $it"""") }.toTypedArray(), width = 900).rows()
        assertEquals(3, rows.size)
        rows.forEach {
            assertEquals(GONE, it.v(R.id.article_contributor_profile_image).visibility)
            val byline = it.findViewById<TextView>(R.id.article_contributor_byline)
            assertEquals(5 to TextUtils.TruncateAt.END, byline.maxLines to byline.ellipsize)
        }
    }

    @Test
    fun tapsReachTheListenerWithTheirUrlAndAction() {
        // The Instagram value is an at-sign handle and the X value a bare handle, and both are
        // expected as full profile links; the Facebook value is already a link and is expected
        // unchanged.
        val rows = block(c("Jane", """"profileUrl":"https://x.org/jane","instagramUrl":"@jane",
            "facebookUrl":"https://www.facebook.com/jane.doe","twitterHandle":"jane","email":"j@x.org""""),
            c("John", """"reporterBioTitle":"Reporter"""")).rows()
        val profile = listOf(R.id.article_contributor_name, R.id.article_contributor_job_title, R.id.article_contributor_profile_image)
        // Name, job title and photo each open the profile, giving three PROFILE taps from the
        // first row and none from the second.
        rows.forEach { row -> profile.forEach { row.v(it).performClick() } } // John has no profile URL
        icons.forEach { rows[0].v(it).performClick() }
        // Jane's row rebound to John opens no profile.
        val list = rows[0].parent as RecyclerView
        (list.adapter as ContributorsAdapter).onBindViewHolder(list.getChildViewHolder(rows[0]), 1)
        // After the first row is rebound to the second contributor, a name click must add no tap,
        // so the old profile link must not linger in the holder.
        rows[0].v(R.id.article_contributor_name).performClick()
        assertEquals(List(3) { "PROFILE https://x.org/jane" } + listOf("FB https://www.facebook.com/jane.doe", // a URL stays as it is
            "IG https://www.instagram.com/jane", "X https://www.x.com/jane", "email j@x.org"), taps)
    }
}
