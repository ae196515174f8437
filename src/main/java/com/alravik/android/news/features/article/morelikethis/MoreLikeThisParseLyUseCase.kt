package com.alravik.android.news.features.article.morelikethis

import javax.inject.Inject

/**
 * Finds stories like the one shown, as handed to the article view.
 */
class MoreLikeThisParseLyUseCase @Inject constructor()
