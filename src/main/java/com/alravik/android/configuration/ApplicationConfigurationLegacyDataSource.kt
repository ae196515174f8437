package com.alravik.android.configuration

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The configuration source behind ApplicationConfiguration's statics; the repository is handed it.
 */
class ApplicationConfigurationLegacyDataSource @Inject constructor(@ApplicationContext context: Context)
