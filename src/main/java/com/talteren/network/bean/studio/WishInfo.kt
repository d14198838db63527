/*
 * A Parcelable wish record. The parcel constructor must read exactly what writeToParcel writes, in
 * the same order: an int, two strings, three ints, a string list, a byte and a long. A change to
 * one side must be mirrored in the other, or every later field is misread.
 */
package com.talteren.network.bean.studio

import android.os.Parcel
import android.os.Parcelable

/**
 * 主播心愿, 随 Fragment 参数传递
 */
class WishInfo() : Parcelable {
    var wishId: Int = 0
    var giftName: String? = null
    var giftPic: String? = null
    var totalNum: Int = 0
    var currentNum: Int = 0
    // 助力人数和头像
    var boostPeople: Int = 0
    var boostPeopleList: List<String>? = null
    var active: Boolean = false
    var expireAt: Long = 0

    constructor(parcel: Parcel) : this() {
        wishId = parcel.readInt()
        giftName = parcel.readString()
        giftPic = parcel.readString()
        totalNum = parcel.readInt()
        currentNum = parcel.readInt()
        boostPeople = parcel.readInt()
        // createStringArrayList pairs with writeStringList, so a list written as null comes back
        // as null.
        boostPeopleList = parcel.createStringArrayList()
        // A nonzero byte means true.
        active = parcel.readByte() != 0.toByte()
        expireAt = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(wishId)
        dest.writeString(giftName)
        dest.writeString(giftPic)
        dest.writeInt(totalNum)
        dest.writeInt(currentNum)
        dest.writeInt(boostPeople)
        dest.writeStringList(boostPeopleList)
        dest.writeByte(if (active) 1 else 0)
        dest.writeLong(expireAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WishInfo> {
        override fun createFromParcel(parcel: Parcel): WishInfo = WishInfo(parcel)

        override fun newArray(size: Int): Array<WishInfo?> = arrayOfNulls(size)
    }
}
