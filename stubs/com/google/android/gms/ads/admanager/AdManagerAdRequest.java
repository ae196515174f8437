// Stand-in for Google Ad Manager's AdManagerAdRequest: only what DfpAdRetriever builds.
package com.google.android.gms.ads.admanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An immutable banner request: custom targeting, category exclusions and an optional content URL.
 */
public final class AdManagerAdRequest {

    private final Map<String, String> customTargeting;
    private final List<String> categoryExclusions;
    private final String contentUrl;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
        categoryExclusions = Collections.unmodifiableList(new ArrayList<>(builder.categoryExclusions));
        contentUrl = builder.contentUrl;
    }

    /**
     * This stub gives a read-only Map kept in insertion order, where the Google Mobile Ads class
     * returns the targeting as a Bundle.
     */
    public Map<String, String> getCustomTargeting() {
        return customTargeting;
    }

    public List<String> getCategoryExclusions() {
        return categoryExclusions;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();
        private final List<String> categoryExclusions = new ArrayList<>();
        private String contentUrl;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addCategoryExclusion(String category) {
            categoryExclusions.add(category);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
