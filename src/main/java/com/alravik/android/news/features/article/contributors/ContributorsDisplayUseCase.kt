/*
 * Computes how the contributor byline section should look from the contributor list and the screen
 * metrics. The display limit, image size, title, image, byline and social visibility are all
 * derived from how many contributors remain after the limit and whether they have bylines and
 * images. It also decides whether the section should be added after an article at all.
 */
package com.alravik.android.news.features.article.contributors

import com.alravik.android.content.news.articles.impl.contentapi.Contributor
import com.alravik.android.news.features.article.contributors.models.ContributorDisplayOptions
import javax.inject.Inject

class ContributorsDisplayUseCase @Inject constructor() {

    fun invoke(
        contributors: List<Contributor>,
        widthPixels: Int,
        density: Float
    ): ContributorDisplayOptions {

        // `all` returns true for an empty list, so an empty list counts as having expanded
        // bylines.
        val shouldDisplayExpandedByLine = contributors.all { !it.expandedByline.isNullOrBlank() }
        val maxSize = if (shouldDisplayExpandedByLine) MAX_DISPLAY_ITEMS_EXPANDED_BYLINE else MAX_DISPLAY_ITEMS
        // For example, five contributors who all have bylines give a limit of 3, so only the first
        // three are kept. If any byline is blank, up to six are kept.
        val filteredContributors = contributors.take(maxSize)
        val shouldDisplayImage = filteredContributors.all { it.profileImage != null }
        // One or two contributors get 72dp. Three get 50dp with bylines or 72dp without. Four or
        // more get 40dp.
        val profileImageDp = getProfileImageSize(filteredContributors.size, shouldDisplayExpandedByLine)
        // The title shows for up to two contributors, or for exactly three when bylines are
        // hidden.
        val shouldDisplayTitle = filteredContributors.size <= 2 ||
            (filteredContributors.size == 3 && !shouldDisplayExpandedByLine)
        val screenWidthDp = getScreenWidthDp(widthPixels, density)
        // For example, 1080px at density 3.0 is 360dp, which is not small. 900px at 3.0 is exactly
        // 300dp, which counts as small.
        val isSmall = screenWidthDp <= SMALL_DEVICE_SCREEN_SIZE_DP

        return ContributorDisplayOptions(
            maxSize = maxSize,
            profileImageDp = profileImageDp,
            shouldShowTitle = shouldDisplayTitle,
            shouldShowProfileImage = shouldDisplayImage && !isSmall,
            shouldShowExpandedByLine = shouldDisplayExpandedByLine,
            shouldShowSocialNetwork = filteredContributors.size > 1,
            igBaseUrl = INSTAGRAM_BASE,
            fbBaseUrl = FB_BASE,
            xBaseUrl = X_BASE,
            isSmallViewPort = isSmall
        )
    }

    /**
     * The section is added only after a text item. A single contributor needs a non-blank byline,
     * two or more always qualify, and an empty list returns false.
     */
    fun shouldAddContributorItem(contributors: List<Contributor>, lastItemIsText: Boolean): Boolean {
        if (!lastItemIsText) {
            return false
        }
        return if (contributors.size == 1) {
            !contributors.first().expandedByline.isNullOrBlank()
        } else {
            contributors.size > 1
        }
    }

    private fun getScreenWidthDp(screenWidthPx: Int, density: Float): Float = (screenWidthPx / density)

    private fun getProfileImageSize(contributorsSize: Int, shouldShowByLine: Boolean) = when {
        contributorsSize < PROFILE_IMAGE_BIG_SIZE_THRESHOLD -> LARGE_IMAGE_SIZE_DP
        contributorsSize == PROFILE_IMAGE_BIG_SIZE_THRESHOLD -> if (shouldShowByLine) MEDIUM_IMAGE_SIZE_DP else LARGE_IMAGE_SIZE_DP
        else -> SMALL_IMAGE_SIZE_DP
    }

    private companion object {
        private const val MAX_DISPLAY_ITEMS = 6
        private const val MAX_DISPLAY_ITEMS_EXPANDED_BYLINE = 3
        private const val LARGE_IMAGE_SIZE_DP = 72
        private const val MEDIUM_IMAGE_SIZE_DP = 50
        private const val SMALL_IMAGE_SIZE_DP = 40
        private const val SMALL_DEVICE_SCREEN_SIZE_DP: Float = 300f
        private const val PROFILE_IMAGE_BIG_SIZE_THRESHOLD = 3
        const val INSTAGRAM_BASE = "https://www.instagram.com"
        const val FB_BASE = "https://www.facebook.com"
        const val X_BASE = "https://www.x.com"
    }
}
