/*
 * Clickable span for a chat comment whose click action and text color depend on the message's name
 * code. A name of "0" sends taps to the adapter listener's long-click handler. "1" and "2" ignore
 * taps, and any other name goes to the item-click handler. If the listener is null, nothing
 * happens. The same codes pick the paint color, and the placeholder text and the message type
 * settle the remaining cases.
 */
package com.lorvedor.module.livestudio.adapter.message

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.lorvedor.module.livestudio.LiveStudioColors
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.bean.message.LiveStudioMessageCommentEntity

class CommentClickableSpan(
    private val context: Context,
    private val adapter: LiveStudioMessageAdapter,
    private val message: LiveStudioMessageCommentEntity,
    private val placeHolderText: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (message.name) {
            "0" -> {
                adapter.listener?.onItemLongClick(widget, message)
            }
            "1" -> {
                // nothing
            }
            "2" -> {
                // nothing
            }
            else -> {
                adapter.listener?.onItemClick(widget, message)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        val colorId = when (message.name) {
            "1" -> {
                LiveStudioColors.text_comment_yellow_color
            }
            "2" -> {
                LiveStudioColors.text_color_kick_out
            }
            else -> {
                // For other names, a placeholder equal to the localized system-message string gets
                // system_color. Otherwise type 1 gets white_alpha_per_80 and every other type gets
                // color_white.
                if (TextUtils.equals(
                        placeHolderText,
                        context.getString(LiveStudioStrings.system_message)
                    )
                ) {
                    LiveStudioColors.system_color
                } else {
                    if (1 == message.type) {
                        LiveStudioColors.white_alpha_per_80
                    } else {
                        LiveStudioColors.color_white
                    }
                }
            }
        }
        ds.color = context.resources.getColor(colorId)
        // Only name "0" can be underlined, and only when its content contains ":::::". Every other
        // case clears the underline that ClickableSpan's default drawing turns on.
        if (TextUtils.equals(message.name, "0")) {
            ds.isUnderlineText = message.content.contains(":::::")
        } else {
            ds.isUnderlineText = false
        }

    }
}
