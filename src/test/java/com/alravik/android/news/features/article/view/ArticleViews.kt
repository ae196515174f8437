/*
 * showArticle starts the story activity, makes a new ArticleView its content, binds the parsed
 * article with an optional listener and lays the view out. list, types and row then read the
 * view's first child, a RecyclerView.
 */
package com.alravik.android.news.features.article.view

import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.standalone.ActivityStandaloneNews
import com.fasterxml.jackson.databind.ObjectMapper
import org.robolectric.Robolectric

// Test helpers: an article parsed by plain Jackson, shown in an ArticleView on the story screen.
fun showArticle(json: String, listener: ArticleAdapter.ArticleViewListener? = null, width: Int = 1080): ArticleView {
    val activity = Robolectric.buildActivity(ActivityStandaloneNews::class.java).setup().get()
    val view = ArticleView(activity)
    activity.setContentView(view)
    view.setArticle(ObjectMapper().readValue(json, Article::class.java), listener)
    return view.layOut(width)
}

/**
 * An exact width and an exact 20000 px height make the RecyclerView bind all rows, so row works
 * for any position, while width-dependent rules follow the given width.
 */
fun ArticleView.layOut(width: Int = 1080) = apply { // tall enough to bind every row
    measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
    layout(0, 0, width, 20000)
}

val ArticleView.list get() = getChildAt(0) as RecyclerView
val ArticleView.types get() = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
/**
 * Throws if the position has no bound holder.
 */
fun ArticleView.row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView
