/*
 * Builds the ConfigLoader through EuclidConfigLoader_Factory.newInstance from a coroutine scope
 * and a context, with no caching of its own.
 */
package com.alravik.android.news.di

import android.content.Context
import com.alravik.android.news.features.configuration.ConfigLoader
import com.alravik.android.news.features.configuration.EuclidConfigLoader_Factory
import kotlinx.coroutines.CoroutineScope

object SingleInstanceServicesModule {
    fun provideConfigLoader(scope: CoroutineScope, context: Context): ConfigLoader =
        EuclidConfigLoader_Factory.newInstance(scope, context)
}
