/*
 * Turns received gift messages into room feedback. init stores the room's frame view, banner view
 * and comment listener in this process-wide object. showGifts then, for each gift, posts a chat
 * comment, queues a banner and starts either the graffiti display or a full-screen frame
 * animation. The views are held weakly, so a closed room's views are not kept alive, and later
 * calls skip them once they are collected.
 */
package com.qz.video.mvp.view.gift

import android.content.Context
import com.brivatix.resources.bean.GiftsBean
import com.qz.video.bean.socket.ChatGiftEntity
import com.qz.video.bean.socket.NewComment
import com.qz.video.mvp.view.graffiti.GraffitiDisplayView
import com.well.model.R
import java.lang.ref.WeakReference

/**
 * 直播间收到的礼物: 每个礼物一条横幅和一行聊天; 涂鸦礼物交给涂鸦视图, 有帧动画的礼物全屏播放。
 */
object GiftSurfaceHelper {
    private var frameView = WeakReference<FrameSurfaceView>(null)
    private var slideView = WeakReference<SlideInOutView>(null)
    private var commentListener: GiftCommentListener? = null

    interface GiftCommentListener {
        fun onComment(newComment: NewComment?)
    }

    /** Binds the room's views, held weakly, and its comment listener, held until the next room binds its own. */
    @JvmStatic
    fun init(frameSurfaceView: FrameSurfaceView?, slideInOutView: SlideInOutView?, listener: GiftCommentListener?) {
        frameView = WeakReference(frameSurfaceView)
        slideView = WeakReference(slideInOutView)
        commentListener = listener
    }

    /** giftList: the room's gifts, for names the message leaves out and for which gifts animate. */
    @JvmStatic
    fun showGifts(context: Context, list: List<ChatGiftEntity>?, graffitiView: GraffitiDisplayView?, giftList: List<GiftsBean>?) {
        list ?: return
        for (gift in list) {
            // This is the room's gift entry. It is null when the id is not in giftList or giftList
            // is null, which also rules out the frame animation below.
            val bean = giftList?.firstOrNull { it.id == gift.gdid }
            // The message's own name wins; an empty or missing one falls back to the list's name,
            // which may itself be null.
            val name = if (gift.gnm.isNullOrEmpty()) bean?.name else gift.gnm
            val text = context.getString(R.string.gift_banner, gift.nk, name, gift.gcnt)
            commentListener?.onComment(NewComment().apply {
                nickname = gift.nk
                content = context.getString(R.string.gift_comment, name, gift.gcnt)
                type = 2
            })
            slideView.get()?.show(text)
            // Graffiti takes precedence: a gift the graffiti view knows is never also played as a
            // frame animation.
            if (graffitiView != null && graffitiView.isGraffiti(gift.gdid)) {
                graffitiView.show(gift.gdid, gift.gcnt)
            } else if (bean != null && bean.aniType > 0) {
                frameView.get()?.play(GiftRenderUtils.frames(context, gift.gdid))
            }
        }
    }
}
