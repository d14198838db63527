package com.lorvedor.module.livestudio.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvedor.module.livestudio.bean.message.AnchorTask
import com.lorvedor.module.livestudio.bean.message.ContributionNumBean
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.lorvedor.sdk.network.observer.ResponseObserver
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

    /** What [rankName] needs to pass on [anchorName]'s [type] rank ("ALL", "DAY", "WEEK", "YEAR"). */
    fun getSpikeContributionInfo(rankName: String?, type: String?, anchorName: String?, vid: String?, onResult: (SpikeContributionInfo?) -> Unit) {
        ChatApi.getSpikeContributionInfo(rankName, type, anchorName, vid)
            .subscribe(object : ResponseObserver<SpikeContributionInfo, Any>() {
                override fun onSuccess(t: SpikeContributionInfo) {
                    onResult(t)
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
