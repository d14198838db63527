/*
 * Plays back a recording for the vid passed as "EXTRA_VID": it checks the extra and starts in
 * landscape when "extra_video_horizontal" is 1. It then adds PlaybackFragment and binds the vid.
 * Any message on "LIVE_SCREEN_CHANGE" flips between portrait and landscape, and its payload is
 * ignored. Back handling and the floating window come from the base class, which gets its params
 * from the fragment.
 */
package com.lorvedor.module.livestudio.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.lorvedor.module.livestudio.LiveStudioParams
import com.lorvedor.module.livestudio.databinding.ActivityPlaybackBinding
import com.lorvedor.module.livestudio.fragment.studio.PlaybackFragment
import com.lorvedor.module.livestudio.listener.StudioFragmentCallback
import com.brivatix.commen.util.ToastUtils2
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class PlaybackActivity : BaseWatcherActivity() {

    private val viewBinding by lazy { ActivityPlaybackBinding.inflate(layoutInflater) }
    /**
     * Stays unset when the extra is missing, and onDestroy then never reads it, because
     * playbackFragment is null and the safe call skips release and its argument.
     */
    private lateinit var vid: String
    private var playbackFragment: PlaybackFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        val intentVid = intent.getStringExtra("EXTRA_VID")
        // A null or empty vid shows a toast and closes through finishAfterTransition before any
        // fragment is added.
        if (intentVid.isNullOrEmpty()) {
            ToastUtils2.show(applicationContext, "vid 为 null")
            finishAfterTransition()
            return
        }
        vid = intentVid
        // Defaults to 0, so a missing extra or any value other than 1 keeps the current
        // orientation.
        val horizontal = intent.getIntExtra("extra_video_horizontal",0)
        if(horizontal==1){
            setLandscape()
        }
        playbackFragment = PlaybackFragment.newInstance(vid)
        supportFragmentManager.beginTransaction().add(viewBinding.frameLayout.id, playbackFragment!!).commit()
        (playbackFragment as? StudioFragmentCallback)?.bindVid(vid)
        LiveDataBusX.get().with("LIVE_SCREEN_CHANGE", String::class.java).observe(this) {
            handleScreenChange(it)
        }
        LiveDataBusX.get().with("GO_VIP_DIALOG_FROM_MEDIA", Boolean::class.java).postValue(true)
    }

    override fun onDestroy() {
        (playbackFragment as? StudioFragmentCallback)?.release(vid)
        super.onDestroy()
    }

    /**
     * Reads the current configuration: landscape becomes portrait, portrait becomes landscape, and
     * an undefined orientation is left alone.
     */
    private fun handleScreenChange(it: String?) {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setPortrait()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                setLandscape()
            }
            else -> {
            }
        }
    }

    override fun getLiveStudioParams(): LiveStudioParams? {
        return playbackFragment?.getLiveParams()
    }

    override fun initRoomView() {

    }

    override fun initRoomData() {

    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, vid: String?,isHorizontal: Int) {
            val intent = Intent(activity, PlaybackActivity::class.java)
            intent.putExtra("EXTRA_VID", vid)
            intent.putExtra("extra_video_horizontal", isHorizontal)
            activity.startActivity(intent)
        }
    }
}
