/*
 * Tests how ApplicationConfiguration picks its source: the saved appconfig.js file before the raw
 * resource, the raw one after an app update, and the raw one when the saved copy fails to parse.
 * It also tests how the firefly section becomes a FireflyConfigImpl. setUp clears the cached
 * statics so each test reads afresh.
 */
package com.alravik.android.news.features.configuration

import com.alravik.android.configuration.entities.FireflyConfig.PayWallType
import com.alravik.android.configuration.impl.FireflyConfigImpl
import com.alravik.android.content.Parser
import com.alravik.android.exceptions.InvalidEntityException
import com.alravik.android.news.R
import com.alravik.android.news.di.AppComponent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationConfigurationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val saved = File(app.filesDir, "appconfig.js")

    @Before
    fun setUp() = resetConfigState()

    @Test
    fun getAppConfig_readsTheRawConfig_storesItInTheRepository_andSetsUpCriteo() {
        // The first read also stores the config in the component's repository and sets up the
        // Criteo wrapper, as the last checks show.
        val config = ApplicationConfiguration.getAppConfig(app)

        assertEquals("/1234/news", ApplicationConfiguration.getAdConfig(app).adUnitId)
        val firefly = config.fireFlyConfig as FireflyConfigImpl
        assertEquals("localhost", firefly.hostname)
        assertEquals(PayWallType.METERED, firefly.paywallType)
        assertEquals("B-000001", config.criteoConfig.publisherId)
        assertEquals(84242, config.teadsConfig.placementId)
        assertTrue(config.teadsConfig.isEnabled)
        assertFalse(config.teadsConfig.isDfpEnabled)
        val component = AppComponent.from(app)
        assertSame(config, component.configurationRepository.appConfig.value)
        assertTrue(component.criteoWrapper().isSetUp)
    }

    @Test
    fun savedConfig_isReadFirst_bypassedAfterAnUpdate_andDeletedWhenRejected() {
        saved.writeText(rawText(R.raw.dynamic_config).replace("\"/1234/news\"", "\"/5678/saved\""))
        assertEquals("/5678/saved", ApplicationConfiguration.getAdConfig(app).adUnitId)

        // With isAppUpdate set, the raw config wins, the flag is cleared and the saved file is
        // kept.
        ApplicationConfiguration.isAppUpdate = true
        assertEquals("/1234/news", ApplicationConfiguration.getAdConfig(app).adUnitId)
        assertFalse(ApplicationConfiguration.isAppUpdate)
        assertTrue(saved.exists())

        resetConfigState()
        // Renaming uaid drops a key the firefly section requires, so the saved copy is rejected,
        // the raw config is used and the file is deleted.
        saved.writeText(rawText(R.raw.dynamic_config).replace("\"/1234/news\"", "\"/5678/saved\"").replace("\"uaid\"", "\"other\""))
        assertEquals("/1234/news", ApplicationConfiguration.getAdConfig(app).adUnitId)
        assertFalse(saved.exists())
    }

    /**
     * transform takes section names mapped to parsed JSON maps; only the firefly section is given
     * here.
     */
    private fun firefly(json: String) = ApplicationConfigurationImpl()
        .transform(mapOf("firefly" to Parser.objectMapper.readValue(json, Map::class.java)))
        .fireFlyConfig as FireflyConfigImpl

    @Test
    fun fireflyPart_readsItsKeys_keepsDefaults_gatesThePaywallOnItsType_andNeedsHostnameAndUaid() {
        val read = firefly("""{"hostname":"h","uaid":"u","paywallMode":"premium","paywallMeterDismissTimerInSeconds":30,
            "featureUAID":{"paywall":"p"},"premiumPaywallBlockerModalEnabled":true}""")
        assertEquals(PayWallType.PREMIUM, read.paywallType)
        assertEquals(30, read.paywallMeterDismissTimer)
        assertEquals(mapOf("paywall" to "p"), read.featureUAID)
        assertTrue(read.isPremiumPaywallBlockerModalEnabled && read.isPremiumPaywallEnabled)

        // The blocker modal flag set in the JSON still reads false under the default NONE type, so
        // both premium flags depend on the paywall type; an absent timer reads -1.
        val defaults = firefly("""{"hostname":"h","uaid":"u","premiumPaywallBlockerModalEnabled":true}""")
        assertEquals(PayWallType.NONE, defaults.paywallType)
        assertEquals(-1, defaults.paywallMeterDismissTimer)
        assertNull(defaults.featureUAID)
        assertFalse(defaults.isPremiumPaywallBlockerModalEnabled || defaults.isPremiumPaywallEnabled)
        // An unknown mode falls back to NONE instead of failing.
        assertEquals(PayWallType.NONE, firefly("""{"hostname":"h","uaid":"u","paywallMode":"unknown"}""").paywallType)

        // Without hostname, or without uaid, the transform throws InvalidEntityException.
        for (json in listOf("""{"uaid":"u"}""", """{"hostname":"h"}""")) {
            assertThrows(InvalidEntityException::class.java) { firefly(json) }
        }
    }
}
