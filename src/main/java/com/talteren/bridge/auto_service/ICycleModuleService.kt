/*
 * Declares what other modules may ask of the cycle module, found at runtime through
 * AutoService.loadCycleModuleService.
 */
package com.talteren.bridge.auto_service

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * app_module 与Cycle 模块交互的接口
 */

interface ICycleModuleService {
    fun getCycleFragment(): Fragment

    fun publishCycle(activity: AppCompatActivity)

    fun startCycleDetailActivity(activity: FragmentActivity, productId: Int, productType: Int)

    fun startCycleHomeActivity(activity: Activity, cycleId: Int)

    /**
     * Takes productType then productId, the reverse of startCycleDetailActivity; both are Int, so
     * a swap compiles.
     */
    fun goCycleDetail(activity: FragmentActivity, productType: Int, productId: Int)

    fun getCycleProductFragment(type: Int, topicId: Int = 0, userId: String = ""): Fragment
}
