/*
 * A deprecated bottom action bar for the watcher side: a RelativeLayout that inflates its bound
 * layout into itself. It exposes setters for the blessing-bag entry and for a free-gift icon with
 * its countdown ring, badge and time text. It also covers the game, lottery, more, playback,
 * comment, orientation and send-gift buttons. Almost every setter forwards one value to one bound
 * child view, so the order of calls after construction does not matter. The only held state is a
 * countdown subscription, which is disposed when the view is detached from its window.
 */
package com.lorvedor.sdk.viewlibrary.view.component.watcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorvedor.sdk.viewlibrary.databinding.LiveRoomWatcherBottomActionBarBinding
import com.lorvedor.sdk.viewlibrary.extension.updateVisibility
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale

@Deprecated("")
class LiveRoomBottomActionBarComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

  companion object

  /**
   * Formats values as two-digit minutes and seconds in the default locale; SimpleDateFormat is not
   * thread-safe, so this shared instance belongs to one thread.
   */
  private val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault())

  /**
   * Inflated during construction with this view as parent, so all child views used by the setters
   * exist from the start.
   */
  private val dataBinding =
    LiveRoomWatcherBottomActionBarBinding.inflate(LayoutInflater.from(context), this)

  /** 用来处理倒计时任务 */
  private var disposable: Disposable? = null

  override fun onDetachedFromWindow() {
    // The superclass call comes first, then the countdown is stopped, so a subscription started
    // while attached does not outlive the view's time in the window.
    super.onDetachedFromWindow()
    disposeTimer()
  }

  /** 停止计时的任务 */
  private fun disposeTimer() {
    // Does nothing when no subscription is held.
    disposable?.let {
      // Disposes and clears only a live subscription; one that is already disposed stays in the
      // field, and later calls skip it again.
      if (!it.isDisposed) {
        it.dispose()
        disposable = null
      }
    }
  }

  /** 设置游戏入口ICON的图标样式 */
  fun setBlessBagBadgeIconResource(@DrawableRes idRes: Int) {
    dataBinding.playerBlessingBagHint.setImageResource(idRes)
  }

  /** 设置游戏入口的容器点击事件 */
  fun setBlessBagContainerClickListener(listener: OnClickListener) {
    dataBinding.playerBlessingBagLayout.setOnClickListener(listener)
  }

  /** 设置游戏入口模块显示模式 */
  fun setBlessBagContainerVisibility(visibility: Int) {
    dataBinding.playerBlessingBagLayout.updateVisibility(visibility)
  }

  /** 设置游戏入口的背景容器样式*/
  fun setBlessBagIconContainerBackgroundResource(@DrawableRes idRes: Int) {
    // Sets the background of the button's container, not the image on the button itself, which
    // setBlessBagIconResource sets.
    dataBinding.playerBlessingBagBtnContainer.setBackgroundResource(idRes)
  }

  /** 设置游戏入口ICON的背景图标样式 */
  fun setBlessBagIconResource(@DrawableRes idRes: Int) {
    dataBinding.playerBlessingBagBtn.setImageResource(idRes)
  }

  /** 设置免费礼物获得个数的提示图标*/
  fun setFreeGiftBadgeViewIconResource(@DrawableRes idRes: Int) {
    dataBinding.playerBottomMemedaLandscapeCount.setImageResource(idRes)
  }

  /** 设置免费礼物获得个数的提示图标可视性 */
  fun setFreeGiftBadgeViewIconVisibility(visibility: Int) {
    dataBinding.playerBottomMemedaLandscapeCount.updateVisibility(visibility)
  }

  /** 设置免费礼物图标下方蒙层的背景样式 */
  fun setFreeGiftCountDownTextViewBackgroundResource(@DrawableRes idRes: Int) {
    dataBinding.playerBottomMemedaLandscapeTime.setBackgroundResource(idRes)
  }

  /** 设置免费礼物图标下方倒计时的颜色 */
  fun setFreeGiftCountDownTextViewTextColor(color: Int) {
    // Expects a resolved ARGB color value, since TextView.setTextColor(int) takes a color and not
    // a resource id, unlike the ring color setters marked @ColorRes.
    dataBinding.playerBottomMemedaLandscapeTime.setTextColor(color)
  }

  /** 定义环形背景的颜色 */
  fun setFreeGiftCountDownViewCircleBackgroundColor(@ColorRes colorRes: Int) {
    // The resource id is passed on unresolved, so the progress view receives the @ColorRes id
    // rather than a color value.
    dataBinding.playerBottomMemedaLandscapeProgress.setBackColor(colorRes)
  }

  /** 定义环形背景描边的宽度 */
  fun setFreeGiftCountDownViewCircleStrokeWidth(strokeWidth: Int) {
    // The width goes to the progress view unchanged; no unit conversion happens here.
    dataBinding.playerBottomMemedaLandscapeProgress.setBackWidth(strokeWidth)
  }

  /** 定义环形进度的前景颜色*/
  fun setFreeGiftCountDownViewProgressColor(@ColorRes colorRes: Int) {
    dataBinding.playerBottomMemedaLandscapeProgress.setProgressPaintColor(colorRes)
  }

  /** 定义环形进度的描边宽度 */
  fun setFreeGiftCountDownViewProgressStrokeWidth(strokeWidth: Int) {
    dataBinding.playerBottomMemedaLandscapeProgress.setProgressPaintStrokeWidth(strokeWidth)
  }

  /** 控制免费礼物的倒计时是否显示 */
  fun setFreeGiftCountDownViewVisibility(visibility: Int) {
    // Shows or hides only the progress ring; the badge and the time text under the icon have their
    // own visibility and background setters.
    dataBinding.playerBottomMemedaLandscapeProgress.updateVisibility(visibility)
  }

  /** 定义免费礼物的中间那个图标点击事件 */
  fun setFreeGiftIconClickListener(listener: View.OnClickListener) {
    // The listener goes on the outer free-gift view, while setFreeGiftIconResource sets the image
    // on a separate placeholder view.
    dataBinding.playerBottomMemedaLandscape.setOnClickListener(listener)
  }

  /** 设置免费礼物icon图片样式 */
  fun setFreeGiftIconResource(@DrawableRes idRes: Int) {
    dataBinding.ivFreeGiftPlaceholder.setImageResource(idRes)
  }

  /**
   * 设置游戏入口按钮的按钮点击事件
   */
  fun setGameImageClickListener(listener: OnClickListener) {
    dataBinding.playerBottomGameBtnLandscape.setOnClickListener(listener)
  }

  /**
   * 设置游戏入口按钮的ICON样式
   */
  fun setGameImageResource(@DrawableRes idRes: Int) {
    dataBinding.playerBottomGameBtnLandscape.setImageResource(idRes)
  }

  /** 设置游戏入口点击按钮的可视性 */
  fun setGameImageVisibility(visibility: Int) {
    dataBinding.playerBottomGameBtnLandscape.updateVisibility(visibility)
  }

  /** 设置抽奖入口的图标点击事件 */
  fun setLotteryImageClickListener(listener: OnClickListener) {
    dataBinding.playerBottomRoomLotteryBtnLandscape.setOnClickListener(listener)
  }

  /** 设置抽奖入口的图标资源 */
  fun setLotteryImageResource(@DrawableRes idRes: Int) {
    dataBinding.playerBottomRoomLotteryBtnLandscape.setImageResource(idRes)
  }

  /** 设置抽奖入口的图标可视性 */
  fun setLotteryImageVisibility(visibility: Int) {
    dataBinding.playerBottomRoomLotteryBtnLandscape.updateVisibility(visibility)
  }

  /**
   * 设置更多选项的事件
   */
  fun setMoreActionImageClickListener(listener: OnClickListener) {
    dataBinding.playerBottomMoreBtnLandscape.setOnClickListener(listener)
  }

  /**
   * 设置更多选项的概念ICON的样式
   */
  fun setMoreActionImageSource(@DrawableRes idRes: Int) {
    dataBinding.playerBottomMoreBtnLandscape.setImageResource(idRes)
  }

  /**
   * 设置更多选项的图标显示模式
   */
  fun setMoreActionImageVisibility(visibility: Int) {
    dataBinding.playerBottomMoreBtnLandscape.updateVisibility(visibility)
  }

  /** 设置游戏录像入口的图标样式 */
  fun setPlayBackIconResource(@DrawableRes idRes: Int) {
    dataBinding.playerBottomProgressBtnLandscape.setImageResource(idRes)
  }

  /** 设置游戏录像入口的可视模式 */
  fun setPlayBackIconVisibility(visibility: Int) {
    dataBinding.playerBottomProgressBtnLandscape.updateVisibility(visibility)
  }

  /**
   * 设置@扩播的文字控件内容的样式 设置背景样式
   */
  fun setPublishCommentTVBackgroundResource(@DrawableRes idRes: Int) {
    // Sets the background only; setPublishCommentTVText sets the text separately and replaces any
    // earlier text.
    dataBinding.playerBottomCommentBtnLandscape.setBackgroundResource(idRes)
  }

  /**
   * 设置@扩播的点击事件
   */
  fun setPublishCommentTVClickListener(listener: OnClickListener) {
    dataBinding.playerBottomCommentBtnLandscape.setOnClickListener(listener)
  }

  fun setPublishCommentTVText(text: String) {
    dataBinding.playerBottomCommentBtnLandscape.text = text
  }

  fun setRootViewVisibility(visibility: Int) {
    // Applies to the whole bar, so all children are hidden with it whatever their own visibility.
    this.visibility = visibility
  }

  /**
   * 设置切换竖屏按钮的点击事件
   */
  fun setScreenOrientationIconClickListener(listener: OnClickListener) {
    dataBinding.playerBottomPortraitScreenBtnLandscape.setOnClickListener(listener)
  }

  /** 设置切换竖屏按钮的图标资源 */
  fun setScreenOrientationIconSource(@DrawableRes idRes: Int) {
    dataBinding.playerBottomPortraitScreenBtnLandscape.setImageResource(idRes)
  }

  /** 设置切换竖屏按钮的可视性 */
  fun setScreenOrientationIconVisibility(visibility: Int) {
    // Sets visibility directly on the button, bypassing updateVisibility, which the other
    // visibility setters in this class use.
    dataBinding.playerBottomPortraitScreenBtnLandscape.visibility = visibility
  }


  /**
   * 送礼物按钮的点击事件
   */
  fun setSendGiftIconClickListener(listener: OnClickListener) {
    dataBinding.liveGiftIvLandscape.setOnClickListener(listener)
  }

  /**
   * 送礼物按钮的图标资源 设置
   */
  fun setSendGiftIconResource(@DrawableRes idRes: Int) {
    dataBinding.liveGiftIvLandscape.setImageResource(idRes)
  }

  /** 送礼物按钮的可视模式 */
  fun setSendGiftIconVisibility(visibility: Int) {
    dataBinding.liveGiftIvLandscape.updateVisibility(visibility)
  }

}
