package com.lorvedor.module.livestudio

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorvedor.module.livestudio.activity.BaseRoomActivity
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.talteren.network.repository.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The live studio module's entry: its set-up and the ways into a live room.
 */
object LiveStudioManager {
    private const val WATCHER_ACTIVITY = "com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity"
    private const val STUDIO_ACTIVITY = "com.lorvedor.module.livestudio.activity.ScrollableLiveStudioActivity"
    private const val STREAMER_ACTIVITY = "com.lorvedor.module.livestudio.activity.StreamerActivity"
    private const val PLAYBACK_ACTIVITY = "com.lorvedor.module.livestudio.activity.PlaybackActivity"
    private const val REMOTE_CAPTURE_ACTIVITY = "com.lorvedor.module.livestudio.activity.RemoteControlCaptureActivity"

    var appContext: Context? = null
        private set
    var isDebug = false
        private set

    @JvmStatic
    fun init(context: Context, debug: Boolean) {
        appContext = context.applicationContext
        isDebug = debug
    }

    /** Opens the live room vid as a watcher. */
    @JvmStatic
    fun startWatchLive(activity: Activity, vid: String) {
        activity.startActivity(Intent().setClassName(activity, WATCHER_ACTIVITY).putExtra("EXTRA_LIVE_VID", vid))
    }

    /**
     * Opens the live room vid in the studio that pages on from room to room: through the list videoSource
     * (of the category categoryId) when given; isFullscreen 1 for a horizontal stream.
     */
    @JvmStatic
    @JvmOverloads
    fun startLiveStudio(
        activity: Activity, vid: String, studioType: ScrollableLiveStudioAdapter.StudioType = ScrollableLiveStudioAdapter.StudioType.LIVE,
        videoSource: VideoSource? = null, categoryId: Long? = null, isFullscreen: Int = 0
    ) {
        activity.startActivity(
            Intent().setClassName(activity, STUDIO_ACTIVITY).putExtra("EXTRA_VID", vid).putExtra("EXTRA_STUDIO_TYPE", studioType)
                .putExtra("extra_video_source", videoSource).putExtra("extra_video_category_id", categoryId)
                .putExtra("extra_video_horizontal", isFullscreen)
        )
    }

    /** Plays the recorded video (playback) vid; orientation 1 for a horizontal one. */
    @JvmStatic
    @JvmOverloads
    fun startRecordedVideo(activity: Activity, vid: String, orientation: Int = 0) {
        activity.startActivity(
            Intent().setClassName(activity, PLAYBACK_ACTIVITY).putExtra("EXTRA_VID", vid).putExtra("extra_video_horizontal", orientation)
        )
    }

    /** The same, with the room's permission, its position in the list it was picked from, and the list's type. */
    @JvmStatic
    fun startLiveStudioByType(
        activity: Activity, vid: String, studioType: ScrollableLiveStudioAdapter.StudioType, permission: Int, position: Int, type: Int
    ) {
        activity.startActivity(
            Intent().setClassName(activity, STUDIO_ACTIVITY).putExtra("EXTRA_VID", vid).putExtra("EXTRA_STUDIO_TYPE", studioType)
                .putExtra("EXTRA_PERMISSION", permission).putExtra("EXTRA_POSITION", position).putExtra("EXTRA_TYPE", type)
        )
    }

    /** Opens the live room of the user name: the live the user is on now, as the user's profile gives it. */
    @JvmStatic
    fun openLiveRoom(activity: Activity, name: String) {
        UserRepository.getUserInfo(name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                val vid = user.vid
                if (user.living && !vid.isNullOrEmpty() && !activity.isFinishing) startWatchLive(activity, vid)
            }, { it.printStackTrace() })
    }

    /** Opens the streamer to start a live (the remote-control capture when remote); onStart runs once it is opened. */
    @JvmStatic
    fun startLive(activity: Activity, remote: Boolean, onStart: () -> Unit) {
        activity.startActivity(Intent().setClassName(activity, if (remote) REMOTE_CAPTURE_ACTIVITY else STREAMER_ACTIVITY))
        onStart()
    }

    /** The room screen showing vid reloads its room once the video is paid. */
    @JvmStatic
    fun onVideoPaid(activity: BaseRoomActivity, vid: String) {
        if (activity.getLiveStudioParams()?.vid == vid) activity.initRoomData()
    }

    /** The list a live room was opened from; the studio pages on through the same list. */
    enum class VideoSource { HOT, CATEGORY, RECOMMEND }
}
