package lib.ui.support

import android.app.Activity

/**
 * Fits the app's layouts, drawn for a screen 375dp wide, to the device: the activity's density is set
 * so that its screen is 375dp wide.
 */
object ScreenSupport {
    private const val DESIGN_WIDTH_DP = 375f

    @JvmStatic
    fun setup(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        val density = metrics.widthPixels / DESIGN_WIDTH_DP
        metrics.density = density
        metrics.scaledDensity = density
        metrics.densityDpi = (160 * density).toInt()
    }
}
