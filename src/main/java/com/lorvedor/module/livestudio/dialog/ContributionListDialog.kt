package com.lorvedor.module.livestudio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.fragment.ContributionListFragment
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.brivatix.ui.dialog.BaseBottomDialog

/**
 * The room's contribution panel, opened from the rice-ball count: the count of this live, the anchor's contributors
 * all time and this year, and the room's watchers (the watchers only while the room is the one live now). Built once
 * per room and shown again with each new count.
 */
class ContributionListDialog : BaseBottomDialog() {

    companion object {
        private const val KEY_ROOM_ID = "key_room_id"
        private const val KEY_NAME = "key_anchor_name"
        private const val KEY_IS_ANCHOR = "key_is_anchor"
        private const val KEY_COUNT = "key_count"

        /** The panel of the room [roomId] (its vid) of the anchor [name]; [isAnchor] when the anchor opens it. */
        fun newInstance(roomId: String, name: String, isAnchor: Boolean) = ContributionListDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_ROOM_ID, roomId)
                putString(KEY_NAME, name)
                putBoolean(KEY_IS_ANCHOR, isAnchor)
            }
        }
    }

    private var count: String = ""

    /** Shows the panel with the live's rice-ball [count] (as text, e.g. "1200"). */
    fun showWithCount(fragmentManager: FragmentManager, tag: String, count: String) {
        this.count = count
        arguments?.putString(KEY_COUNT, count)
        getStyleRes()?.let { setStyle(STYLE_NO_FRAME, it) }
        show(fragmentManager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_contribution_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_contribution_count).text = getString(R.string.contribution_list_count, arguments?.getString(KEY_COUNT) ?: count)
        val name = arguments?.getString(KEY_NAME) ?: ""
        val isAnchor = arguments?.getBoolean(KEY_IS_ANCHOR) ?: false
        val lists = mapOf(
            R.id.rb_contribution_all to ContributionListFragment.newInstance(name, ContributionListFragment.TYPE.ALL, isAnchor),
            R.id.rb_contribution_year to ContributionListFragment.newInstance(name, ContributionListFragment.TYPE.YEAR, isAnchor),
            R.id.rb_contribution_watching to ContributionListFragment.newInstance(name, ContributionListFragment.TYPE.WATCHING, isAnchor)
        ).mapValues { (id, list) -> childFragmentManager.findFragmentByTag("contribution_$id") ?: list }
        // The watchers are the live room's own: another room's panel does not offer them
        val watchingHere = FansGroupUtils.getRoomId() == arguments?.getString(KEY_ROOM_ID)
        view.findViewById<View>(R.id.rb_contribution_watching).visibility = if (watchingHere) View.VISIBLE else View.GONE
        val transaction = childFragmentManager.beginTransaction()
        lists.forEach { (id, list) -> if (!list.isAdded) transaction.add(R.id.fl_contribution_list, list, "contribution_$id") }
        lists.forEach { (id, list) -> if (id == R.id.rb_contribution_all) transaction.show(list) else transaction.hide(list) }
        transaction.commit()
        view.findViewById<RadioGroup>(R.id.rg_contribution_type).setOnCheckedChangeListener { _, checkedId ->
            val shown = lists[checkedId] ?: return@setOnCheckedChangeListener
            val switch = childFragmentManager.beginTransaction()
            lists.values.forEach { if (it === shown) switch.show(it) else switch.hide(it) }
            switch.commit()
        }
    }
}
