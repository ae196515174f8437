package com.alravik.android.news.features.configuration.entities

/**
 * The local properties from the last loaded local-properties config.
 */
object LocalPropertiesConfiguration {
    var properties: Map<String, Any>? = null

    val isConfigLoaded: Boolean
        get() = properties != null
}
