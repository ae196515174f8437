/*
 * Describes each config the app loads: where it comes from, which raw resource backs it, which
 * file it is saved as, and how its parsed JSON map is applied. configure turns the map into the
 * config's value and publishes it to a global holder. isLoaded is true once config is non-null.
 * The mapped configs hold their own value, set only by configure, while the atoms config reads the
 * global AtomsConfiguration instead.
 */
package com.alravik.android.news.features.configuration.entities

import android.content.Context
import com.alravik.android.content.nav.entities.Navigation
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.R
import com.alravik.android.news.features.base.targeting.TargetingConfiguration
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.ApplicationConfigurationImpl
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.utils.NavigationTransformer
import java.io.Serializable

/**
 * A config the loader fetches from url (or the UrlProducer's when null), saves as fileName in
 * filesDir and falls back to rawRes for; useRaw skips the request. configure publishes it.
 */
sealed class AppConfig<T>(
    val url: String?,
    val useRaw: Boolean,
    val rawRes: Int,
    val fileName: String
) {
    /**
     * Null until configured. isLoaded reads it, so a config counts as loaded only once its value
     * exists.
     */
    abstract val config: T?

    val isLoaded: Boolean
        get() = config != null

    abstract fun configure(map: Map<String, Any>, context: Context)
}

/**
 * A config whose JSON map is transformed into its own value, kept in config.
 */
sealed class MappedConfig<T : Serializable>(url: String?, useRaw: Boolean, rawRes: Int, fileName: String) :
    AppConfig<T>(url, useRaw, rawRes, fileName) {
    /**
     * The setter is protected, so only a subclass's configure can set the value.
     */
    override var config: T? = null
        protected set
}

class DynamicConfig(url: String? = null, useRaw: Boolean = false) :
    MappedConfig<ApplicationConfiguration>(url, useRaw, R.raw.dynamic_config, "/appconfig.js") {
    override fun configure(map: Map<String, Any>, context: Context) {
        // transform throws InvalidEntityException on a rejected map before anything is assigned,
        // so config and the app-wide configuration keep their earlier values.
        config = ApplicationConfigurationImpl().transform(map).also { ApplicationConfiguration.setAppConfig(context, it) }
    }
}

class NavConfig(url: String? = null, useRaw: Boolean = false) :
    MappedConfig<Navigation>(url, useRaw, R.raw.nav_config, NewsContent.NAV_FILE_NAME) {
    override fun configure(map: Map<String, Any>, context: Context) {
        config = NavigationTransformer().transform(map).also { NewsContent.setNavigation(it) }
    }
}

class LocalPropertiesConfig(url: String? = null, useRaw: Boolean = false) :
    MappedConfig<HashMap<String, Any>>(url, useRaw, R.raw.local_properties, "/localprops.js") {
    override fun configure(map: Map<String, Any>, context: Context) {
        // The map is copied into a new HashMap, which is kept here and also set as the global
        // properties.
        config = HashMap(map).also { LocalPropertiesConfiguration.properties = it }
    }
}

class TargetingConfig(val testConfig: Boolean = false, url: String? = null, useRaw: Boolean = false) :
    MappedConfig<HashMap<String, String>>(url, useRaw, R.raw.targeting_config, "/targeting.js") {
    override fun configure(map: Map<String, Any>, context: Context) {
        // Every value is turned into its string form, so a JSON number or boolean becomes text in
        // the ad targeting key/values.
        config = HashMap(map.mapValues { it.value.toString() }).also { TargetingConfiguration.targetingConfiguration = it }
    }
}

/**
 * The atoms are read from their raw resource only; loaded once AtomsConfiguration has modules.
 */
class AtomsConfig(url: String? = null) : AppConfig<AtomsConfiguration>(url, true, R.raw.atoms, "/atoms.js") {
    /**
     * Derived on each read from the global AtomsConfiguration, so it is non-null, and the config
     * counts as loaded, only while that configuration has modules.
     */
    override val config: AtomsConfiguration?
        get() = AtomsConfiguration.takeIf { it.modules.isNotEmpty() }

    override fun configure(map: Map<String, Any>, context: Context) = AtomsConfiguration.configure(map)
}
