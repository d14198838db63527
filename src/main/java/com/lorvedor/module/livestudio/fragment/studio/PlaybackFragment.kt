/*
 * Plays a recorded live in a bare player view that is the whole fragment view. onViewCreated
 * enters the studio as PLAYBACK with this fragment as the callback, and onStudioInfoReceived keeps
 * the entity, records the entered vid and starts the player on its URL. release always stops the
 * player but leaves the studio only for the vid that was entered, so a release for another page
 * just stops playback.
 */
package com.lorvedor.module.livestudio.fragment.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivatix.live.watcher.view.EVMediaPlayerView
import com.lorvedor.evlivemodule.EVLiveStudioManager
import com.lorvedor.evlivemodule.callback.LiveStudioCallback
import com.lorvedor.module.livestudio.LiveStudioParams
import com.lorvedor.module.livestudio.listener.StudioFragmentCallback
import com.talteren.network.bean.studio.StudioEntity

/**
 * Plays a recorded live (playback).
 */
class PlaybackFragment : Fragment(), StudioFragmentCallback, LiveStudioCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView; while null, pause, release and play do
     * nothing.
     */
    var player: EVMediaPlayerView? = null
        private set

    /** The playback as last opened; empty until then. */
    var studioEntity = StudioEntity()
        private set

    private var vid: String? = null
    /**
     * Set when the studio info arrives and cleared in release, so leaveStudio runs at most once
     * for each entry.
     */
    private var enteredVid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A vid set by bindVid before onCreate wins over the argument.
        if (vid == null) vid = arguments?.getString(EXTRA_VID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EVMediaPlayerView(requireContext()).also { player = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EVLiveStudioManager.enterStudio(requireContext(), vid, EVLiveStudioManager.StudioType.PLAYBACK, this)
    }

    override fun onDestroyView() {
        player = null
        super.onDestroyView()
    }

    override fun bindVid(vid: String) {
        this.vid = vid
    }

    override fun pauseStudio(vid: String?) {
        // Only a pause for this page's vid stops the player.
        if (vid == this.vid) player?.pause()
    }

    override fun release(vid: String) {
        player?.release()
        if (enteredVid == vid) {
            enteredVid = null
            EVLiveStudioManager.leaveStudio(vid)
        }
    }

    override fun onStudioInfoReceived(studioEntity: StudioEntity) {
        this.studioEntity = studioEntity
        enteredVid = studioEntity.vid
        // If the view is already gone, the player is null and nothing plays, but the entity is
        // still kept.
        player?.play(studioEntity.playUrl)
    }

    /**
     * Before the info arrives, the vid falls back to the bound or argument vid and the URL and
     * avatar are empty; the last flag is true here, where the live room passes false.
     */
    fun getLiveParams(): LiveStudioParams =
        LiveStudioParams(studioEntity.vid ?: vid, studioEntity.playUrl, studioEntity.anchorAvatar, true)

    companion object {
        private const val EXTRA_VID = "EXTRA_VID"

        @JvmStatic
        fun newInstance(vid: String): PlaybackFragment {
            return PlaybackFragment().apply { arguments = Bundle().apply { putString(EXTRA_VID, vid) } }
        }
    }
}
