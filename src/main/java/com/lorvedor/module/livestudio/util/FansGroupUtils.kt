package com.lorvedor.module.livestudio.util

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
}
