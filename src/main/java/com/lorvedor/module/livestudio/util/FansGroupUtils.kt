package com.lorvedor.module.livestudio.util

import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.talteren.bridge.utils.AppLocalConfig

/**
 * The live room the user is in now: its anchor.
 */
object FansGroupUtils {
    private var anchorName: String? = null
    private var anchorHeadImage: String? = null

    /** The signed-in user's name. */
    @JvmStatic
    fun currentUserName(): String? = AppLocalConfig.getUserName()

    @JvmStatic
    fun getAnchorName(): String? = anchorName

    /** The anchor's id, which is the anchor's user name. */
    @JvmStatic
    fun getAnchorId(): String? = anchorName

    @JvmStatic
    fun getAnchorHeadImage(): String? = anchorHeadImage

    /** A new room of anchor name. */
    @JvmStatic
    fun setAnchorDefaultData(name: String?, headImage: String? = null) {
        anchorName = name
        anchorHeadImage = headImage
    }

    private var vid: String? = null
    private var liveTitle: String? = null
    private var liveTopic: String? = null

    /** The live's vid; empty before a live. */
    @JvmStatic
    fun getVid(): String = vid ?: ""

    @JvmStatic
    fun setVid(vid: String?) {
        this.vid = vid
    }

    /** The live's title and topic, as the anchor set them. */
    @JvmStatic
    fun getLiveTitle(): String? = liveTitle

    @JvmStatic
    fun setLiveTitle(title: String?) {
        liveTitle = title
    }

    @JvmStatic
    fun getLiveTopic(): String? = liveTopic

    @JvmStatic
    fun setLiveTopic(topic: String?) {
        liveTopic = topic
    }

    private val shutUpNames = HashSet<String>()

    /** The muted users of the room, as the room last listed them. */
    @JvmStatic
    fun setShutUpList(users: List<LiveStudioUserInfo>) {
        shutUpNames.clear()
        users.forEach { u -> u.name?.let { shutUpNames.add(it) } }
    }

    @JvmStatic
    fun updateShutUp(isShutUp: Boolean, name: String?) {
        if (name == null) return
        if (isShutUp) shutUpNames.add(name) else shutUpNames.remove(name)
    }

    @JvmStatic
    fun isShutUp(name: String?): Boolean = name != null && shutUpNames.contains(name)
}
