/*
 * Shows a cycle's images in llImage and hides those past the free preview until the full content
 * is unlocked by sending a gift. start() passes the CycleDetailEntity as the "cycle" extra, and
 * initData reads it, adds one CycleImageDisplayView per image URL, and then observes the view
 * model's gift result. A tap on a view opens CycleGiftDialog, whose send action calls sendGift. A
 * true result marks the cycle readable, posts true on the "canReadFull" bus channel and reveals
 * the hidden views through updateReadState.
 */
package com.dorvilio.cycle.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.model.CycleModel
import com.gyf.immersionbar.ImmersionBar
import com.dorvilio.cycle.dialog.CycleGiftDialog
import com.dorvilio.cycle.view.CycleImageDisplayView
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.ActivityCycleImageListBinding
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class CycleImageListActivity : BaseActivity<CycleModel, ActivityCycleImageListBinding>() {

    /**
     * Assigned in initData and later changed only by the gift result. displayImage and
     * updateReadState read it with !!, so they must run after initData has set it.
     */
    private var cycleDetail: CycleDetailEntity? = null

    companion object Launcher {
        fun start(activity: Activity, cycle: CycleDetailEntity) {
            val intent = Intent(activity, CycleImageListActivity::class.java)
            intent.putExtra("cycle", cycle)
            activity.startActivity(intent)
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        mBinding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        cycleDetail =
            intent.getSerializableExtra("cycle") as CycleDetailEntity
        displayImage()
        mViewModel.sendGiftResult.observe(this) {
            // Only a true result acts; a false result leaves the hidden images hidden.
            if (it) {
                LiveDataBusX.get().with("canReadFull", Boolean::class.java)
                    .setValue(true)
                cycleDetail?.canReadFull = true
                updateReadState()
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .init()
    }

    private fun displayImage() {
        mBinding.llImage.removeAllViews()
        for (index in 0 until cycleDetail?.imageListUrl!!.size) {
            val view = CycleImageDisplayView(mContext, null)
            view.bind(cycleDetail!!, index) {
                CycleGiftDialog.GiftDialogBuilder()
                    .setPrice(cycleDetail?.price!!)
                    .setOnSendListener { gift ->
                        mViewModel.sendGift(
                            cycleDetail?.id!!,
                            gift.id,
                            cycleDetail?.userInfo?.name!!
                        )
                    }
                    .build()
                    .showDialog()
            }
            // previewSize counts the free images, so previewSize 3 shows images 0 to 2.
            if (!(cycleDetail?.canReadFull!!) && index >= cycleDetail?.previewSize!!) {
                view.visibility = View.GONE
            }
            mBinding.llImage.addView(view)
        }
    }

    private fun updateReadState() {
        for (i in 0 until mBinding.llImage.childCount) {
            // The cast holds because displayImage clears llImage and then adds only
            // CycleImageDisplayView children.
            val view = mBinding.llImage.getChildAt(i) as CycleImageDisplayView
            // Only hidden views change. With previewSize 3 and 5 images, views 3 and 4 go from
            // GONE to VISIBLE, while every view still gets refreshState.
            if (cycleDetail?.canReadFull!! && view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
            view.refreshState()
        }
    }
}
