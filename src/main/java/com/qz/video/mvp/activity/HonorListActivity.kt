/*
 * Shows the contributor ranking for the user named in the launching intent, plus the viewer's own
 * rank summary and a toggle between two list modes. onCreate sets up views, reads the intent
 * extras and asks the presenter for contributors. The presenter answers through showContributors,
 * showRank, onRefreshDone and showContributionDialog. The shared spikeType (0 or 1) goes into
 * every loadContributors call and follows the spikeCheck toggle. rankFlag, taken from the rank
 * description, decides whether tapping the toggle opens a confirm dialog instead of switching
 * modes.
 */
package com.qz.video.mvp.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.brivatix.commen.util.toLongOrDefault
import com.gyf.immersionbar.ImmersionBar
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.activity_new.dialog.SpikeConfirmDialog
import com.qz.video.activity_new.dialog.ContributionDialog
import com.qz.video.activity_new.dialog.SpikeConfirmDialog2
import com.qz.video.app.YZBApplication
import com.qz.video.base.mvp.MVPBaseActivity
import com.qz.video.mvp.adapter.HonorListAdapter
import com.qz.video.mvp.bean.ContributorBean
import com.qz.video.mvp.bean.ContributorListBean
import com.qz.video.utils.DensityUtils
import com.well.model.R

import base.video.common.mvp.view.ContributionView
import base.video.common.mvp.presenter.ContributionPresenter

import kotlinx.android.synthetic.main.activity_honor_list.*

