package com.lorvedor.module.livestudio.manager

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.view.AnchorRedEnvelopeView
import com.lorvedor.module.livestudio.view.HotRedEnvelopeInfo
import com.lorvedor.module.livestudio.view.RainyEnvelopViewContainer
import com.lorvedor.module.livestudio.view.RedEnvelopeClickListener
import com.lorvedor.module.livestudio.view.RedEnvelopeGrabListener
import com.lorvedor.module.livestudio.view.RedEnvelopeInfo
import com.lorvedor.module.livestudio.view.RedEnvelopeListener
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The room's red envelopes on the anchor's screen. A hot envelope waits in [envelopeView] with its
 * countdown; once open, it also rains into [rainyContainer]. A tap grabs it (live/grabRedEnvelope)
 * and shows the coins taken; when all are taken the room's list of grabs announces the luckiest
 * ([addRedEnvelopes]). Envelopes still waiting are shown one after another.
 */
class LiveStudioRedEnvelopeManager(
    private val fragmentManager: FragmentManager,
    private val vid: String,
    private val envelopeView: AnchorRedEnvelopeView,
    private val rainyContainer: RainyEnvelopViewContainer,
    lifecycleOwner: LifecycleOwner
) : RedEnvelopeListener, RedEnvelopeGrabListener, RedEnvelopeClickListener, DefaultLifecycleObserver {

    private interface Service {
        @FormUrlEncoded
        @POST("live/grabRedEnvelope")
        fun grab(@FieldMap params: Map<String, String>): Observable<GrabResult>
    }

    /** A grab's answer: the coins taken, and the coins left in the envelope. */
    class GrabResult {
        var amount: Long = 0
        var left: Long = 0
    }

    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    /** Hot envelopes by code, in the order they came; the first is the one shown. */
    private val waiting = LinkedHashMap<String, HotRedEnvelopeInfo>()
    /** Codes this user has grabbed (the server refuses a second grab). */
    private val grabbed = HashSet<String>()
    /** Codes already announced, so the result is told once. */
    private val announced = HashSet<String>()
    private val handler = Handler(Looper.getMainLooper())
    private var rainedFor: String? = null
    private var released = false

    private val ticker = object : Runnable {
        override fun run() {
            val info = envelopeView.getShownEnvelope() ?: return
            val left = secondsLeft(info)
            onCountdownTick(info.endTime, left)
            if (left > 0) handler.postDelayed(this, 1000)
        }
    }

    init {
        envelopeView.setOnRedEnvelopeClickListener(this)
        lifecycleOwner.lifecycle.addObserver(this)
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) release()
    }

    /** The room's envelopes and their grabs: the user's own grab shows its coins, a best grab is announced. */
    fun addRedEnvelopes(list: List<RedEnvelopeInfo>) {
        for (info in list) {
            val id = info.id ?: continue
            if (info.userName != null && info.userName == UserSession.getUserName() && info.amount > 0) {
                grabbed.add(id)
                if (envelopeView.getShownEnvelope()?.code == id) envelopeView.showAmount(info.amount)
            }
            if (info.isBest && announced.add(id)) {
                onRedEnvelopeAnnounced(info.userNickname ?: info.userName ?: "", info.amount, info.time)
            }
        }
    }

    /** A new hot envelope: it waits behind those already shown. */
    fun addHotRedEnvelope(info: HotRedEnvelopeInfo) {
        val code = info.code ?: return
        if (released || waiting.containsKey(code) || announced.contains(code)) return
        waiting[code] = info
        if (envelopeView.getShownEnvelope() == null) onRedEnvelopeReceived(info)
    }

    /** A hot envelope's change (its coins left); one with none left is all taken. */
    fun updateHotRedEnvelope(info: HotRedEnvelopeInfo) {
        val code = info.code ?: return
        if (!waiting.containsKey(code)) return
        waiting[code] = info
        if (info.coin <= 0) {
            onRedEnvelopeGrabbed(info, 0)
        } else if (envelopeView.getShownEnvelope()?.code == code) {
            envelopeView.showEnvelope(info)
        }
    }

    override fun onRedEnvelopeReceived(info: HotRedEnvelopeInfo) {
        envelopeView.showEnvelope(info)
        handler.removeCallbacks(ticker)
        ticker.run()
    }

    override fun onCountdownTick(reshowTime: Long, countdownTime: Long) {
        envelopeView.showCountdown(countdownTime)
        val shown = envelopeView.getShownEnvelope() ?: return
        if (countdownTime <= 0 && rainedFor != shown.code && !grabbed.contains(shown.code)) {
            rainedFor = shown.code
            rain(shown)
        }
    }

    override fun onRedEnvelopeClicked(info: HotRedEnvelopeInfo) {
        val code = info.code ?: return
        if (secondsLeft(info) > 0) {
            ToastUtils2.show(envelopeView.context, R.string.red_envelope_not_open)
            return
        }
        grabbed.add(code)
        service.grab(params("code" to code))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<GrabResult, Any>() {
                override fun onSuccess(t: GrabResult) {
                    if (released) return
                    onRedEnvelopeOpened(info, t.amount)
                    if (t.left <= 0) onRedEnvelopeGrabbed(info, t.amount)
                }

                override fun onFail(response: FailResponse<Any>) {
                    if (released) return
                    ToastUtils2.show(envelopeView.context, response.message)
                }

                override fun onOtherError(e: Throwable) {
                    // Not reached: another tap may try again.
                    grabbed.remove(code)
                }
            })
    }

    /** readId is the coins this user took. */
    override fun onRedEnvelopeOpened(info: HotRedEnvelopeInfo, readId: Long) {
        clearRain()
        if (envelopeView.getShownEnvelope()?.code == info.code) envelopeView.showAmount(readId)
        CustomCenterDialog.Builder(fragmentManager)
            .setTitle(envelopeView.context.getString(R.string.red_envelope_got_title))
            .setContent(envelopeView.context.getString(R.string.red_envelope_got, readId.toInt()))
            .setPositiveButton(envelopeView.context.getString(R.string.red_envelope_ok)) { it.dismiss() }
            .build().showDialog()
    }

    /** All of info is taken: it leaves the queue and the next waiting envelope shows. */
    override fun onRedEnvelopeGrabbed(info: HotRedEnvelopeInfo, readId: Long) {
        val code = info.code ?: return
        waiting.remove(code)
        if (envelopeView.getShownEnvelope()?.code == code) {
            handler.removeCallbacks(ticker)
            clearRain()
            envelopeView.hideEnvelope()
            waiting.values.firstOrNull()?.let { onRedEnvelopeReceived(it) }
        }
    }

    override fun onRedEnvelopeAnnounced(name: String, count: Long, time: Long) {
        val text = envelopeView.context.getString(R.string.red_envelope_best, name, count.toInt())
        envelopeView.showAnnouncement(text)
        envelopeView.visibility = View.VISIBLE
        ToastUtils2.show(envelopeView.context, text)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        release()
    }

    private fun release() {
        released = true
        handler.removeCallbacks(ticker)
        clearRain()
        waiting.clear()
        envelopeView.setOnRedEnvelopeClickListener(null)
        envelopeView.clear()
    }

    /** Envelopes falling through the rain container; a tap on any grabs info. */
    private fun rain(info: HotRedEnvelopeInfo) {
        val height = rainyContainer.height.takeIf { it > 0 } ?: 1200
        val width = rainyContainer.width.takeIf { it > 0 } ?: 720
        for (i in 0 until RAIN_DROPS) {
            val drop = ImageView(rainyContainer.context)
            drop.setImageResource(R.drawable.icon_red_pack_received)
            drop.translationX = width * (i + 0.5f) / RAIN_DROPS
            drop.translationY = 0f
            drop.setOnClickListener { onRedEnvelopeClicked(info) }
            rainyContainer.addView(drop, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            drop.animate().translationY(height.toFloat()).setStartDelay(i * 300L).setDuration(RAIN_MILLIS)
                .setInterpolator(LinearInterpolator())
                .withEndAction { rainyContainer.removeView(drop) }
                .start()
        }
    }

    private fun clearRain() {
        for (i in 0 until rainyContainer.childCount) rainyContainer.getChildAt(i).animate().cancel()
        rainyContainer.removeAllViews()
    }

    /** Whole seconds until info opens; 0 once open. */
    private fun secondsLeft(info: HotRedEnvelopeInfo): Long =
        ((info.endTime - System.currentTimeMillis() + 999) / 1000).coerceAtLeast(0)

    private fun params(vararg pairs: Pair<String, String>): Map<String, String> =
        mapOf("sessionid" to (UserSession.getSessionId() ?: ""), "vid" to vid, *pairs)

    companion object {
        private const val RAIN_DROPS = 5
        private const val RAIN_MILLIS = 3000L
    }
}
