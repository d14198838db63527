/*
 * Gson model for the app's resource payload: user images, gifts, UI entries, app themes, launcher
 * icons, gift menu, level animation, canvas and comment backgrounds. Most lists hold Room entity
 * types directly, and their private setters leave filling them to Gson's reflection.
 */
package com.brivatix.resources.bean

import android.util.ArrayMap

import com.brivatix.resources.room.entities.DBResourcesAppThemeEntity
import com.brivatix.resources.room.entities.DBResourcesGiftEntity
import com.brivatix.resources.room.entities.DBResourcesUiEntity
import com.brivatix.resources.room.entities.DBResourcesUserImageEntity
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class AppResourcesEntity : Serializable{
    @SerializedName("userImages")
    var userImages: ArrayList<DBResourcesUserImageEntity>? = null
        private set
    /**
     * Without a SerializedName, Gson matches the JSON key title by the field name.
     */
    var title: List<UserTitle>? = null//用户等级资源

    @SerializedName("gifts")
    var gifts: ArrayList<DBResourcesGiftEntity>? = null
        private set

    @SerializedName("filters")
    @Deprecated(message = "商汤美颜已经移除")
    private var filters: ArrayList<Any>? = null
    @SerializedName("ui")
    var ui: ArrayList<DBResourcesUiEntity>? = null
        private set
    @SerializedName("desktopIcon")
    var desktopIcon: ArrayList<LauncherIcons>? =null
        private set

    @SerializedName("giftMenu")
    var giftMenu: ArrayMap<Int, String>? = null
        private set

    @SerializedName("levelAni")
    var levelAni: String? = null
        private set

    @SerializedName("canvas")
    var canvas: CanvasBean? = null
        private set

    /**
     * appTheme and commentBackgroundResourceList keep public setters, unlike the other lists here.
     */
    @SerializedName("appTheme")
    var appTheme: ArrayList<DBResourcesAppThemeEntity>? = null

    @SerializedName("commentBackground")
    var commentBackgroundResourceList: List<CommentBackgroundResourceEntity>? = null


}
