/*
 * Shows the room's viewers as a horizontal strip and treats the strip adapter's data list as the
 * only copy of viewer state. Each public method finds rows in that list by name, changes the list
 * in place, then notifies the adapter. Paths that add or rescore rows (initial load, additions,
 * applyToWatcher, score updates) re-sort with WatcherRankComparator. Removals and avatar or
 * guard-level edits keep the current order and only redraw. WatcherWrapper attaches a new score to
 * a row without touching the original object, and taps on a row go to the listener set through
 * setLiveStudioUserInfoClickListener.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.viewlibrary.databinding.ViewLiveStudioWatcherListBinding
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioUserInfoClickListener
import com.lorvedor.sdk.viewlibrary.interfaces.IWatcherItem
import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.NumberUtil
import com.talteren.network.AppResources
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class LiveStudioWatcherListView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    OnItemClickListener {

    /**
     * Inflated with this view as parent and attached at once, so the layout's recycler becomes a
     * child of this ConstraintLayout.
     */
    private var binding = ViewLiveStudioWatcherListBinding.inflate(LayoutInflater.from(context), this, true)

    private val watcherAdapter = LiveStudioWatcherListAdapter()
    //watcher排序
    private val watcherComparator = WatcherRankComparator()
    /**
     * Stays null until setLiveStudioUserInfoClickListener is called, so taps before then are
     * dropped.
     */
    private var userInfoListener: ILiveStudioUserInfoClickListener? = null

    init {
        // Declares that adapter changes do not change the recycler's own size, so it can skip a
        // full re-layout on each notify call.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = watcherAdapter
        // The view itself handles row taps; see onItemClick.
        watcherAdapter.setOnItemClickListener(this)
    }

    /**
     * 提取用户名list
     */
    private fun extractNames(list: List<StudioLevelState>): ArrayList<String> {
        // Duplicate names stay duplicated here; callers only use the result for contains checks.
        val nameList = arrayListOf<String>()
        list.forEach { nameList.add(it.getName()) }
        return nameList
    }

    /**
     * 将用户列表转换为hash表, 方便查找
     */
    private fun indexByName(list: List<StudioLevelState>): HashMap<String, StudioLevelState> {
        // When two rows share a name, the later row overwrites the earlier one, so the map can
        // hold fewer entries than the list.
        val map = hashMapOf<String, StudioLevelState>()
        list.forEach {
            map[it.getName()] = it
        }
        return map
    }

    /**
     * 清空除自己以外的观众列表
     */
    fun clearOthers() {
        // Removes through the iterator so the adapter's list shrinks in place. Every row whose
        // name equals the signed-in user's name is kept, including several if they share it.
        val iterator = watcherAdapter.data.iterator()

        while (iterator.hasNext()) {
            val watcher = iterator.next()
            if (watcher.getName() != UserSession.getUserName()) {
                iterator.remove()
            }
        }

        // A full refresh is used because the removed positions are not tracked.
        watcherAdapter.notifyDataSetChanged()
    }

    /**
     * 移除用户
     */
    fun removeWatcher(targetName: String?) {
        // A null or empty name leaves the list untouched; otherwise every row with that exact name
        // is removed, not only the first.
        if (targetName.isNullOrEmpty()) {
            return
        }

        val iterator = watcherAdapter.data.iterator()

        while (iterator.hasNext()) {
            val watcher = iterator.next()
            if (watcher.getName() == targetName) {
                iterator.remove()
            }
        }

        watcherAdapter.notifyDataSetChanged()
    }

    /**
     * Sets the avatar URL looked up for avatarType on each row named name, and redraws only the
     * rows whose URL actually changed. The counter is incremented before the check, so the
     * position is i - 1: a match on the third row gives i = 3 and notifyItemChanged(2).
     */
    fun updateAvatar(name: String, avatarType: Int) {
        val iterator = watcherAdapter.data.iterator()

        var i = 0
        while (iterator.hasNext()) {
            val watcher = iterator.next()
            i++
            if (name == watcher.getName()) {
                val url = AppResources.getResource(avatarType).url
                if (watcher.getAvatarUrl() != url) {
                    watcher.setAvatarUrl(url)
                    watcherAdapter.notifyItemChanged(i - 1)
                }
            }
        }
    }

    /**
     * 用户切换守护套装更新观众列表
     */
    fun onGuardianChanged(changeGuardian: ChatMessageEntity.ChangeGuardian) {
        val logText = "用户切换了守护套装：$changeGuardian"
        // Walks every row, so duplicate names all get the change; the list is not re-sorted
        // afterwards.
        val iterator = watcherAdapter.data.iterator()

        var i = 0
        while (iterator.hasNext()) {
            val watcher = iterator.next()
            i++
            if (watcher.getName() == changeGuardian.name) {
                // Advanced and normal guard levels are kept exclusive, because setting one clears
                // the other to 0. For example, is_advance with guardian_type 3 gives advance level
                // 3 and guard level 0.
                if (changeGuardian.is_advance) {
                    watcher.setAdvanceGuardLevel(changeGuardian.guardian_type)
                    watcher.setGuardLevel(0)
                } else {
                    watcher.setAdvanceGuardLevel(0)
                    watcher.setGuardLevel(changeGuardian.guardian_type)
                }

                // Notified even when the levels were already the same.
                watcherAdapter.notifyItemChanged(i - 1)
            }
        }
    }

    //用分值包装匹配到的观众后重新排序
    fun updateWatcherValues(map: HashMap<String, Int>) {
        // With no scores there is no rebuild and no re-sort.
        if (map.isEmpty()) {
            return
        }

        // 将当前观众列表数据转换为map
        val indexedUsers = indexByName(watcherAdapter.data)

        // Names in map without a matching row are ignored. A matched row is replaced by a
        // WatcherWrapper carrying the new score, and unmatched rows stay as the original objects.
        // Because indexByName keeps one row per name, rows that share a name collapse to the last
        // of them.
        for (item in map) {
            val key = item.key
            val v = item.value
            if (indexedUsers.containsKey(key)) {
                indexedUsers[key]?.let {
                    indexedUsers[key] = WatcherWrapper(it, v)
                }
            }
        }

        // Hash map order is arbitrary, so the sort alone sets the final order. Example: rows a and
        // b with map {a=5} give a wrapped with score 5 and b unchanged, and the comparator then
        // orders both.
        val updated = indexedUsers.values.toMutableList()
        Collections.sort(updated, watcherComparator)
        // Swaps in the rebuilt list as the adapter's data.
        watcherAdapter.setNewInstance(updated)
        watcherAdapter.notifyDataSetChanged()
    }

    /**
     * 用户成为 guardian，更新观众列表
     */
    fun onBecomeGuardian(becomeGuardian: ChatMessageEntity.BecomeGuardian) {
        // Uses the same level rule as onGuardianChanged, but matches on userName and converts
        // guardianType through NumberUtil.toInt.
        val iterator = watcherAdapter.data.iterator()

        var i = 0
        while (iterator.hasNext()) {
            val watcher = iterator.next()
            i++
            if (watcher.getName() == becomeGuardian.userName) {
                // A null isAdvance skips that row entirely: no level change and no redraw.
                val advance = becomeGuardian.isAdvance ?: continue
                if (advance) {
                    watcher.setAdvanceGuardLevel(NumberUtil.toInt(becomeGuardian.guardianType))
                    watcher.setGuardLevel(0)
                } else {
                    watcher.setAdvanceGuardLevel(0)
                    watcher.setGuardLevel(NumberUtil.toInt(becomeGuardian.guardianType))
                }
                watcherAdapter.notifyItemChanged(i - 1)
            }
        }
    }


    /**
     * 应用到别人
     */
    fun applyToWatcher(targetName: String?, level: Int, callBack: (Int, StudioLevelState) -> Unit) {
        // A null or empty target does nothing, not even a re-sort.
        if (targetName.isNullOrEmpty()) {
            return
        }

        // This is the adapter's own list. callBack changes matching rows in place, then the same
        // list is sorted and handed back to the adapter so that changed values can move rows.
        val datas = watcherAdapter.data
        datas.forEach { user ->
            if (user.getName() == targetName) {
                callBack(level, user)
            }
        }

        // 排序
        Collections.sort(datas, watcherComparator)
        watcherAdapter.setNewInstance(datas)
        watcherAdapter.notifyDataSetChanged()
    }

    /**
     * Hands every row named [targetName] to [callBack] as an [IWatcherItem] (its rank and
     * contribution places), then re-sorts. [value] is what the caller applies through
     * [callBack]; this overload does not write it itself.
     */
    fun applyToWatcher(targetName: String?, value: Int, callBack: (IWatcherItem) -> Unit) {
        applyToWatcher(targetName, value) { _, watcher -> callBack(watcher) }
    }

    /**
     * 应用观众数据
     */
    fun addWatchers(watcherList: ArrayList<StudioLevelState>, callBack: (List<StudioLevelState>) -> Unit) {
        // Works on the adapter's live list. An incoming viewer is skipped when its name was
        // already present before the call. Two entries with the same name inside watcherList are
        // both added, because nameList is not updated in the loop.
        val datas = watcherAdapter.data
        val nameList = extractNames(datas)
        watcherList.forEach {
            if (!nameList.contains(it.getName())) {
                datas.add(it)
            }
        }
        // callBack sees the merged list before sorting, so any changes it makes to rows feed into
        // the sort.
        callBack.invoke(datas)
        Collections.sort(datas, watcherComparator)
        LogUtil.debug("devuser", "userJoin  data = "+datas.size)
        watcherAdapter.setNewInstance(datas)
        watcherAdapter.notifyDataSetChanged()
        LogUtil.debug("devuser", "userJoin  data2 = "+watcherAdapter.data.size)
    }

    /**
     * 移除观众列表
     */
    fun removeWatchers(watcherList: ArrayList<StudioLevelState>) {
        // Matching is by name only, so any row that shares a name with an entry is removed,
        // whatever object it is. Removal needs no re-sort.
        val nameList = extractNames(watcherList)

        val iterator = watcherAdapter.data.iterator()

        while (iterator.hasNext()) {
            val watcher = iterator.next()
            if (nameList.contains(watcher.getName())) {
                iterator.remove()
            }
        }

        watcherAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no row ends the click quietly.
        val watcher = watcherAdapter.getItemOrNull(position) ?: return
        LogUtil.debug("mLiveStudioWatcherListAdapter", "mLiveStudioWatcherListAdapter  click  this =name=====" + watcher.getName() + "rankingListForAll=====" + watcher.getRankingListForAll() + "rankingListForYear=====" + watcher.getRankingListForYear() + "guardLevel=====" + watcher.getGuardLevel() + "getNobleLevel=====" + watcher.getNobleLevel() + "getVipLevel=====" + watcher.getVipLevel() + "isUv=====" + watcher.isUv() + "level=====" + watcher.getLevel() + "managerStatus=====" + watcher.getManagerStatus())
        // Only the name and the mystery flag reach the listener.
        userInfoListener?.onUserInfoClick(watcher.getName(), watcher.isMystery())
    }

    fun getMLiveStudioWatcherListAdapter(): LiveStudioWatcherListAdapter {
        return watcherAdapter
    }

    fun setLiveStudioUserInfoClickListener(listener: ILiveStudioUserInfoClickListener) {
        this.userInfoListener = listener
    }

    /**
     * 初始化观众数据
     */
    fun initWatcherList(watcherList: ArrayList<StudioLevelState>) {
        LogUtil.debug("LiveStudioWatcherListView", "initWatcherList : ${watcherList.size}")
        // Sorts the caller's list in place and gives that same list to the adapter, so it becomes
        // the data every other method changes.
        Collections.sort(watcherList, watcherComparator)
        watcherAdapter.setNewInstance(watcherList)
    }


    /**
     * Name, logo, nickname, uv, mystery, noble and VIP values are read through from the wrapped
     * row. Level, guard levels, avatar URL, rankings and manager status are copied once at
     * construction, and the setters change only these copies, so later edits never reach the
     * wrapped object.
     */
    private class WatcherWrapper(private val wrapped: StudioLevelState, private val value: Int) : StudioLevelState {
        override fun getName(): String {
            return wrapped.getName()
        }

        override fun getLogoUrl(): String {
            return wrapped.getLogoUrl()
        }

        override fun getNickname(): String {
            return wrapped.getNickname()
        }

        private var level: Int = wrapped.getLevel()

        private var guardLevel: Int = wrapped.getGuardLevel()

        override fun getScore(): Int {
            return score
        }

        /**
         * Starts from the constructor's value, not from the wrapped row's score.
         */
        private var score = value

        private var avatarUrl: String? = wrapped.getAvatarUrl()

        private var rankingForAll = wrapped.getRankingListForAll()

        private var rankingForYear = wrapped.getRankingListForYear()

        private var advanceGuardLevel = wrapped.getAdvanceGuardLevel()

        private var managerStatus = wrapped.getManagerStatus()

        override fun isUv(): Boolean {
            return wrapped.isUv()
        }

        override fun isMystery(): Boolean {
            return wrapped.isMystery()
        }

        override fun getNobleLevel(): Int {
            return wrapped.getNobleLevel()
        }

        override fun getVipLevel(): Int {
            return wrapped.getVipLevel()
        }

        override fun setLevel(level: Int) {
            this.level = level
        }

        override fun getLevel(): Int {
            return level
        }

        override fun getAdvanceGuardLevel(): Int {
            return advanceGuardLevel
        }

        override fun setAdvanceGuardLevel(level: Int) {
            advanceGuardLevel = level
        }

        override fun getRankingListForYear(): Int {
            return rankingForYear
        }

        override fun setRankingListForYear(year: Int) {
            rankingForYear = year
        }

        override fun getRankingListForAll(): Int {
            return rankingForAll
        }

        override fun setRankingListForAll(all: Int) {
            rankingForAll = all
        }

        override fun setScore(score: Int) {
            this.score = score
        }

        override fun setAvatarUrl(icon: String?) {
            this.avatarUrl = icon
        }

        override fun setGuardLevel(level: Int) {
            guardLevel = level
        }

        override fun getAvatarUrl(): String? {
            return avatarUrl
        }

        override fun getGuardLevel(): Int {
            return guardLevel
        }

        override fun setManagerStatus(managerStatus: Int) {
            this.managerStatus = managerStatus
        }

        override fun getManagerStatus(): Int {
            return managerStatus
        }
    }
}
