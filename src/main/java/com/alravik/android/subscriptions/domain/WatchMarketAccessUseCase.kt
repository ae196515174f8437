package com.alravik.android.subscriptions.domain

import javax.inject.Inject

/**
 * Watches the reader's access to the market's content, as handed to the article view.
 */
class WatchMarketAccessUseCase @Inject constructor()
