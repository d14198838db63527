/*
 * Shows one overlay layer at a time over a live room, chosen by a LiveStatus, and fills in the
 * paid-entry panel. setLiveStatus stores the status, hides the four overlay layers, then shows the
 * one that matches. The stored status also drives the is* queries, the labels chosen in
 * showPayView and whether onTouchEvent consumes touches. showPayView fills the includePayPre
 * panel, while the setOn* methods only attach caller listeners to its buttons, so they can be
 * called before or after it.
 */
package com.lorvedor.sdk.viewlibrary.view.studio

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvedor.sdk.viewlibrary.databinding.ViewLiveStatusBinding
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.brivatix.commen.util.IntDefaults
import com.brivatix.common.util.image.RoundedCornerBitmap
import app.res.ids.common.CommentDrawableIds
import app.res.ids.common.LiveStudioStringIds

class LiveStatusView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout; it is public, so callers can reach those views directly.
     */
    val mViewBinding = ViewLiveStatusBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    enum class LiveStatus {
        LIVING,              // 直播中
        LOADING,             // 加载中
        KICKED_OUT,          // 被踢
        VIDEO_SAVING,        // 视频合成中
        LIVE_COMPLETE,       // 直播结束
        VIDEO_NOT_EXISTENT,  // 视频不存在
        PAID_LIVE,           // 待支付
    }
    // 直播状态
    private var status: LiveStatus? = null

    /**
     * setLiveStatus calls this first, so moving from PAID_LIVE to KICKED_OUT never leaves both
     * layers visible.
     */
    private fun hideAllStatusViews() {
        mViewBinding.clKickedOut.visibility = View.GONE
        mViewBinding.layoutLiveStatusEndView.visibility = View.GONE
        mViewBinding.tvVideoNotExistent.visibility = View.GONE
        mViewBinding.includePayPre.root.visibility = View.GONE
    }

    fun isPaidLive(): Boolean {
        return status == LiveStatus.PAID_LIVE
    }

    /**
     * The status is stored before any layer changes, so the queries and onTouchEvent follow it
     * even when no layer is shown; null, LIVING, LOADING and VIDEO_SAVING fall to else and leave
     * every layer hidden.
     */
    fun setLiveStatus(status: LiveStatus?, isHorizontalLive: Boolean) {
        this.status = status

        hideAllStatusViews()

        when (status) {
            LiveStatus.KICKED_OUT -> {
                mViewBinding.clKickedOut.visibility = View.VISIBLE
                return
            }
            LiveStatus.LIVE_COMPLETE -> {
                mViewBinding.layoutLiveStatusEndView.visibility = View.VISIBLE
                return
            }
            LiveStatus.VIDEO_NOT_EXISTENT -> {
                mViewBinding.tvVideoNotExistent.visibility = View.VISIBLE
                return
            }
            LiveStatus.PAID_LIVE -> {
                mViewBinding.includePayPre.root.visibility = View.VISIBLE
                return
            }
            else -> {}
        }
    }

    fun isLiveComplete(): Boolean {
        return status == LiveStatus.LIVE_COMPLETE
    }

    fun isLiving(): Boolean {
        return status == LiveStatus.LIVING
    }

    fun showPayView(headUrl: String?,
                    curUserECoin: String?,
                    pid: String?,
                    myBalance: String?,
                    isBuyQuanLeft: Boolean?,
                    quanLeft: String?,
                    quanNumber: String?,
                    isVip: Boolean
    ) {
        // Nothing is filled in, text included, unless the context is an Activity that is not
        // finishing.
        context ?: return
        if (context !is Activity || (context as Activity).isFinishing) return
        // The avatar is decoded as a Bitmap sized to 60 by 60 pixels, with the placeholder shown
        // until it arrives.
        Glide.with(context).asBitmap().load(headUrl)
            .override(60, 60)
            .placeholder(CommentDrawableIds.zj_head_n_img)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Posted to ivHead's queue so the view work runs on the main thread; the same
                    // bitmap goes into ivHead and, rounded with 10 passed to toRounded, becomes
                    // the whole panel's background.
                    mViewBinding.includePayPre.ivHead.post {
                        val roundedBitmap = RoundedCornerBitmap(resource)
                        mViewBinding.includePayPre.ivHead.loadImage(resource, CommentDrawableIds.zj_head_n_img)
                        mViewBinding.includePayPre.root.background = BitmapDrawable(context.resources, roundedBitmap.toRounded(10))
                    }
                    // Returning false lets Glide still deliver the bitmap to the into() target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    mViewBinding.includePayPre.ivHead.setImageResource(CommentDrawableIds.bg_studio_status_loading)
                    return false
                }
            })
            .into(mViewBinding.includePayPre.ivHead)

        // Only the LIVING status picks pay_for_watch_live for both labels; every other status,
        // PAID_LIVE included, gets the video and plain watch texts.
        mViewBinding.includePayPre.payVideoType.text = if (isLiving()) {
            context.getString(LiveStudioStringIds.pay_for_watch_live)
        } else {
            context.getString(LiveStudioStringIds.pay_for_watch_video)
        }
        mViewBinding.includePayPre.livingActionTv.text = if (isLiving()) {
            context.getString(LiveStudioStringIds.pay_for_watch_live)
        } else {
            context.getString(LiveStudioStringIds.pay_for_watch)
        }

        // False leaves tvVip's visibility as it was, so an earlier VISIBLE stays.
        if (isVip) {
            mViewBinding.includePayPre.tvVip.visibility = View.VISIBLE
        }

        mViewBinding.includePayPre.payLiveECoin.text = curUserECoin

        // Null counts as false; INVISIBLE rather than GONE keeps the ticket row's space in the
        // layout.
        if (isBuyQuanLeft == true) {
            mViewBinding.includePayPre.llQuanLayout.visibility = View.VISIBLE
            mViewBinding.includePayPre.quanBalance.visibility = View.VISIBLE

            // Each count is parsed with 0 as the fallback and put into the resource string's
            // placeholder, so a quanNumber of "3" puts 3 into watch_with_quan.
            mViewBinding.includePayPre.tvQuanNumber.text = String.format(context.getString(LiveStudioStringIds.watch_with_quan), IntDefaults.toSafeInt(quanNumber, 0))
            mViewBinding.includePayPre.quanBalance.text = String.format(context.getString(LiveStudioStringIds.quan_left), IntDefaults.toSafeInt(quanLeft, 0))
        } else {
            mViewBinding.includePayPre.llQuanLayout.visibility = View.INVISIBLE
            mViewBinding.includePayPre.quanBalance.visibility = View.INVISIBLE
        }

        // The balance string is parsed with 0L as the fallback, and setMyECoinBalance can also be
        // called on its own to refresh it.
        setMyECoinBalance(IntDefaults.parseLong(myBalance, 0L))
    }

    /**
     * 关闭支付界面的点击监听
     */
    fun setOnPayCloseListener(listener: View.OnClickListener) {
        mViewBinding.includePayPre.lepCloseIv.setOnClickListener(listener)
    }

    fun setOnPaymentByCoinClickListener(listener: View.OnClickListener) {
        mViewBinding.includePayPre.livingActionTv.setOnClickListener(listener)
    }

    fun setOnPaymentByTicketClickListener(listener: View.OnClickListener) {
        mViewBinding.includePayPre.btnQuanWatch.setOnClickListener(listener)
    }

    fun setOnVipClickListener(listener: View.OnClickListener) {
        mViewBinding.includePayPre.tvVip.setOnClickListener(listener)
    }

    fun setOnRechargeClickListener(listener: View.OnClickListener) {
        mViewBinding.includePayPre.payLiveCashIn.setOnClickListener(listener)
    }

    fun setOnShareClickListener(listener: View.OnClickListener) {
        mViewBinding.includePayPre.btnShareQuan.setOnClickListener(listener)
    }

    /**
     * 被踢、直播结束、待支付、加载中时拦截触摸事件
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true consumes any touch that no child handled, so it does not pass through
        // this overlay; VIDEO_SAVING, VIDEO_NOT_EXISTENT, LIVING and null use the default
        // handling.
        return if (status == LiveStatus.KICKED_OUT
            || status == LiveStatus.LIVE_COMPLETE
            || status == LiveStatus.PAID_LIVE
            || status == LiveStatus.LOADING
        ) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * 被踢确定按钮，点击事件处理
     */
    fun setKickedClickListener(listener: View.OnClickListener) {
        mViewBinding.kickedConfirm.setOnClickListener(listener)
    }

    fun setMyECoinBalance(myECoinBalance: Long) {
        // The Long is passed as is, so the e_coin_left string needs a specifier that accepts an
        // integer.
        mViewBinding.includePayPre.myECoinBalance.text = String.format(context.getString(LiveStudioStringIds.e_coin_left), myECoinBalance)
    }

}
