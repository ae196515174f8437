/*
 * A RecyclerView adapter that shows a fixed list of contributors, each in a
 * `ContributorViewHolder`. Its list, display options and listener are all supplied together
 * through `setContributors`. Every row is bound with the same options and listener.
 */
package com.alravik.android.news.features.article.contributors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.impl.contentapi.Contributor
import com.alravik.android.news.databinding.ArticleBylineContributorItemBinding
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.models.ContributorDisplayOptions

class ContributorsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var contributors: List<Contributor> = listOf()
    /**
     * This is set only by `setContributors`. Binding a row before that call throws, but with the
     * empty default list `getItemCount` is 0, so no row is bound.
     */
    private lateinit var contributorDisplayOptions: ContributorDisplayOptions
    private var articleViewListener: ArticleAdapter.ArticleViewListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ArticleBylineContributorItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ContributorViewHolder(binding)
    }

    override fun getItemCount(): Int = contributors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contributor = contributors[position]
        // The only holder type this adapter creates is `ContributorViewHolder`, so this check
        // always passes for its own holders.
        if (holder is ContributorViewHolder) {
            holder.bind(
                contributor,
                contributorDisplayOptions,
                articleViewListener
            )
        }
    }

    /**
     * This does not notify observers. The caller has to set the data before attaching the adapter,
     * as `ContributorsViewHolder` does.
     */
    fun setContributors(
            contributors: List<Contributor>,
            contributorDisplayOptions: ContributorDisplayOptions,
            articleViewListener: ArticleAdapter.ArticleViewListener?
    ) {
        this.contributors = contributors
        this.contributorDisplayOptions = contributorDisplayOptions
        this.articleViewListener = articleViewListener
    }
}
