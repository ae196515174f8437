package com.alravik.android.news.features.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.news.R
import com.alravik.android.news.di.AppComponent
import com.alravik.android.news.features.front.ActivityNavigation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Splash screen: loads every config, then opens the section front. Offline, each config falls
 * back to its raw resource, so the app still starts.
 */
open class ActivityLoading : AppCompatActivity() {
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        val configLoader = AppComponent.from(this).configLoader()
        configLoader.loadAllConfigs()
        scope.launch {
            configLoader.configsLoadedFlow.first { it }
            startActivity(Intent(this@ActivityLoading, ActivityNavigation::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
