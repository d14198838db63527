/*
 * Renders each live-room chat message into one list row, choosing the layout path in convert from
 * the item's type. Empty messages hide the row. Types 7 and 8 show a local prompt whose action
 * text forwards taps to listener.onActionClick. Gift and expression types go through
 * setColoredText, and all other types, entry messages included, go through bindCommentText.
 * bindCommentText draws badge views offscreen into bitmaps and appends them as image spans ahead
 * of the nickname and message in one SpannableStringBuilder. Rows are recycled, so convert resets
 * shared views before branching.
 */
package com.lorvedor.module.livestudio.adapter.message

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.ColorIds
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.bean.message.LiveStudioMessageCommentEntity
import com.lorvedor.module.livestudio.bean.serverparam.GoodsEntity
import com.lorvedor.module.livestudio.display.CommentBackgroundUtils
import com.lorvedor.module.livestudio.display.ResourceLookup
import com.lorvedor.module.livestudio.display.setFanLevelIcon
import com.lorvedor.sdk.viewlibrary.extension.setBackgroundColorRes
import com.lorvedor.sdk.viewlibrary.extension.setCompoundDrawables
import com.lorvedor.sdk.viewlibrary.extension.setTextColorRes
import com.lorvedor.sdk.viewlibrary.util.TextFormatter
import com.brivatix.common.util.GsonUtils
import com.google.gson.reflect.TypeToken

/**
 * One layout is used for every row; each LiveStudioMessageCommentEntity is bound through convert.
 */
