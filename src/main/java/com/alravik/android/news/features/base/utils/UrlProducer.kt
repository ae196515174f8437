/*
 * Builds config and section-front URLs by appending a fixed relative path to the content base URL,
 * which is read from string resources on each call. The parts are joined by plain concatenation,
 * so the resource must end with a slash.
 */
package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.news.R

/**
 * URLs of the configs and the content, all under the content base URL.
 */
object UrlProducer {
    private fun base(context: Context) = context.getString(R.string.content_base_url)

    @JvmStatic
    fun produceDynamicConfigUrl(context: Context) = base(context) + "config/dynamic_config.json"

    @JvmStatic
    fun produceLocalPropsConfigUrl(context: Context) = base(context) + "config/local_properties.json"

    @JvmStatic
    fun produceNavigationConfigUrl(context: Context) = base(context) + "config/nav_config.json"

    @JvmStatic
    fun produceTargetingConfigUrl(context: Context, testConfig: Boolean) =
        base(context) + if (testConfig) "config/targeting_test.json" else "config/targeting.json"

    /**
     * sectionName is inserted without encoding; for "sports" the result is base +
     * "front/sports.json".
     */
    @JvmStatic
    fun produceSectionFrontUrl(context: Context, sectionName: String): String =
        base(context) + "front/" + sectionName + ".json"
}
