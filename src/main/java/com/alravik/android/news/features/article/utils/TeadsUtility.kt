package com.alravik.android.news.features.article.utils

import android.content.Context

import com.alravik.android.ads.ConsentService
import com.alravik.android.configuration.entities.TeadsConfig
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.news.features.article.ArticleViewModel

import kotlin.UninitializedPropertyAccessException
import kotlin.jvm.JvmStatic

import tv.teads.sdk.AdOpportunityTrackerView
import tv.teads.sdk.AdPlacementSettings
import tv.teads.sdk.AdRatio
import tv.teads.sdk.AdRequestSettings
import tv.teads.sdk.InReadAdViewListener
import tv.teads.sdk.TeadsMediationSettings
import tv.teads.sdk.TeadsSDK
import tv.teads.sdk.renderer.InReadAdView

object TeadsUtility {
    /**
     * Single shared slot: each build or received ad overwrites the previous view.
     */
    @JvmStatic
    var teadsAd: InReadAdView? = null

    @JvmStatic
    var trackerView: AdOpportunityTrackerView? = null

    /**
     * When true, includeInArticle swaps in the in-read slot even if no ad view is held.
     */
    var isTest : Boolean = false

    // Keeps the received ad and resizes it to the ratio reported by the SDK
    private val teadsListener = object : InReadAdViewListener {
        override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
            TeadsUtility.trackerView = trackerView
        }

        override fun onAdRatioUpdate(adRatio: AdRatio) {
            // No-op when no ad view is stored yet.
            teadsAd?.let {
                val layoutParams = it.layoutParams
                // Height is derived from the current width, so the view keeps the ratio the SDK
                // reports.
                layoutParams.height = adRatio.calculateHeight(layoutParams.width)
                it.layoutParams = layoutParams
            }
        }

        override fun onAdReceived(ad: InReadAdView, adRatio: AdRatio) {
            // The received ad replaces whatever view teadsAd held, including the one built in
            // buildInReadAd.
            teadsAd = ad
            teadsAd?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = adRatio.calculateHeight(layoutParams.width)
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Destroy the teads inread ad if available
     */
    @JvmStatic
    fun destroy() {
        // Safe to call with nothing built, since a null teadsAd skips clean().
        try {
            teadsAd?.clean()
        } catch (ex: UninitializedPropertyAccessException) {
            // ignored, there is nothing to clean up
        }
    }

    /**
     * Construct teads inread adview to be included in article items
     * @param config Teads configuration
     * @param context Context which is required to create the teads sdk object
     */
    @JvmStatic
    fun buildInReadAd(config: TeadsConfig, context: Context, article: Article, isNightMode: Boolean) {
        if (config.isEnabled) {
            val inReadAdView = InReadAdView(context)
            val adRequestSettings = AdRequestSettings.Builder()
                .pageSlotUrl(article.url)

            val settings = AdPlacementSettings.Builder()
            // Night mode switches to the light end screen.
            if (isNightMode) {
                settings.useLightEndScreen()
            }
            val usPrivacyString = ConsentService.getPrivacyString(context)
            // The US privacy value is set only when ConsentService returns one, and null leaves it
            // unset.
            usPrivacyString?.let { settings.setUsPrivacy(it) }

            val inReadPlacement =
                TeadsSDK.createInReadPlacement(context, config.placementId, settings.build())

            inReadPlacement.requestAd(
                adRequestSettings.build(),
                teadsListener
            )
            teadsAd = inReadAdView
        }
    }

    /**
     * Include the teads inread ad if available
     * @param config Teads configuration
     */
    @JvmStatic
    fun includeInArticle(
        config: TeadsConfig,
        articleItems: MutableList<ArticleViewModel.ArticleItem>,
        isPhone: Boolean
    ): MutableList<ArticleViewModel.ArticleItem> {
        // Both conditions are required; otherwise the list comes back unchanged.
        if (config.isEnabled && (teadsAd != null || isTest) ) {
            // The bottom ad is replaced by the inread ad
            val bottomAd = articleItems.findLast { it.getItemViewType() == ArticleViewModel.TYPE_BOTTOM_AD }
            bottomAd?.let {
                val adPosition = articleItems.indexOf(it)
                // This assumes the bottom ad item is an AdItem, and the cast throws otherwise. Its
                // bottomAdCount carries over.
                val adItem = ArticleViewModel.AdItem(
                    ArticleViewModel.TYPE_TEADS,
                    "article_banner_bottom",
                    (it as ArticleViewModel.AdItem).bottomAdCount,
                    false
                )
                // The item is replaced in place, so the list size and the other positions stay the
                // same.
                articleItems[adPosition] = adItem
            }
        }
        // The same mutated list instance is returned, not a copy.
        return articleItems
    }

    /**
     * Construct teads inread adview mediation settings for dfp to be included in article items
     * @param article needed for page url
     * @param config Teads configuration
     */
    @JvmStatic
    fun getTeadsAdSettings(article: Article, config: TeadsConfig): TeadsMediationSettings.Builder? {
        // Returns null when DFP is disabled. The builder is left unbuilt so callers can add
        // settings.
        if (config.isDfpEnabled) {
            val settings = TeadsMediationSettings.Builder()
            settings.pageSlotUrl(url = article.url)

            return settings
        } else {
            return null
        }
    }

    /**
     * Construct teads dfp settings to be included in article items
     * @param isNightMode uses the light end screen when true
     * @param config Teads configuration
     */
    @JvmStatic
    fun getTeadsAdPlacementSettings(isNightMode: Boolean, config: TeadsConfig): AdPlacementSettings.Builder? {
        if (config.isDfpEnabled) {
            val placementSettings = AdPlacementSettings.Builder()
            if (isNightMode) {
                placementSettings.useLightEndScreen()
            }
            return placementSettings
        }
        return null
    }
}
