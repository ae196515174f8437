package com.alravik.android.news.features.article.morelikethis

import javax.inject.Inject

/**
 * Trains the reader's recommendation profile, as handed to the article view.
 */
class TrainParselyProfileUseCase @Inject constructor()