class HonorListActivity : MVPBaseActivity<ContributionView, ContributionPresenter>(),
    ContributionView {
    override fun onRetry() {
    }

    private var tipDialog: SpikeConfirmDialog? = null
    private var contributionDialog: ContributionDialog? = null
    private var solo = false
    private var confirmDialog: SpikeConfirmDialog2? = null
    // List mode passed as the third argument of every loadContributors call: 0 while spikeCheck is
    // checked, 1 while it is unchecked.
    private var spikeType = 0

    private var living = false

    // Refilled in place by showContributors; onUserClick reads it by adapter position, so its
    // order must match what the adapter shows.
    private var contributors = ArrayList<ContributorListBean>()
    lateinit var adapter: HonorListAdapter
    var userName = ""
        private set
    private var videoId = ""

    // Result of DensityUtils.parseRankDesc on the latest rank description; onClick treats "1" as
    // the case that shows the confirm dialog instead of switching modes.
    private var rankFlag = ""

    private fun updateRankView(bean: ContributorBean) {
        rankFlag = DensityUtils.parseRankDesc(bean.rankDesc)
        // && binds tighter than ||, so the rank layout is hidden whenever solo is true, or when a
        // non-empty userName equals the logged-in user's name.
        if (userName.isNotEmpty() && userName == YZBApplication.getUserInfo().name || solo) {
            findViewById<RelativeLayout>(R.id.rl_rank_layout).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_rank_layout).visibility = View.VISIBLE
        }
        // A positive rank means the viewer is on the list: the score goes into the rice_rank_count
        // format, and the description is coloured only when rankFlag is non-empty.
        if (bean.rank > 0) {
            findViewById<AppCompatTextView>(R.id.tv_contributor_value).text =
                String.format(getString(R.string.rice_rank_count), bean.rankScore)
            val rankDesc = bean.rankDesc
            if (!TextUtils.isEmpty(rankFlag)) {
                DensityUtils.setColoredText(
                    this,
                    findViewById<AppCompatTextView>(R.id.tv_contributor_rank),
                    rankDesc,
                    R.color.color_3,
                    R.color.pk_color,
                    -1
                )
            } else {
                findViewById<AppCompatTextView>(R.id.tv_contributor_rank).text = rankDesc
                findViewById<AppCompatTextView>(R.id.tv_contributor_rank).setTextColor(
                    resources.getColor(
                        R.color.color_3
                    )
                )
            }

        } else {
            // Cleared so that a viewer who is not ranked never takes the "1" branch in onClick.
            rankFlag = ""
            findViewById<AppCompatTextView>(R.id.tv_contributor_rank).text =
                getString(R.string.not_on_the_list)
            findViewById<AppCompatTextView>(R.id.tv_contributor_value).text =
                getString(R.string.hurry_to_brush_gift)
        }
    }

    private fun initData() {
        // Missing string extras become empty strings, so userName and videoId are never null.
        userName = intent.getStringExtra("userName") ?: ""
        solo = intent.getBooleanExtra("mIsSolo", false)
        living = intent.getBooleanExtra("mIsLiving", false)
        videoId = intent.getStringExtra("vid") ?: ""
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter = HonorListAdapter()
        adapter.setList(contributors)
        adapter.setOnContributorClickListener(object : HonorListAdapter.OnContributorClickListener {
            override fun onContributorClick(bean: ContributorListBean?) {
                // Asks for spike info for this anchor and the tapped contributor, with type 0; a
                // null bean or user sends an empty name.
                presenter.loadSpikeInfo(userName, bean?.user?.name ?: "", 0)
            }

        })
        adapter.setOnUserClickListener(object : HonorListAdapter.OnUserClickListener {
            override fun onUserClick(position: Int) {
                // The checks below stop navigation for an unnamed user, a solo room, the anchor
                // viewing their own list while live, a stealth user, or the viewer themselves.
                val contributorListBean = contributors[position]
                if (contributorListBean.user.name.isNullOrEmpty()) {
                    return
                }
                if (solo) {
                    return
                }
                if (userName == YZBApplication.getUserInfo().name && living) {
                    return
                }
                //判断是否为隐形用户

                if (contributorListBean.user.name.isNullOrEmpty() || contributorListBean.user.stealth || contributorListBean.user.name == YZBApplication.getUserInfo().name) {
                    return
                }
                //他人用户中心
                val intent = Intent(context, UserCenterActivity::class.java)
                intent.putExtra("extra_user_id", contributorListBean.user.name)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        })
        recycler_view.adapter = adapter

    }

    private fun initView() {
        spikeCheck.setOnClickListener(this)
        smart_refresh_layout.setEnableLoadMore(false)
        // Pull-to-refresh reloads with whatever spikeType is current; load-more is disabled
        // because every request asks from "0".
        smart_refresh_layout.setOnRefreshListener {
            presenter.loadContributors(userName, "0", spikeType)
        }
        iv_common_back.setOnClickListener { finish() }
        tv_common_title.setText(R.string.asset_rank_total)
    }

    override fun onRefreshDone(isSuccess: Boolean) {
        super.onRefreshDone(isSuccess)
        // Stops the refresh animation whether or not the load succeeded.
        smart_refresh_layout.finishRefresh()
    }

    override fun showContributionDialog(info: SpikeContributionInfo?, rankName: String) {
        // The dialog is created once and reused; its data and confirm listener are replaced on
        // every call.
        if (contributionDialog == null) {
            contributionDialog = ContributionDialog(this)
        }
        val map: MutableMap<String, String> = HashMap()
        map["anchorName"] = userName
        map["rankName"] = rankName
        map["type"] = "0"
        contributionDialog?.setData(
            info?.anchorNickname,
            info?.needEcoin.toLongOrDefault(),
            info?.currentEcoin.toLongOrDefault(),
            0,
            map,
            videoId
        )
        contributionDialog?.setOnConfirmListener {
            // If live and needEcoin is at least 2000 (for example 2500), confirming switches
            // straight back to mode 0 and reloads. Otherwise (for example 1500, or not live), it
            // first asks through SpikeConfirmDialog and does the same reset only after that is
            // confirmed.
            if (living && info?.needEcoin.toLongOrDefault() >= 2000) {
                //如果是直播，且所需贡献值大于或等于2000
                spikeType = 0
                adapter.setSpikeMode(false)
                spikeCheck.isChecked = true
                spikeCheck.text = getString(R.string.spike_rank)
                presenter.loadContributors(userName, "0", spikeType)
            } else {
                if (tipDialog == null) {
                    tipDialog = SpikeConfirmDialog(this)
                }
                tipDialog?.setOnConfirmListener {
                    spikeType = 0
                    spikeCheck.isChecked = true
                    spikeCheck.text = getString(R.string.spike_rank)
                    adapter.setSpikeMode(false)
                    presenter.loadContributors(userName, "0", spikeType)
                }
                tipDialog?.show()
            }
        }
    }


    override fun showContributors(list: List<ContributorListBean>?) {
        // A null list leaves the current entries in place; an empty list clears them.
        if (list != null) {
            contributors.clear()
            contributors.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showRank(bean: ContributorBean?) {
        if (bean != null) {
            updateRankView(bean)
        }
    }

    val isSolo: Boolean
        get() = solo
    val isLiving: Boolean
        get() = living

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.spikeCheck) {
            // When rankFlag is "1", the mode is forced to 0 and the toggle is re-checked without
            // reloading, so the list stays in mode 0.
            if ("1" == rankFlag) {
                spikeType = 0
                if (confirmDialog == null) {
                    confirmDialog = SpikeConfirmDialog2(this)
                }
                confirmDialog?.show()
                spikeCheck.isChecked = true
            } else {
                // A checked toggle means mode 0, an unchecked one means mode 1; the adapter's
                // spike mode is on only while the toggle is unchecked.
                if (spikeCheck.isChecked) {
                    spikeType = 0
                    spikeCheck.text = getString(R.string.spike_rank)
                } else {
                    spikeType = 1
                    spikeCheck.text = getString(R.string.think_again)
                }
                presenter.loadContributors(userName, "0", spikeType)
                adapter.setSpikeMode(!spikeCheck.isChecked)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic view references are used. initData must run
        // before the first load because showContributors uses the lateinit adapter.
        setContentView(R.layout.activity_honor_list)
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.color_white).statusBarDarkFont(true).init()
        initView()
        initData()
        presenter.loadContributors(userName, "0", spikeType)

    }
}
