/*
 * Carries contributor display options: how many to show, profile image dp, flags for social links,
 * image, expanded byline and title, social base URLs, and small-viewport mode.
 */
package com.alravik.android.news.features.article.contributors.models

data class ContributorDisplayOptions(
    val maxSize: Int = MAX_CONTRIBUTORS_ALLOWED,
    val profileImageDp: Int,
    val shouldShowSocialNetwork: Boolean,
    val shouldShowProfileImage: Boolean,
    val shouldShowExpandedByLine: Boolean,
    val shouldShowTitle: Boolean,
    val igBaseUrl: String,
    val fbBaseUrl: String,
    val xBaseUrl: String,
    val isSmallViewPort: Boolean,
) {
    companion object {
        /**
         * Serves as the default maxSize, so six unless overridden.
         */
        const val MAX_CONTRIBUTORS_ALLOWED: Int = 6
        const val MIN_PROFILE_IMAGE_SIZE = 40
        const val NORMAL_PROFILE_IMAGE_SIZE = 50
        const val MAX_PROFILE_IMAGE_SIZE = 72
        const val SMALL_VIEWPORT_DIMEN = 300
    }
}
