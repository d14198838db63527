/*
 * Binds one secretary message row: a timestamp formatted as month/day and hour:minute, an avatar
 * with a theme-dependent placeholder, and a text bubble. The bubble text is parsed for emoji first
 * and for links second. The bubble background is applied only when the text is non-empty and is
 * removed otherwise, so a recycled row never keeps a stale bubble.
 */
package com.qz.video.im

import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.talteren.bridge.utils.AgeCalculator
import com.talteren.network.bean.MessageItemEntityArray
import com.google.android.material.imageview.ShapeableImageView
import com.qz.video.utils.EmojiUtils
import com.qz.video.utils.ThemeUtils
import com.well.model.R

class SecretaryAdapter :
    BaseQuickAdapter<MessageItemEntityArray.ItemsEntity, BaseViewHolder>(R.layout.item_message1) {
    override fun convert(holder: BaseViewHolder, item: MessageItemEntityArray.ItemsEntity) {
        holder.getViewOrNull<TextView>(R.id.msg_date_time_tv)?.text = AgeCalculator.formatTime(item.time,"MM/dd HH:mm")

        // The same placeholder serves as both the loading and the error image.
        val defRes: Int = if (ThemeUtils.isYsTheme()) R.mipmap.ys_default_profile
        else R.mipmap.zj_head_n_img
        // A missing logo URL loads null: Glide cancels the recycled row's earlier request and
        // shows the default.
        holder.getViewOrNull<ShapeableImageView>(R.id.user_logo_iv)?.loadImage(item.content?.data?.logourl, defRes, defRes)

        val msgBody: String = item.content?.data?.text.orEmpty()
        if (!TextUtils.isEmpty(msgBody)) {
            holder.getViewOrNull<TextView>(R.id.msg_content_tv)?.setBackgroundResource(R.drawable.shape_item_chat_content_left_text_bg)
            val parseEmoji: CharSequence? = EmojiUtils.parseEmoji(context, msgBody, false)
            val parsePhone: CharSequence? = EmojiUtils.parseLinks(context, parseEmoji, false)
            // Only a Spannable result can carry clickable link spans, so LinkMovementMethod is
            // attached only in that case. Plain or empty text is set directly.
            if (TextUtils.isEmpty(parsePhone) || parsePhone !is Spannable) {
                holder.getViewOrNull<TextView>(R.id.msg_content_tv)?.text = parsePhone
            } else {
                holder.getViewOrNull<TextView>(R.id.msg_content_tv)?.movementMethod = LinkMovementMethod.getInstance()
                holder.getViewOrNull<TextView>(R.id.msg_content_tv)?.text = parsePhone
            }
        } else {
            // Clearing the text and setting background resource 0 removes the previous row's
            // content and bubble from a recycled view.
            holder.getViewOrNull<TextView>(R.id.msg_content_tv)?.text = ""
            holder.getViewOrNull<TextView>(R.id.msg_content_tv)?.setBackgroundResource(0)
        }
    }
}
