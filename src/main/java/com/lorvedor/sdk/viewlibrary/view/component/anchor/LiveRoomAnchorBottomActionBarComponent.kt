/*
 * A bottom action bar for the anchor side: a RelativeLayout that inflates its bound layout into
 * itself. It offers setters for a task icon with an unread badge, a comment text view, a mini-game
 * icon, a more-options button and a red-pack icon. Each setter forwards one value to one child
 * view, so the bar holds no state and setters may be called in any order after construction.
 */
package com.lorvedor.sdk.viewlibrary.view.component.anchor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.lorvedor.sdk.viewlibrary.databinding.LiveRoomAnchorBottomActionBarBinding

class LiveRoomAnchorBottomActionBarComponent @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) {

  /**
   * Inflated during construction with this view as parent, so every child the setters reference
   * already exists.
   */
  private val dataBinding =
    LiveRoomAnchorBottomActionBarBinding.inflate(LayoutInflater.from(context), this)

  fun setAnchorTaskIconClickListener(listener: OnClickListener) {
    dataBinding.anchorTaskIv.setOnClickListener(listener)
  }

  fun setAnchorTaskIconImageResource(@DrawableRes idRes: Int) {
    dataBinding.anchorTaskIv.setImageResource(idRes)
  }

  fun setAnchorTaskRemindIconImageResource(@DrawableRes idRes: Int) {
    dataBinding.ivAnchorTaskUnread.setImageResource(idRes)
  }

  fun setAnchorTaskReminderIconVisibility(visibility: Int) {
    // Takes View.VISIBLE, View.INVISIBLE or View.GONE and assigns it to the badge directly.
    dataBinding.ivAnchorTaskUnread.visibility = visibility
  }

  /** 设置评论TextView的背景样式 */
  fun setCommentTextViewBackgroundResource(@DrawableRes idRes: Int) {
    dataBinding.liveCommentIv.setBackgroundResource(idRes)
  }

  /** 设置评论的文字提示 */
  fun setCommentTextViewTextHint(text: String) {
    // Assigns the string as the view's text rather than its hint, replacing any earlier text.
    dataBinding.liveCommentIv.text = text
  }

  /** 设置小游戏的点击事件 */
  fun setGameIconClickListener(listener: OnClickListener) {
    dataBinding.liveGameIv.setOnClickListener(listener)
  }

  /** 设置小游戏入口的ICON */
  fun setGameIconImageResource(@DrawableRes idRes: Int) {
    dataBinding.liveGameIv.setImageResource(idRes)
  }

  /** 设置更多选项按钮的点击事件 */
  fun setMoreOptionIconClickListener(clickListener: OnClickListener) {
    dataBinding.liveOptionsRightArrowIv.setOnClickListener(clickListener)
  }

  /** 设置更多选项按钮的背景样式 */
  fun setMoreOptionIconImageResource(@DrawableRes idRes: Int) {
    // Unlike the other icon setters, this sets the background drawable, so an image shown by the
    // view is not replaced.
    dataBinding.liveOptionsRightArrowIv.setBackgroundResource(idRes)
  }

  /** 设置发送红包的部件的点击事件 */
  fun setRedPackIconClickListener(listener: OnClickListener) {
    dataBinding.liveSendRedPackIv.setOnClickListener(listener)
  }

  /** 设置红包图片的图标主题 */
  fun setRedPackIconImageResource(@DrawableRes idRes: Int) {
    dataBinding.liveSendRedPackIv.setImageResource(idRes)
  }

  fun setRedPackIconVisibility(visibility: Int) {
    dataBinding.liveSendRedPackIv.visibility = visibility
  }
}
