package core.app.base.feature.service

/** The app's API groups. */
object ServiceApis {
    @JvmField
    val ChatApi = lib.base.common.network.service.api.ChatApi
}
