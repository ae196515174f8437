/*
 * Holds the Criteo settings that Jackson fills from the config's JSON. CriteoWrapper.setUp passes
 * the publisher and ad unit ids to Criteo.init only when enabled is true.
 */
package com.alravik.android.configuration.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The dynamic config's "criteo" part: Criteo header bidding for the app's banners.
 */
public class CriteoConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays false when the key is absent, since Jackson leaves the field at its default.
     */
    @JsonProperty private boolean enabled;
    @JsonProperty private String publisherId;
    @JsonProperty private String adUnitId;

    public boolean isEnabled() {
        return enabled;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
