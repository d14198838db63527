package base.video.common.mvp.view

import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.qz.video.mvp.bean.ContributorBean
import com.qz.video.mvp.bean.ContributorListBean

/** A screen showing a user's contributor rank. */
interface ContributionView {
    fun showContributors(list: List<ContributorListBean>?)

    /** The viewer's own place on the rank. */
    fun showRank(bean: ContributorBean?)

    fun showContributionDialog(info: SpikeContributionInfo?, rankName: String)

    fun onRefreshDone(isSuccess: Boolean)
}
