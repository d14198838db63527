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

    private var anchorNickname: String? = null
    private var shareQrCodeUrl: String? = null
    private var shareThumbUrl: String? = null
    private var watchingUsersJson: String? = null

    /** The room's id, which is its live's vid; null before a live. */
    @JvmStatic
    fun getRoomId(): String? = vid?.takeUnless { it.isEmpty() }

    /** The user who pushes this room's live, that is its anchor (the anchor's own screen sets it). */
    @JvmStatic
    fun setUserName(name: String?) {
        anchorName = name
    }

    @JvmStatic
    fun setAnchorNickname(nickname: String?) {
        anchorNickname = nickname
    }

    /** The anchor's logo, read back as [getAnchorHeadImage]. */
    @JvmStatic
    fun setAnchorLogo(logo: String?) {
        anchorHeadImage = logo
    }

    /** The room's share QR code and share thumbnail. */
    @JvmStatic
    fun setShareQrCodeUrl(url: String?) {
        shareQrCodeUrl = url
    }

    @JvmStatic
    fun setShareThumbUrl(url: String?) {
        shareThumbUrl = url
    }

    /** The room's watchers as JSON (a list of LiveStudioUserInfo), as the anchor's screen last published them. */
    @JvmStatic
    fun setWatchingUsersJson(json: String?) {
        watchingUsersJson = json
    }

    @JvmStatic
    fun getWatchingUsersJson(): String? = watchingUsersJson

    /**
     * Whether the signed-in user guards the room's anchor, and at which level. No guard record of the user is kept
     * here: in the anchor's own room (the only caller) the user is the anchor, who guards no one there.
     */
    @JvmStatic
    fun getGuardianState(): Boolean = getGuardianLevel() > 0

    @JvmStatic
    fun getGuardianLevel(): Int = 0

    /** Forgets the room: its anchor, live, share addresses, watchers and muted users. */
    @JvmStatic
    fun clear() {
        anchorName = null
        anchorHeadImage = null
        anchorNickname = null
        vid = null
        shareQrCodeUrl = null
        shareThumbUrl = null
        watchingUsersJson = null
        shutUpNames.clear()
    }

    private var pkId: Int = 0

    /** The PK the room is in now; 0 when none. */
    @JvmStatic
    fun setPkId(pkId: Int) {
        this.pkId = pkId
    }

    /** The room's PK group for its guesses: the PK's id, null when the room is in no PK. */
    @JvmStatic
    fun getGroup(): String? = pkId.takeIf { it != 0 }?.toString()
}
