package com.alravik.android.news.features.base.targeting

/**
 * Key/values from the targeting config, added to ad requests.
 */
object TargetingConfiguration {
    @JvmStatic
    var targetingConfiguration: Map<String, String>? = null
}
