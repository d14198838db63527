/*
 * Binds VideoInfo items into the same live-or-video row layout and, on tap, opens either a live
 * studio or a recorded video for the tapped item. The click listener is registered once in init
 * and reads the item from the adapter's data by position, while convert fills each row whenever it
 * is bound or reused. Live playback depends on the optional video source given at construction;
 * recorded playback does not. Its recommendation label uses a smaller set of backgrounds than the
 * per-type mapping in HotVideoAdapter.
 */
package com.qz.video.adapter.recycler

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.sdk.viewlibrary.extension.Orientation
import com.lorvedor.sdk.viewlibrary.extension.roundCorners
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.brivatix.commen.util.DensityUtil2
import com.talteren.network.response.VideoInfo
import com.qz.video.app.YZBApplication
import com.qz.video.utils.ThemeUtils
import com.brivatix.commen.util.ToastUtils2
import com.well.model.R

@Deprecated(message = "")
class VideoListAdapter(private val videoSource: LiveStudioManager.VideoSource? = null) :
    BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_live_or_video_new, null) {
    init {
        setOnItemClickListener { adapter, view, position ->
            if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isLiveStudioRunning) {
                ToastUtils2.show(view.context, R.string.solo_waiting_cant_watching)
                return@setOnItemClickListener
            }
            val videoInfo = data[position]
            if (videoInfo.isLiving) {
                // With no videoSource a tap on a live item does nothing; otherwise the source is
                // passed to the studio as this. Horizontal items map to fullscreen 1, all others
                // to 0.
                videoSource?.run {
                    LiveStudioManager.startLiveStudio(
                        view.context as Activity,
                        videoInfo.vid!!,
                        ScrollableLiveStudioAdapter.StudioType.LIVE,
                        this,
                        isFullscreen = if (videoInfo.isHorizontal) 1 else 0
                    )
                }
            } else {
                LiveStudioManager.startRecordedVideo(
                    view.context as Activity,
                    videoInfo.vid!!,
                    orientation = if (videoInfo.isHorizontal) 1 else 0
                )
            }
        }
    }

    override fun convert(holder: BaseViewHolder, model: VideoInfo) {
        val hasPopularRedPack = holder.getViewOrNull<View>(R.id.has_popular_red_pack)
        val thumb = holder.getViewOrNull<ImageView>(R.id.iv_video_thumb)
        val livePay = holder.getViewOrNull<ImageView>(R.id.iv_live_pay)
        val tagLive = holder.getViewOrNull<TextView>(R.id.iv_tag_live)
        val title = holder.getViewOrNull<TextView>(R.id.tv_video_title)
        val title2 = holder.getViewOrNull<TextView>(R.id.tv_video_title2)
        val anchorName = holder.getViewOrNull<TextView>(R.id.tv_anchor_name)
        val watchCount = holder.getViewOrNull<TextView>(R.id.tv_video_watch_count)
        val privateChat = holder.getViewOrNull<ImageView>(R.id.iv_private_chat)
        val custom = holder.getViewOrNull<TextView>(R.id.tv_custom)
        val picGuanV = holder.getViewOrNull<ImageView>(R.id.iv_guanV)
        val bottom = holder.getViewOrNull<View>(R.id.bottom)
        val icIsPk = holder.getViewOrNull<ImageView>(R.id.ic_isPk)
        val tagLiveLayout = holder.getViewOrNull<View>(R.id.ll_tag_live)
        val tvPrivateChat = holder.getViewOrNull<TextView>(R.id.tv_private_chat)
        // Hidden up front so a recycled row does not keep a red pack from a previous live item.
        hasPopularRedPack?.visibility = View.GONE
        val resId = if (ThemeUtils.isYsTheme()) R.mipmap.ys_default_profile else R.mipmap.zj_head_n_img
        thumb?.let {
            if (model.thumb != null) it.roundCorners(DensityUtil2.dp2px(it.context, 4.0f), com.lorvedor.sdk.viewlibrary.extension.Orientation.ALL)
            // Loading null also cancels a load still running for the reused view; Glide then shows the error image.
            it.loadImage(model.thumb, resId, resId)
        }
        title?.text = model.title
        title2?.visibility = View.GONE
        watchCount?.text = model.watchCount.toString()
        var nickNameStr = model.nickName ?: ""
        // Names of 10 characters or more are cut to 9 plus "..."; shorter names pass unchanged.
        nickNameStr = if (TextUtils.isEmpty(nickNameStr)) "" else if (nickNameStr.length >= 10) nickNameStr.substring(0, 9) + "..." else nickNameStr

        if (model.isPk) {
            icIsPk?.visibility = View.VISIBLE
        } else {
            icIsPk?.visibility = View.GONE
        }
        // These three views, and livePay, privateChat and custom below, are dereferenced with !!,
        // so the layout must contain them.
        anchorName!!.text = nickNameStr
        tagLiveLayout!!.visibility = View.VISIBLE
        watchCount!!.visibility = View.VISIBLE
        if (model.isLiving) {
            hasPopularRedPack?.visibility = if (model.rpEtime > 0) View.VISIBLE else View.GONE
            tagLive?.text = context.resources.getString(R.string.live)
            // Permission value 7 shows the pay icon whether the item is live or a playback.
            if (model.permission == 7) livePay!!.visibility = View.VISIBLE else livePay?.visibility = View.GONE
        } else {
            tagLive?.text = context.resources.getString(R.string.playback)
            if (model.permission == 7) livePay!!.visibility = View.VISIBLE else livePay!!.visibility = View.GONE
        }
        // Needs both the item's solo-waiting flag and the app-wide setting.
        if (model.isSoloWaiting && YZBApplication.getInstance().isMiLiaoEnabled) {
            privateChat!!.visibility = View.VISIBLE
        } else {
            privateChat!!.visibility = View.GONE
        }

        // recommendType 0 always hides the label. Types 2 and 3 get their own backgrounds and
        // every other value gets the generic one; for example, type 5 with a recommendName shows
        // the name on the generic background, while an empty name hides the label whatever the
        // type.
        if (0 != model.recommendType) {
            if (2 == model.recommendType) {
                custom!!.setBackgroundResource(R.drawable.icon_tag_hot)
            } else if (3 == model.recommendType) {
                custom!!.setBackgroundResource(R.drawable.icon_tag_recommand)
            } else {
                custom!!.setBackgroundResource(R.drawable.icon_tag_custom)
            }
            if (!TextUtils.isEmpty(model.recommendName)) {
                custom.visibility = View.VISIBLE
                custom.text = model.recommendName
            } else {
                custom.visibility = View.GONE
            }
        } else {
            custom!!.visibility = View.GONE
        }


    }
}
