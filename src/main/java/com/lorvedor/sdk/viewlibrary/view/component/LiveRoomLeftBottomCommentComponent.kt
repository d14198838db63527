/*
 * A deprecated vertical LinearLayout that inflates a bound layout into itself. It exposes a
 * comment list, a user-join name line with its container, and two comment channel toggles, public
 * and fans, each with a new-message hint. Every setter writes straight to one child view of the
 * binding. The component keeps no state of its own, so calls may come in any order once it is
 * constructed.
 */
package com.lorvedor.sdk.viewlibrary.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.sdk.viewlibrary.databinding.LayoutLeftBottomComponentBinding
import com.lorvedor.sdk.viewlibrary.extension.updateVisibility

@Deprecated("")
class LiveRoomLeftBottomCommentComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

  /**
   * Inflated with this view as parent while the constructor runs, so all child views exist before
   * the init block and before any getter or setter is used.
   */
  private val dataBinding =
    LayoutLeftBottomComponentBinding.inflate(LayoutInflater.from(context), this)

  init {
    // Runs after the binding property above, since Kotlin runs initializers and init blocks in
    // declaration order; the inflated children then stack top to bottom.
    this.orientation = VERTICAL
  }

  /** 获取评论的recycleView */
  val commentRecyclerView: RecyclerView
    get() = dataBinding.recyclerView

  /**
   * Returns the bound view itself on every read, as the other getters do, so callers may change
   * its text, visibility or listeners directly.
   */
  val userJoinTextView: TextView
    get() = dataBinding.userJoinNameTv

  val userJoinTextViewContainer: FrameLayout
    get() = dataBinding.userJoinNameTvContainer

  /** 设置评论双聊天栏布局背景样式 */
  fun setCommentChannelContainerBackground(@DrawableRes idRes: Int) {
    // Passing 0 removes the background, as View.setBackgroundResource does for a zero id.
    dataBinding.commentChannelLayout.setBackgroundResource(idRes)
  }

  /** 设置评论双聊天栏的显示模式 */
  fun setCommentChannelContainerVisibility(visibility: Int) {
    dataBinding.commentChannelLayout.updateVisibility(visibility)
  }

  /** 设置粉丝线评论提示模式按钮的背景样式 */
  fun setFanCommentHintBackground(@DrawableRes idRes: Int) {
    dataBinding.commentFansChannel.setBackgroundResource(idRes)
  }

  fun setFansCommentChannelClickListener(clickListener: View.OnClickListener) {
    dataBinding.commentFansChannel.setOnClickListener(clickListener)
  }

  fun setFansCommentChannelNewMessageHintBackground(@DrawableRes idRes: Int) {
    dataBinding.commentFansNewMsg.setBackgroundResource(idRes)
  }

  fun setFansCommentChannelNewMessageHintVisibility(visibility: Int) {
    dataBinding.commentFansNewMsg.updateVisibility(visibility)
  }

  fun setFansCommentHintChecked(checked: Boolean) {
    // The fans and public channel views each keep their own checked state; nothing here unchecks
    // one when the other is checked, so callers set both.
    dataBinding.commentFansChannel.isChecked = checked
  }

  fun setFansCommentHintText(@StringRes idRes: Int) {
    dataBinding.commentFansChannel.setText(idRes)
  }

  fun setPublicCommentChannelClickListener(clickListener: View.OnClickListener) {
    dataBinding.commentPublicChannel.setOnClickListener(clickListener)
  }

  fun setPublicCommentChannelNewMessageHintBackground(@DrawableRes idRes: Int) {
    dataBinding.commentPublicNewMsg.setBackgroundResource(idRes)
  }

  fun setPublicCommentChannelNewMessageHintVisibility(visibility: Int) {
    dataBinding.commentPublicNewMsg.updateVisibility(visibility)
  }

  /** 设置公共聊天频道提示的背景样式 */
  fun setPublicCommentHintBackground(@DrawableRes idRes: Int) {
    dataBinding.commentPublicChannel.setBackgroundResource(idRes)
  }

  fun setPublicCommentHintChecked(checked: Boolean) {
    dataBinding.commentPublicChannel.isChecked = checked
  }

  fun setPublicCommentHintText(@StringRes idRes: Int) {
    dataBinding.commentPublicChannel.setText(idRes)
  }

  /** 设置RecyclerView的显示状态 */
  fun setRecyclerViewVisibility(visibility: Int) {
    dataBinding.recyclerView.updateVisibility(visibility)
  }

}
