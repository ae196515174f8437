/*
 * Passes the injected data to ContentRetriever.setUp once, when the injector creates this
 * singleton. Setup therefore happens only if something requests this instance.
 */
package com.alravik.android.core_networking

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentRetrieverSetupWrapper @Inject constructor(contentRetrieverData: ContentRetrieverData) {
  init {
    with(contentRetrieverData) {
      ContentRetriever.setUp(this)
    }
  }
}
