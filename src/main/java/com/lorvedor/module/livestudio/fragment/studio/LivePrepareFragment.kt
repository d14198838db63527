/*
 * Runs the anchor's prepare screen and the request that starts a live. onViewCreated fills the
 * cover, title and topic from the stored user info and FansGroupUtils, then wires the buttons.
 * startLive posts the session id and the shown title to live/prepare through the gateway Retrofit;
 * the requesting flag and the disabled button keep it to one call at a time. A usable answer saves
 * the title and goes to the host activity as StreamerParams, followed by onPrepareFinished with
 * the vid. Any failure re-enables the button and shows a toast. onDestroyView cancels a pending
 * call and drops the binding.
 */
package com.lorvedor.module.livestudio.fragment.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.lorvedor.evlivemodule.StreamerParams
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.FragmentLivePrepareBinding
import com.lorvedor.module.livestudio.fragment.beauty.BeautyAllFragment
import com.lorvedor.module.livestudio.listener.LivePrepareListener
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.viewlibrary.extension.loadUrl
import com.brivatix.commen.util.ToastUtils2
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.bridge.utils.AppLocalConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The anchor's prepare screen: the live's cover and title, and the start button. Start asks the server to prepare
 * a live for the signed-in anchor (`live/prepare`: its vid, push URL and the room chat's ip and port) and hands
 * the answer to the activity ([LivePrepareListener.onStartLive]), which pushes it. Beauty opens the beauty panel
 * ([BeautyAllFragment]); solo settings are not part of this build.
 */
class LivePrepareFragment : Fragment() {

    /**
     * Retrofit interface for the form-encoded prepare call. The answer is read as raw JSON through
     * text.
     */
    private interface Service {
        @FormUrlEncoded
        @POST("live/prepare")
        fun prepare(@FieldMap params: Map<String, String>): Observable<JsonObject>
    }

    /**
     * Null outside the view's lifetime, so callbacks read it through a null check.
     */
    private var binding: FragmentLivePrepareBinding? = null
    private var request: Disposable? = null
    /**
     * Set while a prepare call runs; cleared in onFinish and in onDestroyView.
     */
    private var requesting = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLivePrepareBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val user = AppLocalConfig.getUserInfo()
        binding.liveCover.loadUrl(user?.avatar, LiveStudioDrawables.somebody, LiveStudioDrawables.somebody)
        // The title the anchor last went live with, else "<nickname>的直播"
        binding.liveTitle.text = FansGroupUtils.getLiveTitle().takeUnless { it.isNullOrEmpty() }
            ?: getString(R.string.live_prepare_default_title, user?.nickname ?: UserSession.getUserName() ?: "")
        // A null topic shows as empty text.
        binding.livePrepareTopic.text = FansGroupUtils.getLiveTopic() ?: ""
        // Solo settings and the countdown are not offered here
        binding.groupLiveSoloConfig.visibility = View.GONE
        binding.soloLive.visibility = View.GONE
        binding.llTimer.visibility = View.GONE
        // Shown on the child manager, so the beauty dialog belongs to this fragment.
        binding.livePreBeauty.setOnClickListener { BeautyAllFragment().show(childFragmentManager, "beauty") }
        binding.liveReadyClose.setOnClickListener { activity?.finish() }
        binding.liveStart.setOnClickListener { startLive() }
    }

    /** Asks the server for a live; one request at a time, the start button off meanwhile. */
    private fun startLive() {
        val binding = binding ?: return
        // A second tap while a call is running is ignored.
        if (requesting) return
        requesting = true
        // The title is read from the field at tap time, and that same value is saved on success.
        val title = binding.liveTitle.text.toString()
        binding.liveStart.isEnabled = false
        RetrofitProvider.getGwRetrofit().create(Service::class.java)
            .prepare(mapOf("sessionid" to (UserSession.getSessionId() ?: ""), "title" to title))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<JsonObject, Any>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so that onDestroyView can cancel the call.
                    request = d
                }

                override fun onSuccess(t: JsonObject) {
                    val vid = t.text("vid")
                    val pushUrl = t.text("pushUrl")
                    // Both vid and pushUrl are needed to push. An answer missing either is treated
                    // as a failure with the default message.
                    if (vid.isEmpty() || pushUrl.isEmpty()) {
                        failed(null)
                        return
                    }
                    FansGroupUtils.setLiveTitle(title)
                    // Re-enabled on success as well as in failed, so a finished call never leaves
                    // the button off.
                    this@LivePrepareFragment.binding?.liveStart?.isEnabled = true
                    (activity as? LivePrepareListener)?.run {
                        // onStartLive receives the push parameters before onPrepareFinished
                        // receives the vid. A missing ip or port is passed as an empty string.
                        onStartLive(StreamerParams(vid, pushUrl, t.text("ip"), t.text("port")))
                        onPrepareFinished(vid)
                    }
                }

                // Shows the server's message when it has one; otherwise failed uses the default
                // failure text.
                override fun onFail(response: FailResponse<Any>) = failed(response.message)

                override fun onOtherError(e: Throwable) = failed(null)

                override fun onFinish() {
                    // Clears the guard when the call ends, which allows a new tap.
                    requesting = false
                }
            })
    }

    private fun failed(message: String?) {
        binding?.liveStart?.isEnabled = true
        // No toast is shown once the fragment has no context.
        context?.let { ToastUtils2.show(it, if (message.isNullOrEmpty()) getString(R.string.live_prepare_failed) else message) }
    }

    /**
     * A missing key or a JSON null gives an empty string. Other values are read with asString, so
     * a numeric port 8080 comes back as the text "8080".
     */
    private fun JsonObject.text(key: String): String =
        get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    override fun onDestroyView() {
        super.onDestroyView()
        request?.dispose()
        // Cleared here as well, so a view created later starts with the guard off.
        requesting = false
        binding = null
    }
}
