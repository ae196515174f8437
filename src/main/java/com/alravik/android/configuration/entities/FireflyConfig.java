package com.alravik.android.configuration.entities;

import java.io.Serializable;
import java.util.Map;

/**
 * The paywall (Firefly) part of the dynamic config.
 */
public interface FireflyConfig extends Serializable {

    enum PayWallType {
        NONE, METERED, PREMIUM;

        /**
         * The type named by value, in any case; NONE for null or an unknown name.
         */
        public static PayWallType fromString(String value) {
            for (PayWallType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return NONE;
        }
    }

    String getSupportEmail();

    String getSupportPhone();

    int getRegistrationMeteredContentViewCount();

    PayWallType getPaywallType();

    int getNumberOfVisibleParagraphs();

    String getPaywallAlertMessage();

    String getPaywallAlertButtonOk();

    int getPaywallMeterCadence();

    int getPaywallCharacterCount();

    boolean isModalEnabled();

    int getSessionsUntilModal();

    Map<String, String> getFeatureUAID();
}
