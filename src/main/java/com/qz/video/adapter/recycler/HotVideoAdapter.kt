/*
 * Binds one VideoInfo per row into the shared live-or-video item layout: thumbnail, title, anchor
 * name, watch count and a set of status badges. The base adapter calls convert each time a row is
 * bound, including when a recycled row is reused for another item. For that reason every badge is
 * set both on and off here rather than left in the view's prior state. Views are fetched with
 * getViewOrNull, so optional ones are skipped through safe calls, while those dereferenced with !!
 * must exist in the layout.
 */
package com.qz.video.adapter.recycler

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.sdk.viewlibrary.extension.Orientation
import com.lorvedor.sdk.viewlibrary.extension.roundCorners
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.brivatix.commen.util.DensityUtil2
import com.talteren.network.response.VideoInfo
import com.qz.video.app.YZBApplication
import com.qz.video.utils.ThemeUtils
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.well.model.R

class HotVideoAdapter : MyBaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_live_or_video_new, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        super.convert(holder, item)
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
            // Reset first so a recycled row from a live item with a red pack does not keep the
            // badge; only the live branch below can turn it back on.
            hasPopularRedPack?.visibility = View.GONE
            // With a null thumb URL, the image view shows the placeholder. The placeholder resource
            // follows the theme.
            val resId = if (ThemeUtils.isYsTheme()) R.mipmap.ys_default_profile else R.mipmap.zj_head_n_img
            thumb?.let {
                // Corners are rounded only when there is a thumb URL; the radius is 4dp converted
                // to pixels for the view's context.
                if (item.thumb != null) it.roundCorners(DensityUtil2.dp2px(it.context, 4.0f), Orientation.ALL)
                // Loading null also cancels a load still running for the reused view; Glide then shows the error image.
                it.loadImage(item.thumb, resId, resId)
            }
            title?.text = item.title
            title2?.visibility = View.GONE
            // The count is shown as the raw number, with no grouping or unit.
            watchCount?.text = item.watchCount.toString()
            var nickNameStr = item.nickName ?: ""
            // Names of 10 or more characters keep their first 9 and gain "...": "abcdefghij"
            // becomes "abcdefghi...", while a 9-character name is shown whole.
            nickNameStr = if (TextUtils.isEmpty(nickNameStr)) "" else if (nickNameStr.length >= 10) nickNameStr.substring(0, 9) + "..." else nickNameStr
            if (item.isPk) {
                icIsPk?.visibility = View.VISIBLE
            } else {
                icIsPk?.visibility = View.GONE
            }
            // anchorName, tagLiveLayout and watchCount are required here: a layout lacking any of
            // them throws NullPointerException.
            anchorName!!.text = nickNameStr
            tagLiveLayout!!.visibility = View.VISIBLE
            watchCount!!.visibility = View.VISIBLE
            if (item.isLiving) {
                // A positive rpEtime is the only condition for the red pack badge, and only live
                // items reach this check.
                hasPopularRedPack?.visibility = if (item.rpEtime > 0) View.VISIBLE else View.GONE
                tagLive?.text = context.resources.getString(R.string.live)
                // Permission value 7 shows the pay icon for both live and playback items; any
                // other value hides it.
                if (item.permission == 7) livePay!!.visibility = View.VISIBLE else livePay?.visibility = View.GONE
            } else {
                tagLive?.text = context.resources.getString(R.string.playback)
                if (item.permission == 7) livePay!!.visibility = View.VISIBLE else livePay!!.visibility = View.GONE
            }
            // The private chat icon needs both the item's solo-waiting flag and the app-wide
            // setting.
            if (item.isSoloWaiting && YZBApplication.getInstance().isMiLiaoEnabled) {
                privateChat!!.visibility = View.VISIBLE
            } else {
                privateChat!!.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.recommendName)) {
                custom?.visibility = View.VISIBLE
                custom?.text = item.recommendName
            } else {
                custom?.visibility = View.GONE
            }
            // recommendType 0 to 9 each pick their own label background; any other value hides the
            // label, overriding the visibility just set even when recommendName is present.
            if (0 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_zero)
            } else if (1 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_one)
            } else if (2 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_two)
            } else if (3 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_three)
            } else if (4 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_four)
            } else if (5 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_five)
            } else if (6 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_six)
            } else if (7 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_seven)
            } else if (8 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_eight)
            } else if (9 == item.recommendType) {
                custom?.setBackgroundResource(R.drawable.icon_custom_label_nine)
            } else {
                custom!!.visibility = View.GONE
            }
    }
}
