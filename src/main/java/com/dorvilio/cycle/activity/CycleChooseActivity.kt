/*
 * Shows a vertical, pull-to-refresh list of cycles and hands the one the user taps back to the
 * caller. The first load and every pull call `loadCycleList(false)`. The observer swaps the whole
 * list in and ends the refresh. A tap sets `RESULT_OK` with that item under the extra "topic" and
 * closes the screen.
 */
package com.dorvilio.cycle.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.model.CycleModel
import com.dorvilio.cycle.adapter.CycleChooseAdapter
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.ActivityCycleChooseBinding

class CycleChooseActivity : BaseActivity<CycleModel, ActivityCycleChooseBinding>() {

    private lateinit var mAdapter: CycleChooseAdapter

    override fun initView() {
        mBinding.ntb.setTitleText(resources.getString(R.string.cycle_publish_choose))
        mAdapter = CycleChooseAdapter(arrayListOf())
        mBinding.rvCycle.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mBinding.rvCycle.adapter = mAdapter
        // Load-more is turned off because each load replaces the list rather than appending a
        // page.
        mBinding.refreshView.setEnableLoadMore(false)
    }

    override fun initData() {
        mViewModel.loadCycleList(false)
    }

    override fun initListener() {
        mBinding.refreshView.setOnRefreshListener {
            mViewModel.loadCycleList(false)
        }
        // `position` indexes `mAdapter.data`, which `setList` last replaced, so the returned item
        // is the one shown in that row.
        mAdapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra("topic", mAdapter.data[position]))
            finish()
        }
    }

    override fun observeData() {
        mViewModel.cycleListLiveData.observe(this) {
            mAdapter.setList(it)
            mBinding.refreshView.finishRefresh()
        }
    }
}
