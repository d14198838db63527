/*
 * Shows the anchor header of a live room: avatar, follow or guardian button, live status
 * indicator, viewer info, duration, and fields for like animations. The view routes clicks to the
 * listeners that callers register. The follow button calls onFollow or onCancelFollow depending on
 * the isFollowed flag, which updateFollowButton, setFollow, setIsRecording and setIsAnchor write.
 * bindLifecycle ties the view to a LifecycleOwner, so onDestroy runs release, which cancels the
 * two animator sets, clears view animations and drops the author listener.
 */
package com.lorvedor.sdk.viewlibrary.view.studio

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.lorvedor.sdk.viewlibrary.databinding.ViewLiveStudioAuthorBinding
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioUserInfoClickListener
import com.brivatix.common.util.CountDown
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.TextViewDrawableUtil
import com.obtavo.lib_base.lifecycle.ImpLifeCycleObserver
import com.obtavo.lib_base.lifecycle.LifecycleObserverAdapter
import app.res.ids.common.CommentDrawableIds
import app.res.ids.common.LiveStudioDrawableIds

class LiveStudioAuthorView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(
        context,
        attrs
    ),
    ImpLifeCycleObserver {

    private val binding =
        ViewLiveStudioAuthorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Public so the animation code can keep its running sets here; release cancels both.
     */
    var animatorSet: AnimatorSet? = null
    var ssfullxx: AnimatorSet? = null

    private var stopIng = false
    /**
     * Only release sets this, and nothing in this view sets it back.
     */
    private var released = false
    private var authorListener: LiveStudioAuthorListener? = null

    interface LiveStudioAuthorListener {

    }

    interface FollowGuardianListener {
        fun onCancelFollow()

        fun onFollow()
    }

    private var userInfoClickListener: ILiveStudioUserInfoClickListener? = null

    private var followGuardianListener: FollowGuardianListener? = null

    /**
     * Set by setAnchorInfo2 and handed to the user info listener on an avatar tap; it is null
     * until then.
     */
    private var anchorName: String? = null
    /**
     * Decides which follow callback a tap fires; it can differ from the icon, because setFollow
     * changes it without touching the image.
     */
    private var isFollowed = false

    /**
     * Rounds half up: 5dp at density 1.5 is 7.5, plus 0.5 gives 8px.
     */
    private fun dpToPx(dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /****连击飞出的点赞****/
    var lef_tdp = 5
    /**
     * These sizes, with lef_tdp above, feed offsets that init computes once; changing them later
     * does not recompute the offsets.
     */
    var rt_dp = 5
    var left_scaleBs = 2f
    var rt_scaleBs = 3f
    var headWd: Float = 30.0F
    var doTime: Long = 800

    var dz_hd_x_left_X_py: Float = 0f
    var dz_hd_x_left_Y_py: Float = 0f
    var dz_hd_x_rt_X_py: Float = 0f
    var dz_hd_x_rt_Y_py: Float = 0f

    init {
        // With no follow listener set, a tap does nothing.
        binding.ivFollow.setOnClickListener {

            if (!isFollowed) {
                followGuardianListener?.onFollow()
            } else {
                followGuardianListener?.onCancelFollow()
            }

        }
        binding.playerUserLogoIv.setOnClickListener {
            userInfoClickListener?.onUserInfoClick(anchorName, false)
        }

        // lef_tdp / 2 is integer division, giving 2, so this is 15 - 5 - 2 = 8dp, which is 16px at
        // density 2.
        dz_hd_x_left_X_py = dpToPx(headWd / 2 - lef_tdp - lef_tdp / 2).toFloat()

        // 15 - 5 * 2 / 2 + 2 gives 12dp.
        dz_hd_x_left_Y_py = dpToPx(headWd / 2 - lef_tdp * left_scaleBs / 2 + lef_tdp / 2).toFloat()

        // Each part is rounded on its own, so at density 2 this is -(30 - 2) = -28px.
        dz_hd_x_rt_X_py = -(dpToPx(headWd / 2) - dpToPx(1f)).toFloat()
        // 30 - 5 gives 25dp.
        dz_hd_x_rt_Y_py = dpToPx(headWd - rt_dp).toFloat()
    }

    /**
     * Of the listeners, only authorListener is dropped; the follow and user info listeners stay
     * set.
     */
    fun release() {
        released = true
        animatorSet?.cancel()
        ssfullxx?.cancel()
        binding.dzHdXTt.clearAnimation()
        clearDzAnimations()
        authorListener = null
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner?) {
        // A null owner adds no observer, so release then runs only when a caller invokes it.
        lifecycleOwner?.lifecycle?.addObserver(LifecycleObserverAdapter(lifecycleOwner, this))
    }

    override fun onCreate(mLifecycleOwner: LifecycleOwner) {

    }

    override fun onStart(mLifecycleOwner: LifecycleOwner) {

    }

    override fun onResume(mLifecycleOwner: LifecycleOwner) {

    }

    override fun onPause(mLifecycleOwner: LifecycleOwner) {

    }

    override fun onStop(mLifecycleOwner: LifecycleOwner) {

    }

    /**
     * This is the only lifecycle callback that does anything.
     */
    override fun onDestroy(mLifecycleOwner: LifecycleOwner) {
        release()
    }

    fun setAnchorLiveStatusVisible(visible: Boolean) {
        binding.anchorLiveStatusView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFollowGuardianOnClickListener(listener: FollowGuardianListener?) {
        followGuardianListener = listener
    }

    fun setLiveStudioAuthorListener(listener: LiveStudioAuthorListener?) {
        authorListener = listener
    }

    fun setLiveStudioUserInfoClickListener(listener: ILiveStudioUserInfoClickListener) {
        userInfoClickListener = listener
    }

    fun setBgProgress(progress: Int) {
        binding.playerAnchorLogoRl.setProgress(progress)
    }

    /**
     * 更新关注提示状态
     * @param followed
     */
    fun updateFollowButton(followed: Boolean) {
        // Both branches copy this view's current visibility to the button, so a hidden header
        // keeps it hidden; only the icon differs.
        isFollowed = followed
        if (followed) {
            binding.ivFollow.visibility = this.visibility
            binding.ivFollow.setImageResource(CommentDrawableIds.live_icon_guard)
        } else {
            binding.ivFollow.visibility = this.visibility
            binding.ivFollow.setImageResource(CommentDrawableIds.ic_attention)
        }
    }

    fun isFollowed(): Boolean {
        return isFollowed
    }

    /**
     * Changes only the flag the follow tap reads; the icon stays as it is until updateFollowButton
     * runs.
     */
    fun setFollow(follow: Boolean) {
        this.isFollowed = follow
    }

    fun setAnchorLiveStatusFlag(beRest: Boolean) {
        binding.anchorLiveStatusView.setRestFlag(beRest)
    }

    fun setInfoStr(msg: String) {
        binding.playerWatchInfoCountTv.text = msg
    }

    fun setTitleStr(msg: String) {
        binding.playerDurationTv.text = msg
    }

    /**
     * The recording flag is passed on as the followed state. The red dot drawable is added only
     * when it is true, and false does not remove a dot set earlier.
     */
    fun setIsRecording(mIsRecording: Boolean) {
        updateFollowButton(mIsRecording)

        if (mIsRecording) {
            TextViewDrawableUtil.setCompoundDrawable(
                context,
                binding.playerDurationTv,
                LiveStudioDrawableIds.live_point_red_shape
            )
        }
    }

    fun setStopIng(stopIng: Boolean) {
        this.stopIng = stopIng
    }
    /**
     * On the anchor's own screen the follow button becomes the guardian entry: it shows the guard
     * icon and its click reports onCancelFollow (the followed state), which opens the guardians.
     */
    fun setIsAnchor(isAnchor: Boolean) {
        if (isAnchor) {
            updateFollowButton(true)
        }
    }

    fun setIsVip(isVip: Boolean) {
        binding.playerUserLogoIv.setIsVip(isVip)
    }

    /** The room's vip flag as the server sends it: 1 (any value above 0) is vip. */
    fun setIsVip(vip: Int) = setIsVip(vip > 0)

    /**
     * 设置主播信息
     *
     * @param name
     * @param photo
     */
    fun setAnchorInfo2(name: String?, photo: String?) {
        LogUtil.log(
            "setAnchorInfo",
            "setAnchorInfo($name, $photo)"
        )
        // The name is kept for avatar clicks, and the photo goes straight to the avatar view.
        anchorName = name
        binding.playerUserLogoIv.setPhoto(photo)
    }

    fun startAnchorCountdown(on: Boolean, period: Long) {
        binding.anchorLiveStatusView.startCountdown(on, period)
    }

    fun startAnchorAnimation(on: Boolean, period: Long) {
        binding.anchorLiveStatusView.startAnimation(on, period)
    }

    var animatorSet2: AnimatorSet? = null

    /**
     * 清除点赞相关动画
     */
    fun clearDzAnimations() {
        // Clears the running animations on each like-related child view; the animator sets are
        // cancelled separately in release.
        binding.dzHdXLeft.clearAnimation()
        binding.dzHdXCt1.clearAnimation()
        binding.dzHdXCt2.clearAnimation()
        binding.dzHdXCt3.clearAnimation()
        binding.dzHdXRt.clearAnimation()
        binding.dzBgLayout.clearAnimation()
        binding.xxdzImg.clearAnimation()
        binding.bomber1.clearAnimation()
        binding.bomber2.clearAnimation()
        binding.bomber3.clearAnimation()
    }

    private val countInterval: Long = 10
    var countDown: CountDown = CountDown()
}
