package com.talteren.network

/**
 * The app's server settings.
 */
object AppConfig {
    /** Base URL of the app's server, ending in "/"; the route list comes from here. */
    @JvmStatic
    var baseUrl: String = ""
}
