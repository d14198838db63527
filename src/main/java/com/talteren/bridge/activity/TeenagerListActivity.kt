/*
 * Shows a paged two-column grid of teenager-mode videos and opens the player for a tapped item.
 * Page requests go through `TeenagerVModel`, and the observed list LiveData feeds
 * `handleListResult`, which resets or appends adapter data and toggles load-more. Taps call
 * `prepareVideo`, and the prepared URL comes back through a second observed LiveData into
 * `handleVideoUrl`. The `videoLoading` flag links those two steps so only one request runs at a
 * time.
 */
package com.talteren.bridge.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.view.LoadingDialog
import com.talteren.bridge.adapter.TeenagerListAdapter
import com.talteren.bridge.databinding.BridgeActivityTeenagerListBinding
import com.talteren.bridge.model.TeenagerVModel
import com.talteren.network.bean.TeenagerListInfo
import com.talteren.network.bean.VideoPrepareEntity
import com.gyf.immersionbar.ImmersionBar
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.scwang.smart.refresh.layout.api.RefreshLayout

class TeenagerListActivity : BaseActivity<TeenagerVModel, BridgeActivityTeenagerListBinding>() {
    /**
     * Set when a tap starts `prepareVideo` and cleared in `handleVideoUrl`; while it is set,
     * further taps are ignored.
     */
    private var videoLoading = false
    private var lastBackPressTime = 0L

    /**
     * Zero-based page index: `onRefresh` resets it to 0, `onLoadMore` increments it, and
     * `initData` sends it with `pageSize`.
     */
    private var page = 0
    private var pageSize = 20

    private val mTeenagerListAdapter by lazy { TeenagerListAdapter() }
    private val mLoading by lazy { LoadingDialog(this) }

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, TeenagerListActivity::class.java))
        }
    }


    override fun showLoading(message: String) {
        super.showLoading(message)
        mLoading.showMessage(message)
    }

    override fun initData() {
        super.initData()
        // Both refresh and load-more re-enter here, so the request always uses the current `page`
        // value.
        mViewModel.loadTeenagerList(page, pageSize)
    }

    // A second back press within two seconds exits the app
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // For example, a press at 0 ms shows the toast; a press at 1500 ms exits the app; a press
        // at 2500 ms shows the toast again and starts a new window.
        if(currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime
            ToastUtil.show(EVBaseNetworkClient.getContext(), "再按一次退出APP!")

        } else {
            ActivityStack.getInstance().exitApp(this)
        }
    }

    override fun observeData() {
        super.observeData()
        // Both observers are tied to this activity's lifecycle.
        mViewModel.getListData().observe(this) { handleListResult(it) }
        mViewModel.getVideoPrepareData().observe(this) { handleVideoUrl(it) }
    }



    override fun initView() {
        ToastUtil.show(EVBaseNetworkClient.getContext(), "青少年模式已开启")
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        mBinding.recyclerView.adapter = mTeenagerListAdapter
        mBinding.refreshView.setOnRefreshListener { onRefresh(it) }
        mBinding.refreshView.setOnLoadMoreListener {
            onLoadMore(it)
        }
        mTeenagerListAdapter.setOnItemClickListener { _, _, position ->
            if(!videoLoading) {
                videoLoading = true
                mViewModel.prepareVideo(mTeenagerListAdapter.getItem(position).vid)
            }
        }
        mBinding.outBt.setOnClickListener {onOutClick(it)}
    }

    private fun onOutClick(v: View) {
        TeenagerOutActivity.launch(this)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Stops the pull indicator right away instead of waiting for data; `handleListResult`
        // calls it again harmlessly.
        mBinding.refreshView.finishRefresh()
        page = 0
        initData()

    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()

    }


    /**
     * Clears the flag first, so a null result or an empty `playUrl` still re-enables taps without
     * opening the player.
     */
    private fun handleVideoUrl(info: VideoPrepareEntity?) {
        videoLoading = false
        info?.let {
            if(!TextUtils.isEmpty(info.playUrl)) {
                SimplePlayer.launch(this, info.playUrl)
            }
        }
    }
    override fun hideLoading() {
        super.hideLoading()
        mLoading.dismiss()
    }



    private fun handleListResult(info: TeenagerListInfo) {
        // Both indicators are stopped because either a refresh or a load-more may have produced
        // this result.
        mBinding.refreshView.finishRefresh()
        mBinding.refreshView.finishLoadMore()
        // `start == 0` marks a first page, which replaces the old items and re-enables load-more.
        // If `next <= 0` too, load-more is switched off again, so a single-page result shows no
        // load-more.
        if(info.start == 0) {
            mTeenagerListAdapter.clear()
            mBinding.refreshView.setEnableLoadMore(true)
        }
        if(info.next <= 0) {
            mBinding.refreshView.setEnableLoadMore(false)
        }
        mTeenagerListAdapter.addData(info.list)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).init()
    }

}
