// Stand-in for the mobile ads library, which no registry here serves: only the members that the
// app calls. No ad server can be reached, so no ad ever loads and nothing is shown.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequest {
    class Builder {
        fun addTestDevice(deviceId: String) = this

        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdLoaded() {}
}

/** The banner: an empty frame that the layouts inflate; it stays empty. */
class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded = false

    fun loadAd(request: AdRequest) {}

    fun show() {}
}
