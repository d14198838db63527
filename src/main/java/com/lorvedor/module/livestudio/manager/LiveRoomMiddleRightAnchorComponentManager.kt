/*
 * Keeps an ordered list of Item values behind a vertical RecyclerView of icon-and-text rows on the
 * anchor's screen. SOLO stays first while the permission is 0. EXCLUSIVE_CAR is appended when a
 * car arrives and taken out by a delayed runnable. Every change to items is followed by the
 * matching adapter notification, so the list and the rows stay in step. Tapping SOLO toggles the
 * LiveStudioSoloAnchorManager, which opens only while pushing with a vid set. onDestroy cancels
 * the pending car removal and closes an open solo session.
 */
package com.lorvedor.module.livestudio.manager

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.evlivemodule.manager.PusherManager
import com.lorvedor.evlivemodule.manager.PusherStat
import com.lorvedor.module.livestudio.R
import com.talteren.network.bean.studio.ExclusiveCarEntity

/**
 * The anchor's middle-right components, a vertical list: the one-to-one (solo) switch, which opens
 * only while pushing and only in a public live, and an exclusive car that shows for a while when
 * one arrives. Solo mode opened here is closed with the screen.
 */
class LiveRoomMiddleRightAnchorComponentManager(
    private val recyclerView: RecyclerView,
    private val activity: FragmentActivity,
    private val pusherManager: PusherManager
) : DefaultLifecycleObserver {

    private enum class Item { SOLO, EXCLUSIVE_CAR }

    private val soloAnchorManager = LiveStudioSoloAnchorManager(activity)
    private val items = ArrayList<Item>()
    private val adapter = ComponentAdapter()
    private val handler = Handler(Looper.getMainLooper())
    private var vid: String? = null
    /**
     * Starts at 0, so init offers the solo row before any permission is known.
     */
    private var permission = 0
    /**
     * Runs CAR_MILLIS after the latest car. removeItem does nothing if the row is already gone.
     */
    private val hideCar = Runnable { removeItem(Item.EXCLUSIVE_CAR) }

    init {
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        updateSoloItem()
    }

    fun getSoloAnchorManager(): LiveStudioSoloAnchorManager = soloAnchorManager

    fun setRoomVid(vid: String?) {
        this.vid = vid
    }

    /** The live's permission: the solo switch is offered in a public live (0) only. */
    fun updatePermission(permission: Int) {
        this.permission = permission
        updateSoloItem()
    }

    /** An exclusive car arrived: it shows for CAR_MILLIS. */
    fun showExclusiveCar(car: ExclusiveCarEntity) {
        // A new car cancels the pending hide and posts it again, so the row stays 5000 ms after
        // the latest arrival. A second car while one shows adds no second row.
        handler.removeCallbacks(hideCar)
        if (!items.contains(Item.EXCLUSIVE_CAR)) {
            items.add(Item.EXCLUSIVE_CAR)
            adapter.notifyItemInserted(items.size - 1)
        }
        handler.postDelayed(hideCar, CAR_MILLIS)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        handler.removeCallbacks(hideCar)
        // Closes with an empty callback: no row is redrawn on destroy.
        if (soloAnchorManager.isOpen) soloAnchorManager.close {}
    }

    private fun updateSoloItem() {
        // Any permission other than 0 closes an open solo session and removes the row. That close
        // callback refreshes the whole list rather than one index, because removeItem has already
        // taken SOLO out.
        if (permission == 0) {
            if (!items.contains(Item.SOLO)) {
                // Index 0 keeps SOLO above a car row that is already shown.
                items.add(0, Item.SOLO)
                adapter.notifyItemInserted(0)
            }
        } else {
            if (soloAnchorManager.isOpen) soloAnchorManager.close { adapter.notifyDataSetChanged() }
            removeItem(Item.SOLO)
        }
    }

    private fun removeItem(item: Item) {
        val index = items.indexOf(item)
        // An item that is not in the list is ignored, so removing it twice does nothing.
        if (index < 0) return
        items.removeAt(index)
        adapter.notifyItemRemoved(index)
    }

    /**
     * Opening needs PusherStat.LIVE and a non-empty vid from setRoomVid; otherwise a toast
     * explains why. Closing needs neither. Each callback redraws SOLO at its index when it runs.
     */
    private fun onSoloClicked() {
        if (soloAnchorManager.isOpen) {
            soloAnchorManager.close { adapter.notifyItemChanged(items.indexOf(Item.SOLO)) }
        } else if (pusherManager.getPushState() != PusherStat.LIVE || vid.isNullOrEmpty()) {
            ToastUtils2.show(activity, R.string.live_solo_not_living)
        } else {
            soloAnchorManager.open { adapter.notifyItemChanged(items.indexOf(Item.SOLO)) }
        }
    }

    private class ComponentHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private inner class ComponentAdapter : RecyclerView.Adapter<ComponentHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentHolder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text.gravity = Gravity.CENTER
            text.textSize = 11f
            // 2 dp between the icon and the text, scaled by density; for example, 4 px at density
            // 2.
            text.compoundDrawablePadding = (parent.resources.displayMetrics.density * 2).toInt()
            return ComponentHolder(text)
        }

        override fun onBindViewHolder(holder: ComponentHolder, position: Int) {
            val text = holder.text
            // Both rows share one holder type, so each branch resets the text, icon and click
            // listener. The car branch clears a listener that a recycled SOLO view may still
            // carry.
            when (items[position]) {
                Item.SOLO -> {
                    text.setText(if (soloAnchorManager.isOpen) R.string.live_solo_opened else R.string.live_solo_open)
                    text.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.solo_circle_bg), null, null)
                    text.setOnClickListener { onSoloClicked() }
                }
                Item.EXCLUSIVE_CAR -> {
                    text.setText(R.string.live_exclusive_car)
                    text.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.icon_mark_car), null, null)
                    text.setOnClickListener(null)
                }
            }
        }
    }

    companion object {
        private const val CAR_MILLIS = 5000L
    }
}
