package com.alravik.android.utils

import com.alravik.android.content.news.articles.entities.Content
import com.parsely.parselyandroid.ParselyTracker

/**
 * Sends page views to Parse.ly. A content's id is its URL.
 */
object ParselyUtility {

    fun trackPageView(content: Content) {
        ParselyTracker.sharedInstance().trackPageview(content.id)
    }
}
