package com.lorvedor.module.livestudio.fragment.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.lorvedor.module.livestudio.R
import com.talteren.bridge.utils.AppLocalConfig
import lib.common.base.gift.GiftManager

/**
 * The gift panel as a fragment: a row of gift tabs to filter by, the gifts of the chosen tab and a
 * bottom bar with the balance, over the panel's own background.
 */
class GiftFragment : Fragment() {
    private var listener: GiftSelectionListener? = null

    /** The kind of room the panel is opened from; 0 is a plain live room. */
    private var extendRoomType = 0

    @DrawableRes
    private var bgRes = 0
    private var bottomVisible = true
    private var showGiftFilter = true
    private var tabId = 0

    /** A tab to show once the panel is started again, when the gifts arrived while it was stopped. */
    private var pendingTab: (() -> Unit)? = null

    fun setExtendRoomType(type: Int) {
        extendRoomType = type
    }

    /** The panel's background; 0 leaves it transparent. */
    fun setBgView(@DrawableRes res: Int) {
        bgRes = res
    }

    fun setBottomVisibility(visible: Boolean) {
        bottomVisible = visible
    }

    fun setShowGiftFilter(show: Boolean) {
        showGiftFilter = show
    }

    /** Passed on to each tab's gift list, including one added later (also before this panel is attached). */
    fun setOnGiftSelectedListener(listener: GiftSelectionListener) {
        this.listener = listener
        if (!isAdded) return
        (childFragmentManager.findFragmentById(R.id.gift_list_container) as? GiftListFragment)
            ?.setOnGiftSelectedListener(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gift_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        tabId = args.getInt(KEY_TAB_ID)
        if (bgRes != 0) view.setBackgroundResource(bgRes)
        val filterBar = view.findViewById<LinearLayout>(R.id.gift_filter_bar)
        filterBar.visibility = if (showGiftFilter) View.VISIBLE else View.GONE
        GiftManager.getGiftMenu(requireContext()).forEach { (id, name) ->
            filterBar.addView(TextView(requireContext()).apply {
                text = name
                isSelected = id == tabId
                setOnClickListener { showTab(id, null) }
            })
        }
        val bottomBar = view.findViewById<TextView>(R.id.gift_bottom_bar)
        bottomBar.visibility = if (bottomVisible) View.VISIBLE else View.GONE
        bottomBar.text = AppLocalConfig.getMyAsset().ecoin.toString()
        if (savedInstanceState == null) {
            val defaultGift = args.getInt(KEY_DEFAULT_GIFT).takeIf { it > 0 }
            // The gifts are fetched first when none are stored yet
            if (GiftManager.getGifts(requireContext()).isEmpty()) {
                GiftManager.init(requireContext()) {
                    if (isAdded) {
                        if (childFragmentManager.isStateSaved) pendingTab = { showTab(tabId, defaultGift) }
                        else showTab(tabId, defaultGift)
                    }
                }
            } else {
                showTab(tabId, defaultGift)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        pendingTab?.let {
            pendingTab = null
            it()
        }
    }

    private fun showTab(id: Int, defaultGiftId: Int?) {
        tabId = id
        view?.findViewById<LinearLayout>(R.id.gift_filter_bar)?.let { bar ->
            GiftManager.getGiftMenu(requireContext()).keys.forEachIndexed { i, key ->
                bar.getChildAt(i)?.isSelected = key == id
            }
        }
        val list = GiftListFragment.newInstance(id, defaultGiftId)
        listener?.let { list.setOnGiftSelectedListener(it) }
        childFragmentManager.beginTransaction().replace(R.id.gift_list_container, list).commit()
    }

    companion object {
        private const val KEY_TAB_ID = "tabId"
        private const val KEY_DEFAULT_GIFT = "defaultGiftId"

        /** The panel of roomType opened on tab tabId, with defaultGiftId chosen (0 for none). */
        fun newInstance(roomType: Int, tabId: Int, defaultGiftId: Int, init: GiftFragment.() -> Unit = {}): GiftFragment =
            GiftFragment().apply {
                extendRoomType = roomType
                arguments = Bundle().apply {
                    putInt(KEY_TAB_ID, tabId)
                    putInt(KEY_DEFAULT_GIFT, defaultGiftId)
                }
                init()
            }
    }
}
