/*
 * Binds the article's contributor section: it shows or hides the title and fills a nested vertical
 * list. The list is trimmed to the use case's `maxSize`, and a fresh `ContributorsAdapter` is
 * built on every bind.
 */
package com.alravik.android.news.features.article.contributors

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.impl.contentapi.Contributor
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.models.ContributorDisplayOptions
import com.google.android.material.textview.MaterialTextView

class ContributorsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val contributorsTitle = view.findViewById<MaterialTextView>(R.id.article_contributors_title)
    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_contributors)

    init {
        recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        // Fixed size lets RecyclerView skip measuring its own size again when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true)
    }

    fun bind(
            contributors: List<Contributor>,
            articleViewListener: ArticleAdapter.ArticleViewListener?,
            contributorDisplayOptions: ContributorDisplayOptions
    ) {

        // This applies the same limit as the use case, so the rows match the image size and title
        // decisions computed for that count.
        val filteredContributors = contributors.take(contributorDisplayOptions.maxSize)

        contributorsTitle.visibility = if (contributorDisplayOptions.shouldShowTitle) View.VISIBLE else View.GONE

        setupRecyclerView(filteredContributors, articleViewListener, contributorDisplayOptions)
    }

    private fun setupRecyclerView(
            filteredContributors: List<Contributor>,
            articleViewListener: ArticleAdapter.ArticleViewListener?,
            contributorDisplayOptions: ContributorDisplayOptions
    ) {
        // A new adapter is filled before it is attached, so its lateinit options are set before
        // any row binds. Rebinding replaces the whole list instead of updating it.
        val adapter = ContributorsAdapter()
        adapter.setContributors(
                filteredContributors,
                contributorDisplayOptions,
                articleViewListener
        )
        recyclerView.adapter = adapter
        recyclerView.visibility = View.VISIBLE
    }
}
