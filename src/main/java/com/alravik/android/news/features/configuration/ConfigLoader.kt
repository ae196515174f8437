/*
 * The config loading contract. loadAllConfigs asks for every config, loadConfig takes any subset,
 * and configsLoadedFlow emits whether all of them are loaded.
 */
package com.alravik.android.news.features.configuration

import com.alravik.android.news.features.configuration.entities.AtomsConfig
import com.alravik.android.news.features.configuration.entities.DynamicConfig
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfig
import com.alravik.android.news.features.configuration.entities.NavConfig
import com.alravik.android.news.features.configuration.entities.TargetingConfig
import kotlinx.coroutines.flow.Flow

/**
 * Loads the app's configs and reports when all of them are there.
 */
interface ConfigLoader {
    val configsLoadedFlow: Flow<Boolean>

    fun loadAllConfigs()

    /**
     * Every parameter defaults to null, so a caller can name only the configs it has.
     */
    fun loadConfig(
        dynamicConfig: DynamicConfig? = null,
        atoms: AtomsConfig? = null,
        localProps: LocalPropertiesConfig? = null,
        nav: NavConfig? = null,
        targeting: TargetingConfig? = null
    )
}
