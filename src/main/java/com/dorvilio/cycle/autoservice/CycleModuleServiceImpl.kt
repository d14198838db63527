/*
 * Implements the bridge interface that other modules call to reach circle screens. It hands out
 * the circle and product-list fragments, opens publishing and a circle's home page, and routes
 * detail requests to the video or image browser by product type.
 */
package com.dorvilio.cycle.autoservice

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvilio.cycle.activity.CycleHomeActivity
import com.dorvilio.cycle.activity.CycleImageBrowseActivity
import com.dorvilio.cycle.activity.CyclePublishActivity
import com.dorvilio.cycle.activity.CycleVideoBrowseActivity
import com.dorvilio.cycle.fragment.CycleFragment
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.talteren.bridge.auto_service.ICycleModuleService

/**
 * 圈子模块给外部的能力
 */
class CycleModuleServiceImpl : ICycleModuleService {

    override fun getCycleFragment(): Fragment = CycleFragment()

    override fun publishCycle(activity: AppCompatActivity) {
        activity.startActivity(Intent(activity, CyclePublishActivity::class.java))
    }

    override fun startCycleDetailActivity(activity: FragmentActivity, productId: Int, productType: Int) {
        // productType 1 opens the video browser, and every other value opens the image browser.
        if (productType == 1) {
            CycleVideoBrowseActivity.startActivity(activity, productId)
        } else {
            CycleImageBrowseActivity.start(activity, productId)
        }
    }

    override fun startCycleHomeActivity(activity: Activity, cycleId: Int) {
        CycleHomeActivity.start(activity, cycleId)
    }

    override fun goCycleDetail(activity: FragmentActivity, productType: Int, productId: Int) {
        // This forwards to startCycleDetailActivity with the arguments reordered, because this
        // method takes productType before productId.
        startCycleDetailActivity(activity, productId, productType)
    }

    override fun getCycleProductFragment(type: Int, topicId: Int, userId: String): Fragment =
        CycleProductFragment.newInstance(type, topicId, userId)
}
