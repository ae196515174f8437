/*
 * Turns screen, module and gallery events into flat maps and pushes each one to the Google Tag
 * Manager data layer. Every public method goes through push, either directly or through
 * pushGallery, so all events have the same shape: an "event" entry that names the event, followed
 * by the method's key/value pairs. Nothing is kept between calls, so the methods can be called in
 * any order.
 */
package com.alravik.android.news.features.base.analytics;

import android.content.Context;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.google.android.gms.tagmanager.DataLayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the analytics events of the screens and pushes them to the tag manager's data layer.
 */
public class AnalyticsUtility {

    /**
     * The content and section now shown; both may be null.
     */
    public static void setContent(Content content, NavModule section) {
        // A null content or section is pushed as a null value under its key; the key is not left
        // out.
        push("content", "contentId", content == null ? null : content.getId(),
                "section", section == null ? null : section.getName());
    }

    public static void setScreenName(String screenName) {
        push("screen_name", "screenName", screenName);
    }

    public static void setRoadblockName(String roadblockName) {
        push("roadblock", "roadblockName", roadblockName);
    }

    public static void trackModuleImpression(String name, String moduleName, Context context) {
        push("module_impression", "name", name, "module", moduleName);
    }

    public static void trackInlineGallery(AssetGallery gallery, String section, int position, int frontPosition, Context context) {
        pushGallery("inline_gallery", gallery, section, position, frontPosition);
    }

    public static void trackInlineGalleryFront(AssetGallery gallery, String section, int position, int frontPosition, Context context) {
        pushGallery("inline_gallery_front", gallery, section, position, frontPosition);
    }

    /**
     * A landing-page gallery has no front position, so -1 is pushed under frontPosition instead.
     */
    public static void trackLandingPageGallery(AssetGallery gallery, String section, int position, Context context) {
        pushGallery("landing_page_gallery", gallery, section, position, -1);
    }

    /**
     * content must not be null, because its id is read without a check. The other arguments,
     * position included, are pushed as given.
     */
    public static void gaScreenView(Context context, Content content, String section, String screenType, int position,
                                    String referrer, String cst, String extra) {
        push("screen_view", "screenType", screenType, "contentId", content.getId(), "section", section,
                "position", position, "referrer", referrer, "cst", cst, "extra", extra);
    }

    public static void trackGallerySwipe(String direction, Context context) {
        push("gallery_swipe", "direction", direction);
    }

    private static void pushGallery(String event, AssetGallery gallery, String section, int position, int frontPosition) {
        push(event, "galleryId", gallery.getId(), "section", section, "position", position,
                "frontPosition", frontPosition);
    }

    /**
     * An event named {@code event} with the given key/value pairs.
     */
    private static void push(String event, Object... keyValues) {
        // LinkedHashMap keeps insertion order, so "event" comes first and the pairs follow in
        // argument order.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        // keyValues is read in pairs: even indexes hold String keys and odd indexes hold their
        // values. An odd count fails on the last key with an out-of-bounds index, and a repeated
        // key keeps its later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        DataLayer.getInstance().push(data);
    }
}
