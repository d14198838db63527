/*
 * Shows the live-room wish entry: a make-a-wish button for the anchor, or a wish progress panel
 * with a last-ten-seconds countdown once a wish is active. setIsAnchor sets the role and setWish
 * drives the rest: an active wish records the seconds left once, starts a scheduled timer and
 * shows progress, while an inactive or null wish stops the timer and resets or removes the view.
 * State is shared through bus keys for progress, time left and finish, and a reset key is observed
 * from construction until releaseWish.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.common.rx.observer.base.DisposableObserverAdapter
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.LayoutMakeAWish2Binding
import com.lorvedor.module.livestudio.fragment.wish.WishDialogContainer
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.module.livestudio.manager.LiveRoomHttpRequestManager
import com.lorvedor.module.livestudio.util.FastClickUtil
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.brivatix.common.util.ResponseTransformer
import com.brivatix.common.util.ToastUtil
import com.talteren.network.bean.studio.WishInfo
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class WishViewContainer : ConstraintLayout, RankBannerItem {

    private lateinit var binding: LayoutMakeAWish2Binding
    /**
     * Taken by casting the constructor's context, so the view must be created with a
     * FragmentActivity or construction throws.
     */
    private lateinit var activity: FragmentActivity
    /**
     * Decides whether the make-a-wish button shows and whether finish handling toasts and ends the
     * wish or notifies removeWishListener.
     */
    private var isAnchor = false
    private var wishStarted = false
    private var wishInfo: WishInfo? = null
    var removeWishListener: WishRemoveListener? = null
    /**
     * Guards startCountdown so repeated active updates do not start a second timer.
     */
    private var countingDown = false
    /**
     * Keeps remainingSeconds fixed for one countdown, because each timer value is subtracted from
     * that baseline; recomputing it mid-run would count elapsed time twice.
     */
    private var expireComputed = false
    private var remainingSeconds: Long = 0
    private var countdownDisposable: Disposable? = null
    private lateinit var resetObserver: Observer<Int?>

    constructor(context: Context) : super(context) {
        binding = LayoutMakeAWish2Binding.inflate(LayoutInflater.from(context), this)
        activity = context as FragmentActivity
        bindClickListeners()
        observeResetStatus()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutMakeAWish2Binding.inflate(LayoutInflater.from(context), this)
        activity = context as FragmentActivity
        bindClickListeners()
        observeResetStatus()
    }

    private fun bindClickListeners() {
        //许愿
        binding.makeAWish.setOnClickListener(ViewClickListener { v: View -> onMakeWishClick(v) })
        //查看愿望详情
        binding.llWishTypeContainer.setOnClickListener(ViewClickListener { v: View -> onWishTypeClick(v) })
    }

    private fun onMakeWishClick(v: View) {
        if (FastClickUtil.isFastClick(context)) return
        // Opens the dialog with no wish info, while the progress panel click passes the current
        // wishInfo.
        val fragment = WishDialogContainer.newInstance(isAnchor, wishStarted, null)
        fragment.show(activity.supportFragmentManager, "wish")
    }

    private fun onWishTypeClick(v: View) {
        if (FastClickUtil.isFastClick(context)) return
        val fragment = WishDialogContainer.newInstance(isAnchor, wishStarted, wishInfo)
        fragment.show(activity.supportFragmentManager, "wish")
    }

    private fun observeResetStatus() {
        resetObserver = Observer { integer: Int? -> onResetStatus(integer) }
        // Bound to the activity lifecycle; any value posted to the reset key runs resetWishState
        // and the value itself is ignored.
        LiveDataBusX.get().with("key_reset_wish_status", Int::class.java).observe(activity, resetObserver)
    }

    private fun onResetStatus(integer: Int?) {
        resetWishState()
    }

    private fun showWishTypeContainer() {
        binding.makeAWish.visibility = View.GONE
        binding.llWishTypeContainer.visibility = View.VISIBLE
    }

    /**
     * Non-anchor viewers are asked to drop this banner; the view is then reset and the timer
     * stopped.
     */
    private fun resetWishState() {
        if (!isAnchor) {
            removeWishListener?.onRemove()
        }
        resetWishView()
        stopCountdown()
    }

    private fun startCountdown() {
        if (!countingDown) {
            countingDown = true
            setWishStarted(true)
            // Each emitted value is treated as seconds elapsed since the countdown started.
            ResponseTransformer.schedule(1L, TimeUnit.SECONDS, object : DisposableObserverAdapter<Long>() {
                override fun onSubscribe(d: Disposable) {
                    countdownDisposable = d
                }

                override fun onNext(aLong: Long) {
                    super.onNext(aLong)
                    // For example, with remainingSeconds 12, a value of 3 gives 9 and a value of
                    // 13 gives -1, which ends the wish.
                    val remaining = (remainingSeconds - aLong).toInt()
                    // The finish path stops the timer first, then the anchor gets a toast with the
                    // current count, the finish key is posted, the anchor calls endWish with the
                    // wish id, and a viewer's banner is removed.
                    if (remaining < 0) {
                        stopCountdown()
                        if (isAnchor && wishInfo != null) {
                            val toastText = String.format(context.getString(R.string.anchor_wish_not_reach), wishInfo!!.currentNum)
                            ToastUtil.show(context, toastText)
                        }
                        LiveDataBusX.get().with("key_wish_finished", Any::class.java).value = 1
                        if (isAnchor && wishInfo != null) {
                            LiveRoomHttpRequestManager.endWish(wishInfo!!.wishId.toString())
                        }
                        resetWishView()
                        if (!isAnchor) {
                            removeWishListener?.onRemove()
                        }
                    } else {
                        // Publishes the seconds left for the open dialog before updating this
                        // view.
                        LiveDataBusX.get().with("key_wish_dialog_time_left", Int::class.java).value = remaining
                        showCountdown(remaining)
                    }
                }
            })
        }
    }

    private fun setWishIconAndTotalPrice(wishInfo: WishInfo) {
        val giftPic = wishInfo.giftPic
        // With no gift picture the previously loaded icon stays.
        if (giftPic != null) {
            binding.ivWishIcon.loadImage(giftPic)
        }
        // For example, currentNum 3 and totalNum 10 show "3/10".
        val text = "${wishInfo.currentNum}/${wishInfo.totalNum}"
        binding.tvWishGiftName.text = text
    }

    private fun setWishInfo(wishInfo: WishInfo) {
        this.wishInfo = wishInfo
        if (wishInfo.active) {
            setWishIconAndTotalPrice(wishInfo)
        } else {
            resetWishView()
        }
        // Posted for active and inactive wishes alike.
        LiveDataBusX.get().with("key_wish_progress", WishInfo::class.java).value = wishInfo
    }

    /**
     * Undoes the constructor's observer registration and stops the timer.
     */
    fun releaseWish() {
        stopCountdown()
        LiveDataBusX.get().with("key_reset_wish_status", Int::class.java).removeObserver(resetObserver)
    }

    fun showCountdown(remaining: Int) {
        showWishTypeContainer()
        // The countdown appears only from 10 seconds down, e.g. 11 leaves it hidden and 10 shows
        // "10S"; once shown it stays until resetWishView.
        if (remaining <= 10 && binding.layoutCountDownContainer.visibility != View.VISIBLE) {
            binding.layoutCountDownContainer.visibility = View.VISIBLE
        }
        if (remaining <= 10) {
            binding.tvCountDown.text = "${remaining}S"
        }
    }

    fun resetWishView() {
        // Viewers never get the make-a-wish button back here.
        if (isAnchor) {
            binding.makeAWish.visibility = View.VISIBLE
        }
        binding.llWishTypeContainer.visibility = View.GONE
        binding.layoutCountDownContainer.visibility = View.GONE
    }

    fun stopCountdown() {
        setWishStarted(false)
        countingDown = false
        // Cleared so the next active setWish recomputes remainingSeconds from expireAt.
        expireComputed = false
        countdownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun setIsAnchor(isAnchor: Boolean) {
        this.isAnchor = isAnchor
        if (isAnchor) {
            binding.makeAWish.visibility = View.VISIBLE
        } else {
            binding.makeAWish.visibility = View.GONE
        }
    }

    /**
     * A null wish resets everything; an active wish starts or continues the countdown; an inactive
     * one ends it and posts the finish key.
     */
    fun setWish(wishInfo: WishInfo?) {
        if (wishInfo != null) {
            setWishInfo(wishInfo)
            if (wishInfo.active) {
                if (!expireComputed) {
                    expireComputed = true
                    // For example, expireAt 12,500 ms after now gives floor(12.5) = 12 seconds.
                    remainingSeconds = floor((wishInfo.expireAt - System.currentTimeMillis()).toDouble() / 1000).toLong()
                }
                startCountdown()
                if (!isAnchor) {
                    // Called on every active update for viewers, not only the first.
                    removeWishListener?.onWishStarted()
                }
            } else {
                stopCountdown()
                if (isAnchor) {
                    resetWishView()
                } else {
                    removeWishListener?.onRemove()
                }
                LiveDataBusX.get().with("key_wish_finished", Any::class.java).value = 1
            }
        } else {
            resetWishState()
        }
    }

    /**
     * Passed to the wish dialog to tell it whether a countdown is running.
     */
    fun setWishStarted(wishStarted: Boolean) {
        this.wishStarted = wishStarted
    }

    override val type: String
        get() = ""

    override fun showWeekContent() {
    }

    override fun showSmallImage() {
    }

    fun setBigImageClick(click: View.OnClickListener) {
    }

    fun setSmallImageClick(click: View.OnClickListener) {
    }

    /**
     * onRemove and onWishStarted are only called when this view is not in anchor mode.
     */
    interface WishRemoveListener {
        fun onRemove()
        fun onWishStarted()
    }
}
