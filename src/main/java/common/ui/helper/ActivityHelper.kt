package common.ui.helper

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Screen set-up shared by the full-screen pages: content under a transparent status bar.
 */
object ActivityHelper {
    @JvmStatic
    fun init(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
