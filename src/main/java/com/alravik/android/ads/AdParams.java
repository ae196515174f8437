package com.alravik.android.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Targeting key/values sent with an ad request, in the order they were put.
 */
public class AdParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * A null value is left out; a key put again keeps its place and takes the new value.
     */
    public AdParams put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
