/*
 * Holds the app's configuration: it is observed through appConfig, may be null, and is replaced by
 * setAppConfigBlocking.
 */
package com.alravik.android.configuration

import com.alravik.android.news.features.configuration.ApplicationConfiguration
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the app's current configuration.
 */
interface IConfigurationRepository {
    val appConfig: StateFlow<ApplicationConfiguration?>

    fun setAppConfigBlocking(appConfig: ApplicationConfiguration)
}
