package com.talteren.network.util

/**
 * Profiles of other users looked up while the app runs, by user name; cleared on logout.
 */
object UserCacheUtil {
    private val cache = HashMap<String, Any>()

    @JvmStatic
    fun put(name: String, user: Any) {
        cache[name] = user
    }

    @JvmStatic
    fun get(name: String): Any? = cache[name]

    @JvmStatic
    fun clear() {
        cache.clear()
    }
}
