package lib.core.base.setup

import android.content.Context
import com.tencent.mta.track.StatisticsDataAPI

/**
 * The SDKs that may only run once the user has agreed and signed in: init keeps the context, start
 * starts them.
 */
object SdkSetup {
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun start() {
        context?.let { StatisticsDataAPI.instance(it) }
    }
}
