/*
 * Tests the config loader against a MockWebServer. Each test sets which paths serve what, starts a
 * load, waits for it, and checks the stored statics, the saved files and the request count.
 * resetConfigState and rawText are shared with other tests in this package. resetConfigState
 * clears, partly through reflection, the statics the configuration code caches, so a test sees no
 * config left by an earlier one. Requests for paths not in served get status 500.
 */
package com.alravik.android.news.features.configuration

import com.alravik.android.configuration.impl.FireflyConfigImpl
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.R
import com.alravik.android.news.di.AppComponent
import com.alravik.android.news.features.base.targeting.TargetingConfiguration
import com.alravik.android.news.features.configuration.entities.DynamicConfig
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfig
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration
import com.alravik.android.news.features.configuration.entities.MappedConfig
import com.alravik.android.news.features.configuration.entities.NavConfig
import com.alravik.android.news.features.configuration.entities.TargetingConfig
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.utils.NavigationTransformer
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Clears the configuration statics an earlier test in this sandbox left behind. */
internal fun resetConfigState() {
    // Private static fields are set to null by reflection, so each name must match a declared
    // field or getDeclaredField throws.
    for ((type, name) in listOf(ApplicationConfiguration::class.java to "appConfig",
            ApplicationConfiguration::class.java to "configurationRepository", NewsContent::class.java to "navigation")) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    ApplicationConfiguration.isAppUpdate = false
    NewsContent.isConfigLoaded = false
    AtomsConfiguration.modules = emptyList()
    LocalPropertiesConfiguration.properties = null
    TargetingConfiguration.targetingConfiguration = null
    // Each config the loader knows also drops its cached config.
    EuclidConfigLoader.ConfigsToLoad.allConfigs.mappedConfigs.forEach {
        MappedConfig::class.java.getDeclaredField("config").apply { isAccessible = true }.set(it, null)
    }
}

/**
 * Reads a whole raw resource as text, which is used both to serve configs and to tweak them.
 */
internal fun rawText(res: Int) = RuntimeEnvironment.getApplication().resources.openRawResource(res).reader().readText()

