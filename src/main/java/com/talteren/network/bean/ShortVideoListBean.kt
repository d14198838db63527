/*
 * Carries one short-video list item between Android components through Parcelable. The parcel
 * constructor and writeToParcel must handle the same fields in the same order and with the same
 * types: eight strings, five ints, one long, then four booleans written as single bytes. Adding,
 * removing or reordering a field in only one of them shifts every later read and garbles the
 * rebuilt object. The platform calls CREATOR to rebuild the object from a parcel.
 */
package com.talteren.network.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 短视频列表项, 随 Intent 传给播放页; 详情加载后补全计数和状态
 */
class ShortVideoListBean() : Parcelable {
    var clipsId: String? = null
    var anchorName: String? = null
    var anchorLogo: String? = null
    var nickname: String? = null
    var logoUrl: String? = null
    var description: String? = null
    var playUrl: String? = null
    var shareUrl: String? = null
    var likeCount: Int = 0
    var commentCount: Int = 0
    var shareCount: Int = 0
    var giftCount: Int = 0
    // 付费视频的免费观看秒数
    var freeTime: Int = 0
    var price: Long = 0
    var isNeedPay: Boolean = false
    var isFollowed: Boolean = false
    var isLiked: Boolean = false
    // 自己发布的
    var isAuthor: Boolean = false

    /**
     * Reads back in exactly the order that writeToParcel wrote. A byte of 0 means false and any
     * other value means true, so a written 1 comes back as true.
     */
    constructor(parcel: Parcel) : this() {
        clipsId = parcel.readString()
        anchorName = parcel.readString()
        anchorLogo = parcel.readString()
        nickname = parcel.readString()
        logoUrl = parcel.readString()
        description = parcel.readString()
        playUrl = parcel.readString()
        shareUrl = parcel.readString()
        likeCount = parcel.readInt()
        commentCount = parcel.readInt()
        shareCount = parcel.readInt()
        giftCount = parcel.readInt()
        freeTime = parcel.readInt()
        price = parcel.readLong()
        isNeedPay = parcel.readByte() != 0.toByte()
        isFollowed = parcel.readByte() != 0.toByte()
        isLiked = parcel.readByte() != 0.toByte()
        isAuthor = parcel.readByte() != 0.toByte()
    }

    /**
     * flags is not used. A null string field is written as null, and readString returns it as null
     * again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clipsId)
        dest.writeString(anchorName)
        dest.writeString(anchorLogo)
        dest.writeString(nickname)
        dest.writeString(logoUrl)
        dest.writeString(description)
        dest.writeString(playUrl)
        dest.writeString(shareUrl)
        dest.writeInt(likeCount)
        dest.writeInt(commentCount)
        dest.writeInt(shareCount)
        dest.writeInt(giftCount)
        dest.writeInt(freeTime)
        dest.writeLong(price)
        dest.writeByte(if (isNeedPay) 1 else 0)
        dest.writeByte(if (isFollowed) 1 else 0)
        dest.writeByte(if (isLiked) 1 else 0)
        dest.writeByte(if (isAuthor) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShortVideoListBean> {
        override fun createFromParcel(parcel: Parcel): ShortVideoListBean = ShortVideoListBean(parcel)

        override fun newArray(size: Int): Array<ShortVideoListBean?> = arrayOfNulls(size)
    }
}
