package base.video.common.mvp.presenter

import base.video.common.mvp.view.ContributionView
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.qz.video.base.mvp.BasePresenter
import com.qz.video.mvp.bean.ContributorBean
import lib.base.common.network.service.api.ChatApi

/**
 * Loads a user's all-time contributor rank, and what it takes to pass a contributor on it.
 */
class ContributionPresenter : BasePresenter<ContributionView>() {

    /** [spikeType] 1 shows the rank with the places bought to surpass others left out. */
    fun loadContributors(userName: String, start: String, spikeType: Int) {
        val params = mapOf(
            "name" to userName, "type" to "ALL", "start" to start, "count" to "50", "displaySurpass" to spikeType.toString()
        )
        ChatApi.getContributors(params).subscribe(object : ResponseObserver<ContributorBean, Any>() {
            private var success = false

            override fun onSuccess(t: ContributorBean) {
                success = true
                view?.showContributors(t.users?.list)
                view?.showRank(t)
            }

            override fun onFinish() {
                view?.onRefreshDone(success)
            }
        })
    }

    /** [type] 0 to 3: the all-time, day, week or year rank. */
    fun loadSpikeInfo(anchorName: String, rankName: String, type: Int) {
        val rankType = arrayOf("ALL", "DAY", "WEEK", "YEAR").getOrElse(type) { "" }
        ChatApi.getSpikeContributionInfo(rankName, rankType, anchorName, "")
            .subscribe(object : ResponseObserver<SpikeContributionInfo, Any>() {
                override fun onSuccess(t: SpikeContributionInfo) {
                    view?.showContributionDialog(t, rankName)
                }
            })
    }
}
