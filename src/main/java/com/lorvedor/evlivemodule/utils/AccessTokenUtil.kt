package com.lorvedor.evlivemodule.utils

/**
 * The user agent the live module sends with its token requests.
 */
object AccessTokenUtil {
    var userAgent: String? = null
}
