/*
 * Holds the state of one gift animation slot: the current gift model, the running gift count,
 * combo values, a queue index and end and hide flags. Other code drives it only through these
 * getters and setters. Members that go through currentGift with !! throw until a gift model is
 * present, and getCombo throws until combo has a value, for example after setCurrentShowStatus.
 * Both handlers use a callback that returns false, so any message falls through to the handler's
 * own handling.
 */
package com.qz.video.view.gift.anim

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

class GiftContainer @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        //礼物动画显示的时间
        private const val giftDurationMs = 3000L

        //礼物连击时间间隙
        private const val comboIntervalMs = 200L

        private const val messageWhat = 1002
    }

    //当前礼物
    private var currentGift: GiftModel? = null

    private var giftCount: Int? = null

    //实际跳跃的连击
    private var jumpCombo: Int? = null

    private var combo: Int? = null

    private var currentShowStatus: Boolean = false

    private var hideMode: Boolean? = null

    private val callback = Handler.Callback { false }

    //动画队列数量
    private var index: Int = 1

    //是否结束
    private var isEnd: Boolean = true
    /**
     * Handler without an explicit Looper binds to the Looper of the constructing thread.
     */
    private var handler = Handler(callback)
    private var secondHandler = Handler(callback)


    fun getCombo(): Int {
        return combo!!
    }

    fun getCurrentGiftId(): String {
        return currentGift!!.giftId
    }

    fun getCurrentSendUserId(): String {
        return currentGift!!.senderUserId
    }


    fun getIndex(): Int {
        return index
    }

    fun getJumpCombo(): Int {
        // An unset jump combo reads as 0, unlike getCombo.
        return jumpCombo ?: 0
    }

    fun getSendGiftTime(): Long {
        return currentGift!!.sendGiftTime
    }

    fun setContainerVisibility(hasGift: Boolean) {
        // Visible only when hide mode is on and there is a gift, so (true, true) shows the
        // container and every other pair hides it; hideMode must be set first.
        if (hideMode!! && hasGift) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.INVISIBLE
        }
    }

    fun setCurrentShowStatus(status: Boolean) {
        // Also resets combo to 0, which gives getCombo a value.
        this.combo = 0
        this.currentShowStatus = status
    }

    fun setCurrentStart(currentStart: Boolean) {
        currentGift!!.currentStart = currentStart
    }

    fun setEnd(isEnd: Boolean) {
        this.isEnd = isEnd
    }

    @Synchronized
    fun setGiftCount(count: Int) {
        // Counts add up: from unset, adding 3 then 2 gives 5, and the total is copied into the
        // gift model each time.
        this.giftCount = (this.giftCount ?: 0) + count
        this.currentGift!!.giftCount = this.giftCount!!
    }


    fun setHideMode(openHideMode: Boolean) {
        this.hideMode = openHideMode
    }

    fun setIndex(index: Int) {
        this.index = index
    }


    @Synchronized
    fun setSendGiftTime(sendTime: Long) {
        currentGift!!.sendGiftTime = sendTime
    }


}
