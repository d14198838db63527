/*
 * Shows one contribution or watcher list in a RecyclerView that reads a shared rows list.
 * onViewCreated binds the list and empty text, then calls refresh. refresh builds Row values
 * either from watcher JSON read synchronously through FansGroupUtils or from a ChatApi
 * contributors request. Every path ends in show, which swaps the rows, redraws the adapter and
 * toggles the empty text. show does nothing once the view is gone, so an answer that arrives late
 * is dropped. The list type and the anchor flag come from the arguments that newInstance sets.
 */
package com.lorvedor.module.livestudio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.viewlibrary.extension.loadUrl
import com.brivatix.common.util.GsonUtils
import com.qz.video.mvp.bean.ContributorBean
import com.talteren.bridge.auto_service.AutoService
import lib.base.common.network.service.api.ChatApi

/**
 * One list of the room's contribution dialog: the anchor's contributors on a rank ([TYPE.ALL] all time, [TYPE.YEAR]
 * this year), each with its place, or the room's watchers as the anchor's screen last published them
 * ([TYPE.WATCHING]). A row opens the user's card.
 */
class ContributionListFragment : Fragment() {

    /** The lists; ALL and YEAR are also the rank types the server knows. */
    enum class TYPE {
        ALL,
        YEAR,
        WATCHING
    }

    companion object {
        private const val KEY_NAME = "key_anchor_name"
        private const val KEY_TYPE = "key_type"
        private const val KEY_IS_ANCHOR = "key_is_anchor"
        /**
         * Only one page of contributors is ever requested: start is always 0 and count is this
         * value, 50.
         */
        private const val PAGE = 50

        /**
         * The type is stored by its enum name and read back with valueOf in type. name goes into
         * the request's name field, and isAnchor is handed to the user card on tap.
         */
        fun newInstance(name: String, type: TYPE, isAnchor: Boolean) = ContributionListFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_NAME, name)
                putString(KEY_TYPE, type.name)
                putBoolean(KEY_IS_ANCHOR, isAnchor)
            }
        }
    }

    /** A row: its place (0: none), the user's name, nickname and avatar. */
    private class Row(val index: Int, val name: String, val nickname: String, val avatar: String?)

    /**
     * Read by the adapter and replaced only by show. It is cleared and refilled in place, so the
     * adapter always reads the same list object.
     */
    private val rows = ArrayList<Row>()
    private val adapter = RowAdapter()
    private var emptyView: View? = null

    /**
     * Read from the arguments on each use; without arguments the list falls back to ALL.
     */
    private val type get() = TYPE.valueOf(arguments?.getString(KEY_TYPE) ?: TYPE.ALL.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contribution_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.tv_contribution_empty)
        view.findViewById<RecyclerView>(R.id.rv_contribution_list).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        // Called only after the list and empty view are bound, since show needs both.
        refresh()
    }

    /** Loads the list again: the rank from the server, the watchers from what was last published. */
    fun refresh() {
        if (type == TYPE.WATCHING) {
            val json = FansGroupUtils.getWatchingUsersJson()
            // A null or empty JSON string, or one that Gson parses to null, gives an empty list
            // and so shows the empty text.
            val users: List<LiveStudioUserInfo> = if (json.isNullOrEmpty()) emptyList()
            else GsonUtils.fromJson<List<LiveStudioUserInfo>>(json, object : TypeToken<List<LiveStudioUserInfo>>() {}.type) ?: emptyList()
            // Watchers get place 0, so their rows show no number. A missing nickname falls back to
            // the name, then to an empty string.
            show(users.map { Row(0, it.name ?: "", it.nickname ?: it.name ?: "", it.avatar) })
            return
        }
        // All request values are strings; type.name sends ALL or YEAR as the rank.
        val params = mapOf(
            "name" to (arguments?.getString(KEY_NAME) ?: ""), "type" to type.name, "start" to "0", "count" to PAGE.toString()
        )
        ChatApi.getContributors(params).subscribe(object : ResponseObserver<ContributorBean, Any>() {
            override fun onSuccess(t: ContributorBean) {
                // The place is the 1-based position in the answer, so the third entry gets index
                // 3. A missing users list shows as empty.
                show(t.users?.list.orEmpty().mapIndexed { i, row ->
                    Row(i + 1, row.user?.name ?: "", row.user?.nickname ?: row.user?.name ?: "", row.user?.logoUrl)
                })
            }

            // Any failure clears the list rather than keeping old rows, so the empty text shows.
            override fun onFail(response: com.lorvedor.sdk.network.response.FailResponse<Any>) = show(emptyList())

            override fun onOtherError(e: Throwable) = show(emptyList())
        })
    }

    private fun show(list: List<Row>) {
        // Drops results that arrive after onDestroyView.
        if (view == null) return
        rows.clear()
        rows.addAll(list)
        adapter.notifyDataSetChanged()
        emptyView?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contributor, parent, false)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val item = holder.itemView
            // Place 0 clears the text. This is needed because a recycled holder may still carry a
            // number from a ranked row.
            item.findViewById<TextView>(R.id.tv_contributor_index).text = if (row.index > 0) row.index.toString() else ""
            item.findViewById<TextView>(R.id.tv_contributor_nickname).text = row.nickname
            item.findViewById<ImageView>(R.id.iv_contributor_avatar)
                .loadUrl(row.avatar, LiveStudioDrawables.somebody, LiveStudioDrawables.somebody)
            item.findViewById<View>(R.id.tv_contributor_spike).visibility = View.GONE
            item.setOnClickListener {
                // Rows without a name have no user card to open.
                if (row.name.isEmpty()) return@setOnClickListener
                // If the module service is null, the tap does nothing.
                AutoService.loadAppModuleService()?.userShow(
                    parentFragmentManager, row.name, arguments?.getBoolean(KEY_IS_ANCHOR) ?: false, null
                )
            }
        }
    }
}
