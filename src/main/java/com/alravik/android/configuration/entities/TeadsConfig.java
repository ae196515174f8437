package com.alravik.android.configuration.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The dynamic config's "teads" part: the in-read placement and whether it is served through DFP.
 */
public class TeadsConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty private boolean enabled;
    @JsonProperty private int placementId;
    @JsonProperty private boolean dfpEnabled;

    public boolean isEnabled() {
        return enabled;
    }

    public int getPlacementId() {
        return placementId;
    }

    public boolean isDfpEnabled() {
        return dfpEnabled;
    }
}
