package com.alravik.android.news.features.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.alravik.android.ads.AdParams;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.impl.FireflyConfigImpl;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.news.features.base.targeting.TargetingConfiguration;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.subscriptions.SubscriptionManager;

import java.util.Map;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    /**
     * True when the Firefly config turns on the premium paywall blocker; false when there is no
     * Firefly config or the user already has access.
     */
    public static boolean isFrontPaywallEnabled(Context context) {
        if (SubscriptionManager.hasAccess(context)) {
            return false;
        }
        FireflyConfig fireflyConfig = ApplicationConfiguration.getAppConfig(context).getFireFlyConfig();
        return fireflyConfig != null && ((FireflyConfigImpl) fireflyConfig).isPremiumPaywallBlockerModalEnabled();
    }

    /**
     * Parses the HTML in compact mode and colours its links. Null gives "".
     */
    public static CharSequence getTextFromHtml(String html, int linkColor) {
        if (html == null) {
            return "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_COMPACT));
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            text.setSpan(new ForegroundColorSpan(linkColor), text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Targeting for an inline gallery's ad pages: the gallery's id and section, the front
     * assignment, the parent article's id (parentArticle may be null), then the app-wide
     * targeting key/values, which win on a shared key.
     */
    public static AdParams buildAdParamsForGallery(Context context, AssetGallery gallery, String assignment, Content parentArticle) {
        AdParams adParams = new AdParams()
                .put("galleryid", gallery.getId())
                .put("section", gallery.getSection())
                .put("assignment", assignment);
        if (parentArticle != null) {
            adParams.put("articleid", parentArticle.getId());
        }
        Map<String, String> targeting = TargetingConfiguration.getTargetingConfiguration();
        if (targeting != null) {
            for (Map.Entry<String, String> entry : targeting.entrySet()) {
                adParams.put(entry.getKey(), entry.getValue());
            }
        }
        return adParams;
    }
}
