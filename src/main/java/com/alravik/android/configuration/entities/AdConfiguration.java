package com.alravik.android.configuration.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The dynamic config's "ad" part: the Ad Manager ad unit the app's banners use.
 */
public class AdConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty private String adUnitId;
    @JsonProperty private boolean enabled;

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
