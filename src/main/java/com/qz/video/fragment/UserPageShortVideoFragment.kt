/*
 * Short-video tab of a user's page, built in code as a vertical list of plain text rows. Once the
 * view exists it asks for the user's clips. A result replaces the kept list and refreshes the
 * adapter, and an error is ignored. Each row shows a clip's description, and a tap opens the
 * player screen with the whole list and the tapped position. With no clips, one placeholder row is
 * shown. Pending requests are dropped and the list reference is cleared when the view goes.
 */
package com.qz.video.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qz.video.mvp.activity.TikTokActivity
import com.talteren.network.bean.ShortVideoListBean
import com.talteren.network.repository.ClipsRepository
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The short videos tab of the user centre for the user given to newInstance; a tap opens the user's videos at that one.
 */
class UserPageShortVideoFragment : Fragment() {
    /**
     * Null when the fragment has no arguments or no ID. refreshVideos then does nothing.
     */
    val userId: String? get() = arguments?.getString("extra_user_id")
    private val videos = ArrayList<ShortVideoListBean>()
    private val requests = CompositeDisposable()
    /**
     * Set only while the view exists. A result uses it through a safe call, so a late result does
     * not touch a destroyed view.
     */
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = VideoAdapter()
            list = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshVideos()
    }

    fun refreshVideos() {
        // Without a user ID, no request is made.
        val name = userId ?: return
        requests.add(
            ClipsRepository.getUserClips(name, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result replaces the list rather than being added to it, so repeated
                    // refreshes do not duplicate clips.
                    videos.clear()
                    videos.addAll(it.list)
                    list?.adapter?.notifyDataSetChanged()
                }, {})
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes pending requests so no result arrives after the view is gone. The
        // CompositeDisposable stays usable for the next view.
        requests.clear()
        list = null
    }

    private inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * An empty list still gives one row for the placeholder. For example, 0 clips give 1 row
         * and 3 clips give 3 rows.
         */
        override fun getItemCount() = if (videos.isEmpty()) 1 else videos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                // Raw pixels, not dp, so the row height varies with screen density.
                setPadding(0, 30, 0, 30)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            if (videos.isEmpty()) {
                text.setText(R.string.empty_no_data_title)
                // A recycled holder may carry a clip row's listener, so it is removed and the
                // placeholder does nothing on tap.
                text.setOnClickListener(null)
                return
            }
            val video = videos[position]
            text.text = video.description
            text.setOnClickListener {
                // Sends the full list and the tapped index so the player starts at that clip.
                // Tapping the third row sends position 2.
                it.context.startActivity(Intent(it.context, TikTokActivity::class.java).putExtra("type", "4")
                    .putExtra("userName", userId).putExtra("position", position).putParcelableArrayListExtra("list", videos))
            }
        }
    }

    companion object {
        fun newInstance(userId: String?): UserPageShortVideoFragment = UserPageShortVideoFragment().apply {
            arguments = Bundle().apply { putString("extra_user_id", userId) }
        }
    }
}
