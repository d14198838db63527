/*
 * Shows the lucky-gift page. On creation it reads the cached gift list JSON stored under gift_list
 * in AppPreferences, picks the gift to send and loads its picture. Taps on the send button go to
 * onSendLuckyGiftListener, and the big and small image taps go to whatever listeners the pager
 * passes in.
 */
package com.qz.video.mvp.view.live_pager

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.brivatix.resources.bean.GiftsBean
import com.google.gson.reflect.TypeToken
import com.qz.video.mvp.util.image.AvatarLoader
import com.brivatix.common.util.GsonUtils
import com.well.model.R
import lib.core.base.prefs.AppPreferences

@SuppressLint("ViewConstructor")
class LuckyGiftView(context: Context) : FrameLayout(context), BasePageView {

    var currentGift: GiftsBean? = null//当前选定礼物
    var burstProgress: Int = 0
    var onSendLuckyGiftListener: OnSendLuckyGiftListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lucky_gift, this)
        val giftStr = AppPreferences.getInstance().getString("gift_list")
        // A null list leaves currentGift null and loads no picture.
        val giftList = GsonUtils.fromJson<List<GiftsBean>>(giftStr, object : TypeToken<List<GiftsBean>>() {}.type)
        // the first cached gift of type 5 is the one sent from this view
        giftList?.firstOrNull { 5 == it.type }?.let {
            currentGift = it
            AvatarLoader.load(findViewById<AppCompatImageView>(R.id.iv_icon_lucky_gift_to_send), it.pic)
        }
        // Sending needs both a chosen gift and a listener; if either is missing, the tap is
        // dropped.
        findViewById<AppCompatImageView>(R.id.iv_consecutive_send).setOnClickListener {
            currentGift?.let { it1 -> onSendLuckyGiftListener?.onLuckyGiftSend(it1) }
        }
    }

    override fun setBigImageClick(onClick: OnClickListener) {
        findViewById<ImageView>(R.id.change_image).setOnClickListener(onClick)
    }

    override fun setSmallImageClick(onClick: OnClickListener) {
        findViewById<AppCompatImageView>(R.id.small_image).setOnClickListener(onClick)
    }

    override val type: String get() = ""

    interface OnSendLuckyGiftListener{
        fun onLuckyGiftSend(gift: GiftsBean)
    }
}
