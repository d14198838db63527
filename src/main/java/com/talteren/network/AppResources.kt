package com.talteren.network

import com.brivatix.resources.bean.UserTitle

/**
 * The app's resources from the server (user titles and the like), kept once loaded; empty before.
 */
object AppResources {
    val instance: AppResources get() = this

    private var userTitles: List<UserTitle>? = null
    private val vipResources = HashMap<Int, Resource>()

    /** One downloadable resource: where it is. */
    class Resource(val url: String?)

    /** Keeps the user titles the server's resources list. */
    fun saveUserTitles(titles: List<UserTitle>?) {
        userTitles = titles
    }

    /** The user titles and their icons; null until resources are loaded. */
    fun getUserTitles(): List<UserTitle>? = userTitles

    /** Keeps the icon address of each VIP level the server's resources list. */
    fun saveVipResources(urls: Map<Int, String?>) {
        vipResources.clear()
        urls.forEach { (level, url) -> vipResources[level] = Resource(url) }
    }

    /** The icon of VIP [level]; null until resources are loaded. */
    fun getVipResource(level: Int): Resource? = vipResources[level]
}
