package com.alravik.android.news.features.configuration;

import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.configuration.entities.CriteoConfig;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.entities.TeadsConfig;
import com.alravik.android.configuration.impl.FireflyConfigImpl;
import com.alravik.android.content.Parser;
import com.alravik.android.exceptions.InvalidEntityException;

import java.util.Collections;
import java.util.Map;

/**
 * The app's configuration, read from the dynamic config's "ad", "criteo", "teads" and "firefly"
 * parts. A missing ad, Criteo or Teads part stays null.
 */
public class ApplicationConfigurationImpl extends ApplicationConfiguration {

    private static final long serialVersionUID = 1L;

    private AdConfiguration adConfiguration;
    private CriteoConfig criteoConfig;
    private TeadsConfig teadsConfig;
    private FireflyConfig fireflyConfig;

    /**
     * Returns a new configuration. The "firefly" part, absent or not, must pass
     * FireflyConfigImpl.transform(), so one without hostname or uaid is rejected.
     */
    @Override
    public ApplicationConfigurationImpl transform(Map<String, Object> map) throws InvalidEntityException {
        ApplicationConfigurationImpl config = new ApplicationConfigurationImpl();
        config.adConfiguration = Parser.objectMapper.convertValue(map.get("ad"), AdConfiguration.class);
        config.criteoConfig = Parser.objectMapper.convertValue(map.get("criteo"), CriteoConfig.class);
        config.teadsConfig = Parser.objectMapper.convertValue(map.get("teads"), TeadsConfig.class);
        FireflyConfigImpl firefly = Parser.objectMapper.convertValue(
                map.getOrDefault("firefly", Collections.emptyMap()), FireflyConfigImpl.class);
        firefly.transform();
        config.fireflyConfig = firefly;
        return config;
    }

    @Override
    public AdConfiguration getAdConfiguration() {
        return adConfiguration;
    }

    @Override
    public FireflyConfig getFireFlyConfig() {
        return fireflyConfig;
    }

    @Override
    public CriteoConfig getCriteoConfig() {
        return criteoConfig;
    }

    @Override
    public TeadsConfig getTeadsConfig() {
        return teadsConfig;
    }
}
