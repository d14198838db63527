/*
 * One page of followed anchors, chosen by the living argument, shown as plain name rows. It loads
 * through the parent fragment's YSAttentionModel when the view is created, and again each time
 * that model's follow result is set. A tap on an entry whose live status is 1 opens its live room
 * by video ID. Any other entry opens that user's centre by name.
 */
package com.qz.video.fragment.youshou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.lorvedor.module.livestudio.LiveStudioManager
import com.qz.video.base.BaseFragment
import com.qz.video.fragment.youshou.viewmodel.YSAttentionModel
import com.qz.video.utils.UserViewUtils
import com.talteren.network.bean.AttentionEntity

/**
 * 描述：关注的主播，直播中或未开播的一页；直播中的进直播间，其他进个人主页
 */
class YSTabAttentionLivingFragment : BaseFragment() {
    /**
     * Kept in the same order as the adapter's names, so a clicked position indexes the entity
     * behind it.
     */
    private val list = ArrayList<AttentionEntity>()
    private var adapter: ArrayAdapter<String>? = null

    /** The attention page's model, so a follow made there reloads this list. */
    private val model by lazy { ViewModelProvider(requireParentFragment()).get(YSAttentionModel::class.java) }

    /**
     * Throws when the fragment has no arguments. newInstance sets them.
     */
    private val living get() = requireArguments().getBoolean(KEY_LIVING)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(inflater.context)
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ -> onItemClick(list[position]) }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so observing stops with the view. A result already set is
        // delivered on start too, which loads once more.
        model.getAttentionResult().observe(viewLifecycleOwner) { load() }
        load()
    }

    fun load() {
        // The callback runs only on success. A failed load leaves the shown names as they were.
        model.loadFollowList(requireContext(), living) { entity ->
            list.clear()
            entity.list?.let { list.addAll(it) }
            adapter?.clear()
            adapter?.addAll(list.map { it.name })
        }
    }

    private fun onItemClick(entity: AttentionEntity) {
        // Live status 1 opens the room, using an empty string when the video ID is null.
        if (entity.living?.status == 1) LiveStudioManager.startWatchLive(requireActivity(), entity.living.vid ?: "")
        else UserViewUtils.openUserCenter(context, entity.name)
    }

    companion object {
        private const val KEY_LIVING = "living"

        @JvmStatic
        fun newInstance(living: Boolean) = YSTabAttentionLivingFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_LIVING, living) }
        }
    }
}
