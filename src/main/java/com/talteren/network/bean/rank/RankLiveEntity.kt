/*
 * Holds one entry of a video ranking list, filled by Gson from JSON and passed between Android
 * components as a Parcelable.
 */
package com.talteren.network.bean.rank

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 视频榜 榜单详情实体类
 */
class RankLiveEntity(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("nickName")
    var nickName: String? = null,
    @SerializedName("logoUrl")
    var logoUrl: String? = null,
    @SerializedName("permission")
    var permission: Int = -1,
    /**
     * vid
     */
    @SerializedName("vid")
    var vid: String? = null,
    /**
     * 推荐标签类型
     */
    @SerializedName("tagType")
    var tagType: Int = -1,
    /**
     * 推荐标签描述
     */
    @SerializedName("tagDesc")
    var tagDesc: String? = null
) : Parcelable {
    override fun toString(): String {
        return "RankLiveEntity(name=$name, nickName=$nickName, logoUrl=$logoUrl, permission=$permission, vid=$vid, tagType=$tagType, tagDesc=$tagDesc)"
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0
    /**
     * Writes strings and ints in constructor order; a field moved here must move in
     * createFromParcel too, or values land in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(nickName)
        out.writeString(logoUrl)
        out.writeInt(permission)
        out.writeString(vid)
        out.writeInt(tagType)
        out.writeString(tagDesc)
    }

    class Creator : Parcelable.Creator<RankLiveEntity> {
        override fun createFromParcel(parcel: Parcel) = RankLiveEntity(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        )

        /**
         * Allocates an array of the given size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<RankLiveEntity?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field, which Android's Parcelable
         * unmarshalling looks up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RankLiveEntity> = Creator()
    }
}
