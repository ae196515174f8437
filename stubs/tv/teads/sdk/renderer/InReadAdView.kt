// Stand-in for the Teads SDK's in-read ad view (tv.teads.sdk.renderer), which can't be had here:
// only what TeadsUtility calls. It shows nothing of its own.
package tv.teads.sdk.renderer

import android.content.Context
import android.widget.FrameLayout

class InReadAdView(context: Context) : FrameLayout(context) {
    /** Releases the ad: the view drops what it shows. */
    fun clean() {
        removeAllViews()
    }
}
