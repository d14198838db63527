/*
 * Fills each emoji panel cell from the item_emoji_list layout by writing the emoji's character
 * into its tv_emoji text view. BaseQuickAdapter does the list and holder work.
 */
package com.lorvedor.module.livestudio.view

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.sdk.viewlibrary.emoji.EmojiManager

/**
 * 表情面板
 */
class EmojiListAdapter : BaseQuickAdapter<EmojiManager.Emoji, BaseViewHolder>(R.layout.item_emoji_list) {
    override fun convert(holder: BaseViewHolder, item: EmojiManager.Emoji) {
        holder.getView<AppCompatTextView>(R.id.tv_emoji).text = item.emojiChar
    }
}