@RunWith(RobolectricTestRunner::class)
class EuclidConfigLoaderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val served = mutableMapOf<String, String>()
    // Must name the port bound in setUp so that URLs built from it reach this server.
    private val base = "http://127.0.0.1:8089"

    @Before
    fun setUp() {
        resetConfigState()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                served[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 8089)
    }

    @After
    fun tearDown() = server.shutdown()

    // Polls every 20 ms and fails with timed out after 10 seconds.
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    // Suspends until configsLoadedFlow emits true, failing after 10 seconds.
    private fun loadedFrom(loader: ConfigLoader) = runBlocking { withTimeout(10_000) { loader.configsLoadedFlow.first { it } } }

    private fun serveAll() {
        // The hostname is swapped so a config that came from the server can be told apart from the
        // raw one.
        served["/config/dynamic_config.json"] = rawText(R.raw.dynamic_config).replace("\"localhost\"", "\"server.host\"")
        served["/config/nav_config.json"] = """{"sections":[{"name":"local","title":"Local"}]}"""
        served["/config/local_properties.json"] = """{"siteCode":"server"}"""
        served["/config/targeting.json"] = """{"site":"server"}"""
    }

    @Test
    fun loadAllConfigs_loadsEachConfigFromTheServer_savesItAndInitialisesSubscriptions() {
        serveAll()
        val loader = AppComponent.from(app).configLoader()
        loader.loadAllConfigs()
        loadedFrom(loader)

        // takeRequest blocks until each request arrives; the order is not fixed, so the paths are
        // compared as a set.
        val requests = List(4) { server.takeRequest() }
        assertEquals(served.keys, requests.map { it.path }.toSet())
        requests.forEach { assertEquals("no-cache", it.getHeader("Cache-Control")) }
        val appConfig = ApplicationConfiguration.getAppConfig(app)
        assertEquals("server.host", (appConfig.fireFlyConfig as FireflyConfigImpl).hostname)
        // Each server body is saved to its file unchanged.
        assertEquals(served["/config/dynamic_config.json"], File(app.filesDir, "appconfig.js").readText())
        assertEquals("Local", NewsContent.getNavigation(app, R.raw.nav_config, NavigationTransformer()).getModuleByName("local").title)
        assertEquals(served["/config/nav_config.json"], File(app.filesDir, NewsContent.NAV_FILE_NAME).readText())
        assertEquals(mapOf("siteCode" to "server"), LocalPropertiesConfiguration.properties)
        assertEquals(mapOf("site" to "server"), TargetingConfiguration.targetingConfiguration)
        // SubscriptionUtility hands the loaded Firefly config and the two atoms to the subscription client.
        waitFor { ShadowLog.getLogsForTag("FireflyClient").any { it.msg == "configured for server.host (UA-0001), 2 modules" } }
    }

    @Test
    fun failedOrUnparsableConfigs_fallBackToTheSavedFileThenTheRawOne_andUseRawMakesNoRequest() {
        // Fallback setup: a path that serves non-JSON, saved local properties, a saved nav file
        // that cannot parse, and a saved app config whose hostname marks it as the saved copy.
        served["/garbage"] = "not json"
        File(app.filesDir, "localprops.js").writeText("""{"siteCode":"saved"}""")
        val brokenNav = File(app.filesDir, NewsContent.NAV_FILE_NAME).apply { writeText("{") }
        File(app.filesDir, "appconfig.js").writeText(rawText(R.raw.dynamic_config).replace("\"localhost\"", "\"saved.host\""))
        val localProps = LocalPropertiesConfig("$base/failing")
        val targeting = TargetingConfig(url = "$base/garbage")
        val nav = NavConfig("$base/failing")
        val dynamic = DynamicConfig(useRaw = true)

        // Only the given configs are loaded, and dynamic's useRaw keeps it off the network.
        AppComponent.from(app).configLoader().loadConfig(dynamicConfig = dynamic, localProps = localProps, nav = nav, targeting = targeting)
        waitFor { listOf(localProps, targeting, nav, dynamic).all { it.isLoaded } }

        // Local properties fail on the server and come from the saved file.
        assertEquals(mapOf("siteCode" to "saved"), LocalPropertiesConfiguration.properties)
        // Targeting gets unparsable JSON and has no saved file, so the raw resource's values are
        // used.
        assertEquals(mapOf("platform" to "android", "site" to "local"), TargetingConfiguration.targetingConfiguration)
        // The unparsable saved nav is deleted, and the raw nav, which has a sports module, takes
        // its place.
        assertFalse(brokenNav.exists())
        assertNotNull(nav.config!!.getModuleByName("sports"))
        // useRaw ignores the saved app config, so the hostname is the raw one rather than the
        // saved one.
        assertEquals("localhost", (dynamic.config!!.fireFlyConfig as FireflyConfigImpl).hostname)
        // There are three requests: local properties and nav both hit the failing path, and
        // targeting hits the garbage one.
        assertEquals(3, server.requestCount)
        assertEquals(setOf("/failing", "/garbage"), List(3) { server.takeRequest().path }.toSet())
    }

    @Test
    fun loadAllConfigs_whileLoadingOrOnceLoaded_andLoadConfigWithNothing_startNoLoad() {
        serveAll()
        val loader = AppComponent.from(app).configLoader()
        loader.loadAllConfigs()
        // A second call while the first load runs starts no new load.
        loader.loadAllConfigs()
        loadedFrom(loader)
        loader.loadAllConfigs()
        loader.loadConfig()
        // The pause gives any extra request time to reach the server before the count is checked.
        Thread.sleep(500)
        assertEquals(4, server.requestCount)
    }
}
