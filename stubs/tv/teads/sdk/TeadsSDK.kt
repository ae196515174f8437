// Stand-in for the Teads SDK (tv.teads.sdk), which can't be had here: only what TeadsUtility calls.
// It fills no ad by itself: a placement records its request and keeps the listener, so a test can
// see what was asked for and hand an ad to the listener as the SDK would.
package tv.teads.sdk

import android.content.Context
import android.view.View
import tv.teads.sdk.renderer.InReadAdView

object TeadsSDK {
    /** The placement created last, or null before any. */
    var lastPlacement: InReadAdPlacement? = null
        private set

    fun createInReadPlacement(context: Context, placementId: Int, settings: AdPlacementSettings): InReadAdPlacement =
        InReadAdPlacement(placementId, settings).also { lastPlacement = it }
}

class InReadAdPlacement(val placementId: Int, val settings: AdPlacementSettings) {
    var requestSettings: AdRequestSettings? = null
        private set
    var listener: InReadAdViewListener? = null
        private set

    fun requestAd(requestSettings: AdRequestSettings, listener: InReadAdViewListener) {
        this.requestSettings = requestSettings
        this.listener = listener
    }
}

class AdPlacementSettings(val lightEndScreen: Boolean, val usPrivacy: String?) {
    class Builder {
        private var lightEndScreen = false
        private var usPrivacy: String? = null

        fun useLightEndScreen(): Builder = apply { lightEndScreen = true }

        fun setUsPrivacy(usPrivacy: String): Builder = apply { this.usPrivacy = usPrivacy }

        fun build() = AdPlacementSettings(lightEndScreen, usPrivacy)
    }
}

class AdRequestSettings(val pageSlotUrl: String?) {
    class Builder {
        private var slotUrl: String? = null

        fun pageSlotUrl(url: String?): Builder = apply { slotUrl = url }

        fun build() = AdRequestSettings(slotUrl)
    }
}

class TeadsMediationSettings {
    class Builder {
        var slotUrl: String? = null
            private set

        fun pageSlotUrl(url: String?): Builder = apply { slotUrl = url }
    }
}

/** The size of the ad creative; the view showing it keeps its proportions. */
class AdRatio(val creativeWidth: Int, val creativeHeight: Int) {
    fun calculateHeight(width: Int): Int = width * creativeHeight / creativeWidth
}

/** Marks where an ad could have been shown. */
class AdOpportunityTrackerView(context: Context) : View(context)

interface InReadAdViewListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)

    fun onAdRatioUpdate(adRatio: AdRatio)

    fun onAdReceived(ad: InReadAdView, adRatio: AdRatio)
}
