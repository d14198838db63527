package com.lorvedor.module.livestudio.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.fragment.AnchorTaskFragment
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.module.livestudio.bean.message.AnchorTask
import com.lorvedor.module.livestudio.bean.message.ContributionMember
import com.lorvedor.module.livestudio.bean.message.ContributionNumBean
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.qz.video.mvp.bean.ContributorBean
import lib.base.common.network.service.api.ChatApi

/**
 * Contributor ranks: how far a contributor is from the next place, and how many each rank shows.
 */
class RankModel : ViewModel() {
    private val anchorTaskList = MutableLiveData<ArrayList<AnchorTask>>()

    fun getAnchorTaskList(): LiveData<ArrayList<AnchorTask>> = anchorTaskList

    /** [anchorId]'s tasks, each with its progress. */
    fun loadTasks(anchorId: String) {
        ChatApi.getAnchorTasks(anchorId)
            .subscribe(object : ResponseObserver<ArrayList<AnchorTask>, Any>() {
                override fun onSuccess(t: ArrayList<AnchorTask>) {
                    anchorTaskList.value = t
                }
            })
    }

    /** The anchor's task progress: how many of the tasks are finished, of how many. */
    class TaskProgress(private val finished: Int, private val total: Int) {
        fun getFinishedCount(): Int = finished
        fun getTotalCount(): Int = total
    }

    private val taskProgress = MutableLiveData<TaskProgress>()
    private var tasksStopped = false

    fun getTaskLiveData(): LiveData<TaskProgress> = taskProgress

    /** Reloads the tasks of the signed-in anchor ([isAnchor]) or of the room's anchor, and their progress. */
    fun refreshTask(isAnchor: Boolean) {
        tasksStopped = false
        val name = (if (isAnchor) UserSession.getUserName() else FansGroupUtils.getAnchorName()) ?: return
        ChatApi.getAnchorTasks(name)
            .subscribe(object : ResponseObserver<ArrayList<AnchorTask>, Any>() {
                override fun onSuccess(t: ArrayList<AnchorTask>) {
                    if (tasksStopped) return
                    anchorTaskList.value = t
                    taskProgress.value = TaskProgress(t.count { it.finished || it.progress >= it.target }, t.size)
                }
            })
    }

    /** The live is over: answers still coming no longer update the tasks, and no task is left in progress. */
    fun stopTask() {
        tasksStopped = true
        taskProgress.value = TaskProgress(0, 0)
    }

    /** Shows the tasks (loaded afresh) in a dialog. */
    fun showTaskDialog(fragmentManager: FragmentManager, isAnchor: Boolean) {
        refreshTask(isAnchor)
        TaskDialog().show(fragmentManager, "anchorTask")
    }

    /** The anchor's tasks: the dialog holds an [com.lorvedor.module.livestudio.fragment.AnchorTaskFragment]. */
    class TaskDialog : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The task fragment finds its list in its view: it is made with the list's layout, as Fragment(layoutId) is.
            childFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                    super.instantiate(classLoader, className).also {
                        if (it is AnchorTaskFragment) {
                            Fragment::class.java.getDeclaredField("mContentLayoutId").apply { isAccessible = true }
                                .setInt(it, R.layout.fragment_anchor_task)
                        }
                    }
            }
            super.onCreate(savedInstanceState)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_anchor_task, container, false)
    }

    /** What [rankName] needs to pass on [anchorName]'s [type] rank ("ALL", "DAY", "WEEK", "YEAR"). */
    fun getSpikeContributionInfo(rankName: String?, type: String?, anchorName: String?, vid: String?, onResult: (SpikeContributionInfo?) -> Unit) {
        ChatApi.getSpikeContributionInfo(rankName, type, anchorName, vid)
            .subscribe(object : ResponseObserver<SpikeContributionInfo, Any>() {
                override fun onSuccess(t: SpikeContributionInfo) {
                    onResult(t)
                }
            })
    }

    // The anchor's top contributors of all time (ALL: the rank), and of the year (any other type, YEAR: the
    // contribution), as the watcher strip's rank and contribution indexes read them
    private val rankList = MutableLiveData<ArrayList<ContributionMember>>()
    private val contributionList = MutableLiveData<ArrayList<ContributionMember>>()

    fun getContributionList(): LiveData<ArrayList<ContributionMember>> = contributionList

    fun getRankList(): LiveData<ArrayList<ContributionMember>> = rankList

    /**
     * A page ([start], [count]) of [name]'s contributors on the [type] rank ("ALL", "YEAR" ...), each with its
     * place (1 the first); [displaySurpass] asks for the rank with the places bought to surpass others left out.
     * ALL answers into [getRankList], any other type into [getContributionList].
     */
    fun loadRankList(name: String, type: String, start: Int, count: Int, displaySurpass: Boolean) {
        val params = mapOf(
            "name" to name, "type" to type, "start" to start.toString(), "count" to count.toString(),
            "displaySurpass" to (if (displaySurpass) "1" else "0")
        )
        ChatApi.getContributors(params)
            .subscribe(object : ResponseObserver<ContributorBean, Any>() {
                override fun onSuccess(t: ContributorBean) {
                    val members = ArrayList<ContributionMember>()
                    t.users?.list?.forEachIndexed { i, row ->
                        members.add(ContributionMember().apply {
                            user = ContributionMember.User().apply { this.name = row.user?.name }
                            index = start + i + 1
                        })
                    }
                    (if (type == "ALL") rankList else contributionList).value = members
                }
            })
    }

    /** The number of places of each rank type; [onDone] runs whether or not it came. */
    fun getContributionNum(onResult: (ContributionNumBean) -> Unit, onDone: () -> Unit) {
        ChatApi.getContributionNum()
            .subscribe(object : ResponseObserver<ContributionNumBean, Any>() {
                override fun onSuccess(t: ContributionNumBean) {
                    onResult(t)
                }

                override fun onFinish() {
                    onDone()
                }
            })
    }
}
