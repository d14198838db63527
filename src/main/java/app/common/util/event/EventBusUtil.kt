package app.common.util.event

import org.greenrobot.eventbus.EventBus

/** Posts to the app's default event bus. */
object EventBusUtil {
    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)
}
