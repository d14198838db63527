package com.lorvedor.module.livestudio.manager

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.lorvedor.module.livestudio.bean.message.SurpassInfoEntity
import com.lorvedor.module.livestudio.view.GrabSeatDialog
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.viewlibrary.extension.loadUrl
import com.qz.video.mvp.bean.ContributorListBean
import lib.base.common.network.service.api.ChatApi

/**
 * The room's grab-seat list (its top seats, by rank): shown while the room shows seats, one seat
 * when folded and all when expanded. A tapped seat opens [GrabSeatDialog]; in the anchor's own room
 * it only says the seat can't be taken there, elsewhere it tells the coins needed to pass the holder
 * and its button hands the seat to onGrabSeat.
 */
class LiveStudioGrabSeatManager(
    private val recyclerView: RecyclerView,
    private val activity: FragmentActivity,
    private val onGrabSeat: ((ContributorListBean) -> Unit)?,
    private val isAnchor: Boolean
) {
    private val seats = ArrayList<ContributorListBean>()
    private val adapter = SeatAdapter()
    private var expanded = false
    private var anchorName: String? = null
    private var vid: String? = null
    private var alert = false

    init {
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.visibility = View.GONE
    }

    /** Unfolds (all seats) or folds (the first seat) the list. */
    fun setExpanded(expanded: Boolean) {
        if (this.expanded == expanded) return
        this.expanded = expanded
        adapter.notifyDataSetChanged()
    }

    /**
     * The room: its anchor's name and vid; alert hides the dialog's grab button (the seat is only
     * shown).
     */
    fun bind(name: String?, vid: String?, alert: Boolean) {
        anchorName = name
        this.vid = vid
        this.alert = alert
    }

    /** Whether the room shows its seats. */
    fun setShowSeat(show: Boolean) {
        recyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The seats' holders now, by rank (index from 1); at most SEAT_COUNT are kept. */
    fun updateRanks(userRanks: List<ContributorListBean>) {
        seats.clear()
        seats.addAll(userRanks.filter { it.user != null }.sortedBy { it.index }.take(SEAT_COUNT))
        adapter.notifyDataSetChanged()
    }

    private fun isOwnRoom(): Boolean =
        isAnchor || (anchorName != null && anchorName == UserSession.getUserName())

    /** Elsewhere the dialog tells what it takes to pass the seat's holder on the anchor's day rank (the seats' rank). */
    private fun openSeat(seat: ContributorListBean) {
        if (isOwnRoom()) return showSeat(seat, null)
        ChatApi.getSpikeContributionInfo(seat.user.name, "DAY", anchorName, vid)
            .subscribe(object : ResponseObserver<SpikeContributionInfo, Any>() {
                override fun onSuccess(t: SpikeContributionInfo) = showSeat(seat, SurpassInfoEntity().apply { needEcoin = t.needEcoin })
            })
    }

    private fun showSeat(seat: ContributorListBean, info: SurpassInfoEntity?) {
        GrabSeatDialog(activity).showGrabSeat(isOwnRoom(), seat, info, null, alert) { bean, _ ->
            onGrabSeat?.invoke(bean)
        }
    }

    private inner class SeatHolder(val avatar: ImageView) : RecyclerView.ViewHolder(avatar)

    private inner class SeatAdapter : RecyclerView.Adapter<SeatHolder>() {
        override fun getItemCount(): Int = if (expanded) seats.size else minOf(1, seats.size)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatHolder {
            val size = (parent.resources.displayMetrics.density * SEAT_DP).toInt()
            val avatar = ImageView(parent.context)
            avatar.layoutParams = RecyclerView.LayoutParams(size, size)
            avatar.scaleType = ImageView.ScaleType.CENTER_CROP
            return SeatHolder(avatar)
        }

        override fun onBindViewHolder(holder: SeatHolder, position: Int) {
            val seat = seats[position]
            if (seat.user.stealth) {
                holder.avatar.setImageResource(R.mipmap.ic_mystery_man)
                holder.avatar.contentDescription = activity.getString(R.string.mystery_man)
            } else {
                holder.avatar.loadUrl(seat.user.logoUrl, R.drawable.ic_default_grab_seat, R.drawable.ic_default_grab_seat)
                holder.avatar.contentDescription = seat.user.nickname
            }
            holder.avatar.setOnClickListener { openSeat(seat) }
        }
    }

    companion object {
        private const val SEAT_COUNT = 3
        private const val SEAT_DP = 32
    }
}
