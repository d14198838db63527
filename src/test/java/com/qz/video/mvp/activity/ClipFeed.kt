package com.qz.video.mvp.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.UserPageShortVideoFragment
import com.qz.video.view_new.media1.IjkVideoView
import com.well.model.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The paging feed of short videos as a user reaches it from a user centre. */
object ClipFeed {
    /** Lets the screen's timed steps run. */
    fun later(condition: () -> Boolean): () -> Boolean = {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /** The centre's short-video tab → its first clip: the paging screen, and the clip's page once it plays (its buttons answer from then). */
    fun openFirstClip(centre: Activity, clips: Int): Pair<TikTokActivity, View> {
        val tab = await { (centre as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is UserPageShortVideoFragment && it.view != null } }
        val videos = tab.requireView() as RecyclerView
        waitUntil("the user's videos") { videos.adapter!!.itemCount == clips && videos.findViewHolderForAdapterPosition(0) != null }
        videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val screen = Robolectric.buildActivity(TikTokActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val pages = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the first clip", later { pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<IjkVideoView>(R.id.texture_view)?.isPlaying == true })
        return screen to pages.findViewHolderForAdapterPosition(0)!!.itemView
    }
}
