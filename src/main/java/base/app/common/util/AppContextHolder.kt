package base.app.common.util

import android.content.Context
import com.qz.video.app.YZBApplication

/** The application's context, for work that outlives a screen (toasts after it finished). */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context = YZBApplication.getInstance()
}
