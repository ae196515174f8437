/*
 * Describes an app configuration that is built from the dynamic config's JSON map and hands out
 * its ad, paywall, Criteo and Teads parts.
 */
package com.alravik.android.configuration;

import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.configuration.entities.CriteoConfig;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.entities.TeadsConfig;
import com.alravik.android.exceptions.InvalidEntityException;

import java.util.Map;

public interface IApplicationConfiguration {

    /**
     * Builds a configuration from the dynamic config's JSON map.
     */
    IApplicationConfiguration transform(Map<String, Object> map) throws InvalidEntityException;

    /**
     * The Ad Manager part; DfpAdRetriever requests no banner when its enabled flag is false.
     */
    AdConfiguration getAdConfiguration();

    FireflyConfig getFireFlyConfig();

    /**
     * The Criteo part; CriteoWrapper.setUp does nothing when it is null or disabled.
     */
    CriteoConfig getCriteoConfig();

    TeadsConfig getTeadsConfig();
}
