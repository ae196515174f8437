/*
 * Keeps the app's current ApplicationConfiguration in a state flow that is null until
 * setAppConfigBlocking stores one. Collectors of appConfig then get each newly stored
 * configuration, but storing one equal to the current value emits nothing, since StateFlow skips
 * equal values.
 */
package com.alravik.android.configuration

import android.content.Context
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.ConfigLoader
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the configuration ApplicationConfiguration.setAppConfig stores, for readers that observe it.
 */
class ConfigurationRepository @Inject constructor(
    @ApplicationContext context: Context,
    dataCoroutineScope: CoroutineScope,
    appConfigRemoteSource: ApplicationConfigurationLegacyDataSource,
    configLoader: ConfigLoader
) : IConfigurationRepository {
    private val appConfigMutableStateFlow = MutableStateFlow<ApplicationConfiguration?>(null)

    /**
     * Readers get a read-only view, so setAppConfigBlocking is the only way to write the
     * configuration.
     */
    override val appConfig: StateFlow<ApplicationConfiguration?> = appConfigMutableStateFlow

    override fun setAppConfigBlocking(appConfig: ApplicationConfiguration) {
        // Assigning a StateFlow value is synchronous, so the new configuration is readable as soon
        // as this returns.
        appConfigMutableStateFlow.value = appConfig
    }
}
