/*
 * Renders one contributor row inside the article byline list: name and job title, an optional
 * profile image, an optional expanded byline and a row of social icons, then logs an impression.
 * `bind` stores the contributor first, and then each `init*` step sets visibility and listeners
 * from that stored field and the display options. Every step sets both its shown and its hidden
 * state, so a recycled row never keeps the previous contributor's layout. The social click
 * listeners read the stored field when tapped, so they always act on the contributor bound last.
 */
package com.alravik.android.news.features.article.contributors

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.common.ui.view.FlexGlideImageView
import com.alravik.android.content.news.articles.impl.contentapi.Contributor
import com.alravik.android.news.R
import com.alravik.android.news.databinding.ArticleBylineContributorItemBinding
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.models.ActionTapped
import com.alravik.android.news.features.article.contributors.models.ContributorDisplayOptions
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontUtils
import com.alravik.android.news.features.base.utils.Utils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * Each instance is created by `ContributorsAdapter` and rebound through `bind` as rows are
 * recycled.
 */
class ContributorViewHolder(binding: ArticleBylineContributorItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context
    /**
     * Read once per holder from the dimension resource and truncated to whole pixels. It becomes
     * the name's start margin only while the profile image is visible.
     */
    private var marginToAdd: Int = context.resources.getDimension(R.dimen.article_small_margin).toInt()

    private val socialNetworks: LinearLayout = binding.articleContributorsSocialNetworks
    private val profileImage: FlexGlideImageView = binding.articleContributorProfileImage
    private val name: MaterialTextView = binding.articleContributorName
    private val jobTitle: MaterialTextView = binding.articleContributorJobTitle
    private val expandedByLine: MaterialTextView = binding.articleContributorByline
    private val fbShare: ShapeableImageView = binding.articleShareFb
    private val igShare: ShapeableImageView = binding.articleShareIg
    private val xShare: ShapeableImageView = binding.articleShareX
    private val emailShare: ShapeableImageView = binding.articleShareEmail

    /**
     * Starts as an empty default instance until the first `bind`. The icon click lambdas read this
     * field at tap time, not at bind time.
     */
    private var contributor: Contributor = Contributor()

    fun bind(
            contributor: Contributor,
            contributorDisplayOptions: ContributorDisplayOptions,
            articleViewListener: ArticleAdapter.ArticleViewListener?
    ) {
        // This must be assigned before the calls below, because the social, image and byline steps
        // read `contributor` rather than the parameter.
        this.contributor = contributor
        initSocialNetwork(contributorDisplayOptions.shouldShowSocialNetwork, articleViewListener, contributorDisplayOptions)
        initProfileImage(contributorDisplayOptions.shouldShowProfileImage, contributorDisplayOptions.profileImageDp)
        initExpandedByLine(contributorDisplayOptions.shouldShowExpandedByLine, contributorDisplayOptions.isSmallViewPort)
        initHeader(contributor, articleViewListener)
        // This runs on every bind, including when a recycled row scrolls back into view. A null
        // name is logged as an empty string.
        logModuleImpression(contributor.name.orEmpty())
    }

    private fun logModuleImpression(contributorName: String) {
        AnalyticsUtility.trackModuleImpression(
            contributorName,
            "expanded byline",
            context
        )
    }

    private fun initHeader(contributor: Contributor, articleViewListener: ArticleAdapter.ArticleViewListener?) {
        name.text = contributor.name
        jobTitle.text = contributor.jobTitle
        // A null or blank profile URL leaves the name, job title and image without listeners, so a
        // recycled row does not open the previous contributor's profile.
        name.setOnClickListener(null)
        jobTitle.setOnClickListener(null)
        profileImage.setOnClickListener(null)
        // Listeners are attached only for a non-null, non-blank URL. Every tap on the name, title
        // or image reports the same URL with the PROFILE action.
        contributor.profileUrl?.takeIf { it.isNotBlank()
        }?.let { profileUrl ->
            name.setOnClickListener {
                articleViewListener?.onExternalLinkClicked(profileUrl, ActionTapped.PROFILE) }
            jobTitle.setOnClickListener {
                articleViewListener?.onExternalLinkClicked(profileUrl, ActionTapped.PROFILE) }
            profileImage.setOnClickListener {
                articleViewListener?.onExternalLinkClicked(profileUrl, ActionTapped.PROFILE) }
        }
    }

    private fun initExpandedByLine(shouldShowExpandedByLine: Boolean, smallViewPort: Boolean) {
        if (shouldShowExpandedByLine) {
            expandedByLine.visibility = View.VISIBLE
            // The byline is trimmed and converted from HTML, with links coloured by the standard
            // link colour.
            expandedByLine.text = Utils.getTextFromHtml(
                contributor.expandedByline?.trim(),
                ContextCompat.getColor(
                    context,
                    R.color.standard_link_color
                )
            )
            // `isSmallViewPort` is true when the use case measured a screen width of 300dp or
            // less. On such screens the byline is capped at five lines and ends with an ellipsis.
            if (smallViewPort) {
                expandedByLine.maxLines = 5
                expandedByLine.ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            expandedByLine.visibility = View.GONE
        }
    }

    private fun initProfileImage(shouldShowProfileImage: Boolean, profileImageDp: Int) {
        if (shouldShowProfileImage) {
            profileImage.visibility = View.VISIBLE
            // The cast assumes the name view sits in a ConstraintLayout. Any other parent type
            // throws ClassCastException.
            val params = name.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = marginToAdd
            name.layoutParams = params
            profileImage.setImage(contributor.profileImage, false, "1_1", true)
            // The dp size (72, 50 or 40 from the use case) is converted to pixels. The image then
            // gets square LinearLayout params of that size, replacing its previous params.
            val dpToPx = profileImageDp.dpToPx(context)
            profileImage.layoutParams = LinearLayout.LayoutParams(dpToPx, dpToPx)
        } else {
            profileImage.visibility = View.GONE
            val params = name.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = 0
            name.layoutParams = params
        }
    }

    private fun initSocialNetwork(
            shouldShowSocialNetwork: Boolean,
            articleViewListener: ArticleAdapter.ArticleViewListener?,
            displayOptions: ContributorDisplayOptions
    ) {
        // Both conditions must hold. The use case turns the option on only when more than one
        // contributor is displayed, so a single contributor never shows icons.
        if (shouldShowSocialNetwork && contributor.hasSocialNetworks()) {
            socialNetworks.visibility = View.VISIBLE
            initSocialIcons(articleViewListener, displayOptions)
        } else {
            socialNetworks.visibility = View.GONE
        }
    }

    /**
     * The container is already visible here, and each icon hides itself when its own URL is blank.
     * Some contributors can therefore show only some of the icons.
     */
    private fun initSocialIcons(articleViewListener: ArticleAdapter.ArticleViewListener?, displayOptions: ContributorDisplayOptions) {
        initIgIcon(displayOptions, articleViewListener)
        initFbIcon(displayOptions, articleViewListener)
        initEmailIcon(articleViewListener)
        initXIcon(displayOptions, articleViewListener)
    }

    private fun initXIcon(
            displayOptions: ContributorDisplayOptions,
            articleViewListener: ArticleAdapter.ArticleViewListener?
    ) {
        if (contributor.xUrl.isNullOrBlank()) {
            xShare.visibility = View.GONE
        } else {
            xShare.visibility = View.VISIBLE
            // The final URL is built at tap time, so a bare handle becomes a link under the X base
            // URL.
            xShare.setOnClickListener {
                val url = checkDomainAndConcatenate(contributor.xUrl.orEmpty(), displayOptions.xBaseUrl)
                articleViewListener?.onExternalLinkClicked(
                    url,
                    ActionTapped.X
                )
            }
        }
    }

    private fun initEmailIcon(
        articleViewListener: ArticleAdapter.ArticleViewListener?
    ) {
        if (contributor.emailUrl.isNullOrBlank()) {
            emailShare.visibility = View.GONE
        } else {
            emailShare.visibility = View.VISIBLE
            // The email value is passed through as text, not turned into a URL here.
            emailShare.setOnClickListener { articleViewListener?.onEmailClicked(contributor.emailUrl.toString()) }
        }
    }

    private fun initFbIcon(displayOptions: ContributorDisplayOptions, articleViewListener: ArticleAdapter.ArticleViewListener?) {
        if (contributor.fbUrl.isNullOrBlank()) {
            fbShare.visibility = View.GONE
        } else {
            fbShare.visibility = View.VISIBLE
            fbShare.setOnClickListener {
                val url = checkDomainAndConcatenate(contributor.fbUrl.orEmpty(), displayOptions.fbBaseUrl)
                articleViewListener?.onExternalLinkClicked(
                    url,
                    ActionTapped.FB
                )
            }
        }
    }

    private fun initIgIcon(displayOptions: ContributorDisplayOptions, articleViewListener: ArticleAdapter.ArticleViewListener?) {
        if (contributor.igUrl.isNullOrBlank()) {
            igShare.visibility = View.GONE
        } else {
            igShare.visibility = View.VISIBLE
            igShare.setOnClickListener {
                val url = checkDomainAndConcatenate(contributor.igUrl.orEmpty(), displayOptions.igBaseUrl)
                articleViewListener?.onExternalLinkClicked(
                    url,
                    ActionTapped.IG
                )
            }
        }
    }

    // A bare handle (no ".com") is appended to the base URL without its '@'; otherwise the value already is the URL.
    private fun checkDomainAndConcatenate(url: String, baseString: String): String {
        return if (!url.contains(".com")) {
            "$baseString/${url.filterNot { char -> char == '@' }}"
        } else {
            url
        }
    }

    /**
     * This converts the receiver from dp to pixels for the holder's context by delegating to
     * `FrontUtils.dpToPx`.
     */
    private fun Int.dpToPx(context: Context): Int {
        return FrontUtils.dpToPx(
                context,
                this
        )
    }
}
