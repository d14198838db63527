/*
 * Declares the live-room calls other modules make, resolved at runtime through
 * AutoService.loadLiveStudioService, which may return null.
 */
package com.talteren.bridge.auto_service

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.talteren.network.bean.PrizeData

/**
 * app_module 与直播间模块交互的接口
 */
interface ILiveStudioModuleService {
    //实现跳转直播间
    fun startLiveStudioWatcherLiveType(activity: Activity, vid: String)

    /**
     * Overload with three extra Int parameters; callers pick it by argument count, and a swapped
     * order among those Ints still compiles.
     */
    fun startLiveStudioWatcherLiveType(activity: Activity, vid: String, permission: Int, position: Int, type: Int)

    //展示礼物面板
    fun showGiftDialog(
        context: Context,
        fragmentManager: FragmentManager,
        mRemoteName: String,
        callback: (Int, Int) -> Unit
    )

    //直播给用户显示大奖操作
    fun showPrizeSuccessDialog(manager: FragmentManager, data: PrizeData)

    //自己是否正在直播
    fun isMeOnLiving() : Boolean
}