class LiveStudioMessageAdapter :
    BaseQuickAdapter<LiveStudioMessageCommentEntity, BaseViewHolder>(
        com.lorvedor.module.livestudio.LiveStudioLayouts.item_live_studio_message_list,
    ) {
    /**
     * Click callbacks for a row. Of the three, the code here only calls onActionClick, from the
     * local_attention text on type 7 and type 8 rows.
     */
    interface OnMessageActionListener {
        fun onItemClick(
            view: View,
            item: LiveStudioMessageCommentEntity,
        )

        fun onItemLongClick(
            view: View,
            item: LiveStudioMessageCommentEntity,
        )

        fun onActionClick(
            view: View,
            item: LiveStudioMessageCommentEntity,
        )
    }

    /**
     * Calls go through ?., so while this is null, taps on the action text do nothing. The setter
     * is private, so only this class can assign it.
     */
    var listener: OnMessageActionListener? = null
        private set

    /**
     * 绑定评论内容
     */
    private fun bindCommentText(holder: BaseViewHolder, item: LiveStudioMessageCommentEntity, nickname: String) {
        // The nickname passed in may already be the mystery-man string set by convert. When
        // item.name is "0", the item's own nickName replaces it. The badge checks further down
        // compare against the parameter nickname, but the guard check compares against name.
        var name = nickname
        if (TextUtils.equals("0", item.name)) {
            name = item.nickName
        }
        // This path is reached from convert when content is empty but customContent is not, for a
        // type outside the gift branch. It clears the background to translucent, hides iv_index
        // and returns before any text is set.
        if (TextUtils.isEmpty(item.content)) {
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)?.apply {
                setBackgroundColorRes(com.lorvedor.module.livestudio.ColorIds.translucent)
            }
            holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                View.GONE
            return
        }
        //实时聊天字体颜色
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)?.setTextColorRes(com.lorvedor.module.livestudio.ColorIds.text_common)

        // A reply is shown as "@replyNickName:content" only when replyNickName is non-empty and is not
        // the literal text "null".
        val content = when {
            // Example: replyNickName "Ann" with content "hi" gives "@Ann:hi". Otherwise the first
            // "@…:" is stripped, and the regex is greedy, so "@Bob: hey: yo" becomes " yo" because
            // the match runs to the last colon.
            !TextUtils.isEmpty(item.replyNickName) && !TextUtils.equals("null", item.replyNickName) ->
                "@" + item.replyNickName + ":" + item.content

            else -> item.content.replaceFirst(Regex("@.*:"), "")
        }
        // When item.name is "0" and the raw content contains ":::::", only the part before the
        // first marker is shown, e.g. "hello:::::x" gives "hello". This case reads item.content
        // directly, so the reply prefix and @-stripping above do not apply.
        val sub =
            if (TextUtils.equals(item.name, "0") && item.content.contains(":::::")) item.content.split(":::::")[0] else content
        // The single space separates name from message; the clickable span set later starts at
        // name.length, so it covers this space and the message.
        val userName = "$name $sub"
        val spannableStringBuilder = SpannableStringBuilder()
        // These strings only serve as anchors: each badge replaces the whole of one of them with
        // an image span. Appending copies the text and its spans into the builder, so one anchor
        // can be appended more than once.
        val wealthSpannableString1 = SpannableString("lv ")
        val wealthSpannableString2 = SpannableString("vlv ")
        val wealthSpannableString3 = SpannableString("nl ")
        val wealthSpannableString4 = SpannableString("tl")
        val wealthSpannableString5 = SpannableString("badge")
        val wealthSpannableString6 = SpannableString("fa")
        // Guard styling applies only to type 0 messages with gt above 0, from a sender whose
        // item.name is not "0", "1" or "2" and whose displayed name is not the mystery-man string.
        // Such rows get the guard background; gt 2 and 3 choose guard icons, and any other
        // positive gt falls back to the wealth-icon rule.
        if (item.type == 0 && item.gt > 0 &&
            !TextUtils.equals(item.name, "0") && !TextUtils.equals(item.name, "1") && !TextUtils.equals(
                item.name,
                "2",
            ) &&
            !TextUtils.equals(name, context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man))
        ) {
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)?.apply {
                setBackgroundResource(com.lorvedor.module.livestudio.DrawableRes2.shape_guard_comment_bg)
            }
            if (item.gt == 2) {
                // Level-2 guards show icon_guard_small_2 in iv_index.
                holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                    View.VISIBLE
                if (TextUtils.isEmpty("")) {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)
                        ?.setImageResource(com.lorvedor.module.livestudio.LiveStudioDrawables.icon_guard_small_2)
                } else {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)
                        ?.apply {
                            Glide.with(context).load("").into(this)
                        }
                }
                //群聊中，消息内容背景色设置
                if (!TextUtils.isEmpty("")) {
                    val typeToken: TypeToken<MutableList<String?>?> = object : TypeToken<MutableList<String?>?>() {}
                    val bgColorList = GsonUtils.fromJson<MutableList<String?>?>("", typeToken.getType())
                    if (bgColorList != null && bgColorList.isNotEmpty()) {
                        holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                            ?.apply {
                                CommentBackgroundUtils.applyGradientBackground(this, bgColorList)
                            }
                    }
                }
            } else if (item.gt == 3) {
                // Level-3 guards show icon_guard_small_3 in iv_index.
                holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                    View.VISIBLE
                if (TextUtils.isEmpty("")) {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)
                        ?.setImageResource(com.lorvedor.module.livestudio.LiveStudioDrawables.icon_guard_small_3)
                } else {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)
                        ?.apply {
                            Glide.with(context).load("").into(this)
                        }
                }
                //群聊中，消息内容背景色设置
                if (!TextUtils.isEmpty("")) {
                    val typeToken: TypeToken<MutableList<String?>?> = object : TypeToken<MutableList<String?>?>() {}
                    val bgColorList =  GsonUtils.fromJson<MutableList<String?>?>("", typeToken.getType())
                    if (bgColorList != null && bgColorList.isNotEmpty()) {
                        holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                            ?.apply {
                                CommentBackgroundUtils.applyGradientBackground(this, bgColorList)
                            }
                    }
                }
            } else {
                // The wealth icon needs vip_level of at least 3, which matches the lowest range in
                // setWealthIcon.
                if (item.vip_level > 2) {
                    //x财富
                    setWealthIcon(holder, item)
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                        View.VISIBLE
                } else {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                        View.GONE
                }
            }
        } else {
            // Non-guard rows get the wealth icon under the same level rule unless the sender is
            // shown as mystery man, and take the system background. Later noble and system-message
            // checks can still replace that background.
            if (item.vip_level > 2 && !TextUtils.equals(
                    nickname,
                    context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man),
                )
            ) {
                //x财富
                setWealthIcon(holder, item)
                holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                    View.VISIBLE
            } else {
                holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                    View.GONE
            }
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)?.apply {
                setBackgroundResource(com.lorvedor.module.livestudio.DrawableRes2.shape_system_bg)
            }
        }

        // Title badge: user_level_tv is used only as a drawing template. It is styled from ti,
        // given the tn text, rendered into a bitmap, and the bitmap becomes the image over the
        // "tl" anchor.
        if (!TextUtils.isEmpty(item.tn) && !TextUtils.equals(
                nickname,
                context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man),
            )
        ) {
            val tv =
                holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.user_level_tv)?.apply {
                    CommentBackgroundUtils.applyTitleStyle(this, context, this, item.ti)
                    setText(item.tn)
                }
            if (tv != null) {
                tv.gravity = Gravity.CENTER
                // A measure spec of 0 is UNSPECIFIED with size 0, so the view measures to its
                // content. layout then gives it that size at the origin, and draw paints it into
                // the bitmap of the same size.
                tv.measure(0, 0)
                val bitmap = Bitmap.createBitmap(tv.measuredWidth, tv.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                tv.layout(0, 0, tv.measuredWidth, tv.measuredHeight)
                tv.draw(canvas)
                val mDrawable: Drawable = BitmapDrawable(null, bitmap)
                // The same flag is used for every badge span here.
                wealthSpannableString4.setSpan(DrawableSpan(mDrawable), 0, wealthSpannableString4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(" ")
                spannableStringBuilder.append(wealthSpannableString4)
            }
        }
        // Experience badge: the same template view is reused, so it is restyled by
        // applyExperienceLevel before being drawn a second time. The result goes onto the "lv "
        // anchor.
        if (item.experienceLevel > 0 && !TextUtils.equals(
                nickname,
                context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man),
            )
        ) {
            val tv =
                holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.user_level_tv)?.apply {
                    CommentBackgroundUtils.applyExperienceLevel(
                        this,
                        1,
                        item.experienceLevel,
                    )
                }
            if (tv != null) {
                tv.gravity = Gravity.CENTER
                tv.measure(0, 0)
                val bitmap = Bitmap.createBitmap(tv.measuredWidth, tv.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                tv.layout(0, 0, tv.measuredWidth, tv.measuredHeight)
                tv.draw(canvas)
                val mDrawable: Drawable = BitmapDrawable(null, bitmap)
                // layout above has already set width and height to the measured size, so these
                // bounds match the bitmap's dimensions.
                mDrawable.setBounds(0, 0, tv.width, tv.height)
                wealthSpannableString1.setSpan(DrawableSpan(mDrawable), 0, wealthSpannableString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(" ")
                spannableStringBuilder.append(wealthSpannableString1)
            }
        }
        //V财富
        if (item.vip_level > 0 && !TextUtils.equals(
                nickname,
                context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man),
            )
        ) {
            // Wealth badge, type 2: appendBadge loads icon_vip_<vip_level> for levels 1 to 30 onto
            // the "vlv " anchor.
            appendBadge(
                holder,
                2,
                item.vip_level,
                null,
                wealthSpannableString5,
                wealthSpannableString2,
                wealthSpannableString3,
                spannableStringBuilder,
            )
        }

        // Each uui entry whose type is 2 triggers one type-9 badge call, so two such entries
        // produce two calls.
        if (item.uui != null) {
            for (`in` in item.uui!!) {
                if (`in`.type == 2) {
                    appendBadge(
                        holder,
                        9,
                        item.vip_level,
                        null,
                        wealthSpannableString5,
                        wealthSpannableString2,
                        wealthSpannableString3,
                        spannableStringBuilder,
                    )
                }
            }
        }

        //贵族
        if (item.noble_level > 0 && !TextUtils.equals(
                nickname,
                context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man),
            )
        ) {
            // Noble badge, type 5: appendBadge loads ic_vip_comment<noble_level> for levels 1 to 7
            // onto the "nl " anchor.
            appendBadge(
                holder,
                5,
                item.noble_level,
                null,
                wealthSpannableString5,
                wealthSpannableString2,
                wealthSpannableString3,
                spannableStringBuilder,
            )
        }

        //设置贵族
        if (!TextUtils.equals(nickname, context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man))) {
            // Noble levels 3 to 7 replace any guard or system background set above, because this
            // runs later. The drawable is found by name, e.g. level 4 looks up "shape_noble_bg4".
            if (item.noble_level in 3..7) {
                var bgColorList: MutableList<String?>? = null
                if (!TextUtils.isEmpty(null)) {
                    val typeToken: TypeToken<MutableList<String?>?> = object : TypeToken<MutableList<String?>?>() {}
                    bgColorList = GsonUtils.fromJson<MutableList<String?>?>(null, typeToken.getType())
                }
                if (bgColorList != null && !bgColorList.isEmpty()) {
                    holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                        ?.apply {
                            CommentBackgroundUtils.applyGradientBackground(this, bgColorList)
                        }
                } else {
                    // The shape resource is looked up by name through ResourceLookup, using the
                    // adapter's context.
                    val resources = context.resources
                    holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                        ?.apply {
                            setBackgroundResource(
                                ResourceLookup.getResourceId(
                                    resources,
                                    this@LiveStudioMessageAdapter.context,
                                    "shape_noble_bg${item.noble_level}",
                                ),
                            )
                        }
                }
            }
        }

        //展示粉丝勋章
        if (!TextUtils.isEmpty(item.content) && item.fgt > 0 &&
            !TextUtils.isEmpty(item.anchorFansName) &&
            !TextUtils.equals(name, context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.system_message)) &&
            !TextUtils.equals(item.name, "2") && !TextUtils.equals(
                "1",
                item.name,
            ) &&
            !TextUtils.equals(nickname, context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man))
        ) {
            // The fan medal needs non-empty content, fgt above 0 and a fan-group name. It is
            // skipped for the system-message name, for item.name "1" or "2", and for mystery-man
            // senders. fans_layout is filled in and then drawn into a bitmap like the title badge.
            val fanLevelIconView =
                holder.getViewOrNull<AppCompatImageView>(
                    com.lorvedor.module.livestudio.LiveStudioIds.ic_fans_level,
                )
            fanLevelIconView?.setFanLevelIcon(item.anchorFanLevel)

            // fgt 3, 2 and 1 choose the love, life and silent styles. Any other positive fgt
            // leaves fans_layout with whatever icon and background the recycled view already has.
            when (item.fgt) {
                3 -> {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.ic_fans_type)
                        ?.setImageResource(
                            com.lorvedor.module.livestudio.LiveStudioDrawables.icon_love_fan,
                        )
                    holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.fans_layout)
                        ?.setBackgroundResource(
                            com.lorvedor.module.livestudio.DrawableRes2.shape_love_fans_bg,
                        )
                }

                2 -> {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.ic_fans_type)
                        ?.setImageResource(
                            com.lorvedor.module.livestudio.LiveStudioDrawables.icon_life_fan,
                        )
                    holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.fans_layout)
                        ?.setBackgroundResource(
                            com.lorvedor.module.livestudio.DrawableRes2.shape_life_fans_bg,
                        )
                }

                1 -> {
                    holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.ic_fans_type)
                        ?.setImageResource(
                            com.lorvedor.module.livestudio.LiveStudioDrawables.icon_silent_fan,
                        )
                    holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.fans_layout)
                        ?.setBackgroundResource(
                            com.lorvedor.module.livestudio.DrawableRes2.shape_silent_fans_bg,
                        )
                }
            }
            holder.getViewOrNull<AppCompatTextView>(com.lorvedor.module.livestudio.LiveStudioIds.tv_fans_group_name)
                ?.setText(item.anchorFansName)

            // Same offscreen render as the title badge. Bounds are taken after layout, so width
            // and height equal the measured size; the image lands on the "fa" anchor.
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.fans_layout)?.run {
                measure(0, 0)
                val mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                val mCanvas10 = Canvas(mBitmap)
                layout(0, 0, measuredWidth, measuredHeight)
                draw(mCanvas10)
                val mDrawable: Drawable = BitmapDrawable(null, mBitmap)
                mDrawable.setBounds(0, 0, width, height)
                wealthSpannableString6.setSpan(DrawableSpan(mDrawable), 0, wealthSpannableString6.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(" ")
                spannableStringBuilder.append(wealthSpannableString6)
            }
        }

        // For name "Ann" and sub "hi", userName is "Ann hi" and the span covers indices 3 to 6:
        // the space and message, not the name.
        val spannableString = SpannableString(userName)
        val mNickNameClickableSpan = CommentClickableSpan(context, this, item, name)
        spannableString.setSpan(mNickNameClickableSpan, name.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The system-message name takes the system background last, so it overrides the guard and
        // noble backgrounds chosen above.
        if (TextUtils.equals(name, context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.system_message))) {
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)?.apply {
                setBackgroundResource(com.lorvedor.module.livestudio.DrawableRes2.shape_system_bg)
            }
        }
        // Without LinkMovementMethod, the TextView does not send taps to the clickable span.
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)?.setMovementMethod(
            LinkMovementMethod.getInstance(),
        )
        // The final text order is: any of title, experience, wealth, uui, noble and fan badges,
        // each preceded by a space, then "name message".
        spannableStringBuilder.append(spannableString)
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)?.setText(
            spannableStringBuilder,
        )
        // The template view is hidden once its bitmaps are taken, so it never shows as a row
        // element.
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.user_level_tv)?.visibility =
            View.GONE
    }

    /**
     * Colors the first name.length characters of the formatted text with the yellow comment color
     * and the rest with colorId, shows it and sets the system background. When hideName is true
     * the name is left out of the text; convert passes true only when the name is empty, so the
     * yellow range is then empty.
     */
    private fun setColoredText(
        holder: BaseViewHolder,
        name: String,
        content: String,
        @ColorRes colorId: Int,
        hideName: Boolean,
    ) {
        val showString = SpannableString(
            TextFormatter.format(
                if (hideName){
                    content
                } else{
                    name + content
                },
            ),
        )
        // INCLUSIVE_EXCLUSIVE lets text inserted at a span's start take that span's color.
        showString.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(com.lorvedor.module.livestudio.ColorIds.text_comment_yellow_color),
            ),
            0,
            name.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        showString.setSpan(
            ForegroundColorSpan(context.resources.getColor(colorId)),
            name.length,
            showString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)?.setMovementMethod(
            LinkMovementMethod.getInstance(),
        )
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)
            ?.apply {
                setText(showString)
            }
        holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
            ?.apply {
                setBackgroundResource(com.lorvedor.module.livestudio.DrawableRes2.shape_system_bg)
            }
    }

    /**
     * 设置x财富
     */
    private fun setWealthIcon(holder: BaseViewHolder, item: LiveStudioMessageCommentEntity) {
        // icon stays 0 when no range matches. Callers only pass vip_level above 2, so only levels
        // above 30 reach that case. Example: level 12 falls in 11..15 and gets ic_wealth5.
        var icon = 0
        if (item.vip_level in 3..5) {
            icon = com.lorvedor.module.livestudio.LiveStudioDrawables.ic_wealth3
        } else if (item.vip_level in 6..10) {
            icon = com.lorvedor.module.livestudio.LiveStudioDrawables.ic_wealth4
        } else if (item.vip_level in 11..15) {
            icon = com.lorvedor.module.livestudio.LiveStudioDrawables.ic_wealth5
        } else if (item.vip_level in 16..20) {
            icon = com.lorvedor.module.livestudio.LiveStudioDrawables.ic_wealth6
        } else if (item.vip_level in 21..25) {
            icon = com.lorvedor.module.livestudio.LiveStudioDrawables.ic_wealth7
        } else if (item.vip_level in 26..30) {
            icon = com.lorvedor.module.livestudio.LiveStudioDrawables.ic_wealth8
        }
        holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)
            ?.setImageResource(icon)
    }

    /**
     * 设置勋章
     */
    private fun appendBadge(
        holder: BaseViewHolder,
        badgeType: Int,
        level: Int,
        url: String?,
        wealthSpannableString5: SpannableString,
        wealthSpannableString2: SpannableString,
        wealthSpannableString3: SpannableString,
        spannableStringBuilder: SpannableStringBuilder,
    ) {
        // Each handled badgeType puts one image span on its own anchor and appends it after a
        // space. An unhandled type, or a level outside a type's range, appends nothing.
        var icon: Int
        when (badgeType) {
            // 财富徽章
            2 -> {
                // -1 marks "no icon"; only a positive id is loaded below, so a level outside 1..30
                // produces no badge.
                icon = -1
                var drawable: Drawable? = null
                if (level in 1..30) {
                    val resources = context.resources
                    icon = ResourceLookup.getResourceId(resources, context, "icon_vip_$level")
                }
                if (TextUtils.isEmpty(null)) {
                    drawable = if (icon > 0) context.getDrawable(icon) else drawable
                } else {
                    val bitmap = BitmapFactory.decodeFile(null)
                    drawable = BitmapDrawable(context.resources, bitmap)
                }
                if (drawable != null) {
                    // Badge images are drawn at a fixed 40 by 40 pixels regardless of the
                    // resource's own size.
                    drawable.setBounds(0, 0, 40, 40)
                    wealthSpannableString2.setSpan(DrawableSpan(drawable), 0, wealthSpannableString2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(wealthSpannableString2)
                }
            }

            // Reads the image from the file at url. The width stays the bitmap's intrinsic width
            // while the height is fixed at 40, so wide images are not scaled to fit.
            9 -> {
                if (!TextUtils.isEmpty(url)) {
                    val bitmap = BitmapFactory.decodeFile(url)
                    val drawable = BitmapDrawable(context.resources, bitmap)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, 40)
                    wealthSpannableString5.setSpan(DrawableSpan(drawable), 0, wealthSpannableString5.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(wealthSpannableString5)
                }
            }

            // 贵族徽章
            5 -> {
                // Noble icons exist for levels 1 to 7; any other level keeps -1 and adds no badge.
                icon = -1
                var drawable: Drawable? = null
                if (level in 1..7) {
                    val resources = context.resources
                    icon = ResourceLookup.getResourceId(resources, context, "ic_vip_comment$level")
                }
                if (TextUtils.isEmpty(null)) {
                    drawable = if (icon > 0) context.getDrawable(icon) else drawable
                } else {
                    val bitmap = BitmapFactory.decodeFile(null)
                    drawable = BitmapDrawable(context.resources, bitmap)
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, 40, 40)
                    wealthSpannableString3.setSpan(DrawableSpan(drawable), 0, wealthSpannableString3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(" ")
                    spannableStringBuilder.append(wealthSpannableString3)
                }
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: LiveStudioMessageCommentEntity,
    ) {
        // Type 1 is exempt because its content is filled in below. Any other message with neither
        // content nor customContent hides its background and index icon, and returns.
        if (TextUtils.isEmpty(item.content) && TextUtils.isEmpty(item.customContent) && item.type != 1) {
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                ?.visibility = View.GONE
            holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                View.GONE
            return
        } else {
            // Recycled rows may have been hidden by the branch above, so visibility is restored
            // here.
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                ?.visibility = View.VISIBLE
            holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                View.VISIBLE
        }
        // Only the type 7 and type 8 branches show the action text again.
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.local_attention)?.visibility =
            View.GONE

        var nickName = item.nickName
        val context = context
        // 隐身进场时显示为神秘人
        if (item.isLiveStealth) {
            nickName =
                context.resources.getString(com.lorvedor.module.livestudio.LiveStudioStrings.mystery_man)
        }
        // Type 4 later passes a right drawable; every other row gets this no-argument call.
        holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)
            ?.apply {
                setCompoundDrawables()
            }

        // Entry message: the fixed join text is written into the item itself, so the list entry
        // keeps it after binding.
        if (item.type == 1) { // 进场消息
            val nickNameSpan = nickName
            val action =
                context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.user_join1)
            item.content = action
            bindCommentText(holder, item, nickNameSpan)
        } else if (item.type == 7) { // 关注主播本地评论
            // Follow prompt: shows fixed white text with no tap handler on the message, while the
            // action text reads "follow" and reports taps to the listener.
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.local_attention)
                ?.visibility = View.VISIBLE
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                ?.apply {
                    setBackgroundResource(com.lorvedor.module.livestudio.DrawableRes2.local_attention_gradient)
                }
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)
                ?.apply {
                    setText(com.lorvedor.module.livestudio.LiveStudioStrings.local_attention_msg)
                    setTextColorRes(com.lorvedor.module.livestudio.ColorIds.color_white)
                    setOnClickListener(null)
                }
            holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                View.GONE
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.local_attention)
                ?.apply {
                    setTextColorRes(com.lorvedor.module.livestudio.ColorIds.attention_color)
                    setText(com.lorvedor.module.livestudio.LiveStudioStrings.follow)
                    setOnClickListener {
                        listener?.onActionClick(
                            it,
                            item,
                        )
                    }
                }
        } else if (item.type == 8) { // 回复本地评论
            // Reply prompt: same layout as the follow prompt, with the reply gradient and texts.
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.local_attention)
                ?.visibility = View.VISIBLE
            holder.getViewOrNull<RelativeLayout>(com.lorvedor.module.livestudio.LiveStudioIds.rl_bg)
                ?.apply {
                    setBackgroundResource(com.lorvedor.module.livestudio.DrawableRes2.local_reply_gradient)
                }
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)
                ?.apply {
                    setText(com.lorvedor.module.livestudio.LiveStudioStrings.local_reply_msg)
                    // -0x1 is 0xFFFFFFFF, opaque white.
                    this.setTextColor(-0x1)
                    setOnClickListener(null)
                }
            holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                View.GONE
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.local_attention)
                ?.apply {
                    setTextColorRes(com.lorvedor.module.livestudio.ColorIds.reply_color)
                    setText(com.lorvedor.module.livestudio.LiveStudioStrings.reply)
                }
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.local_attention)
                ?.setOnClickListener {
                    listener?.onActionClick(
                        it,
                        item,
                    )
                }
        } else if (item.type == 2 || item.type == 3 || item.type == GoodsEntity.TYPE_LUCKY_GIFT || item.type == GoodsEntity.TYPE_FANS_EXCLUSIVE) {
            // Gift and expression rows: type 3 formats the expression text with the sender's name;
            // other gift types show customContent if present, else a normalized gift string.
            var expressionTips: String? = ""
            if (item.type == 3) {
                expressionTips =
                    context.getString(com.lorvedor.module.livestudio.LiveStudioStrings.watching_user_send_expression, expressionTips, item.content)
                setColoredText(holder, nickName, expressionTips, com.lorvedor.module.livestudio.ColorIds.text_comment_sys_tip_color, false)
            } else {
                if (!TextUtils.isEmpty(item.customContent)) {
                    // Only mystery gifts keep the sender's name; otherwise the name is empty and
                    // hideName is true, so the whole text is customContent in red.
                    val nickNameSpan = if (item.isMysteryGift) {
                        nickName
                    } else {
                        ""
                    }
                    setColoredText(holder, nickNameSpan, item.customContent, ColorIds.colorRed1, nickNameSpan.isEmpty())
                } else {
                    var content = item.content
                    // Normalizes the count after "x", e.g. "Rose x 05" splits into "Rose " and "
                    // 05", and 5 is parsed, giving "Rose x5". If the text after the first "x" is
                    // not a number, as with "Box x2" whose second part is " ", parsing throws and
                    // the content is kept unchanged.
                    if (content.contains("x")) {
                        val giftName = content.split("x")
                        try {
                            val giftNum = Integer.parseInt(giftName[1].trim())
                            content = giftName[0] + "x" + giftNum
                        } catch (_: Exception) {
                        }
                    }
                    val giftTips =
                        context.getString(LiveStudioStrings.watching_user_send_gift, "", content)
                    setColoredText(holder, nickName, giftTips, ColorIds.colorRed1, false)
                }
            }

            // Gift rows have no tap handler on the message text and no index icon.
            holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)
                ?.setOnClickListener(null)
            holder.getViewOrNull<AppCompatImageView>(com.lorvedor.module.livestudio.LiveStudioIds.iv_index)?.visibility =
                View.GONE
        } else {
            // Type 4 rows get the red-pack icon on the right of the message text before taking the
            // normal comment path.
            if (item.type == 4) {
                holder.getViewOrNull<TextView>(com.lorvedor.module.livestudio.LiveStudioIds.comment_content_tv)
                    ?.apply {
                        setCompoundDrawables(
                            right = context.getDrawable(com.lorvedor.module.livestudio.LiveStudioDrawables.icon_red_pack_received),
                        )
                    }
            }
            // Every remaining type, type 0 included, goes through the full badge and span build.
            bindCommentText(holder, item, nickName)
        }
    }
}
