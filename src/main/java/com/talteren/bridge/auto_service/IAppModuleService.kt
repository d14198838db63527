/*
 * Declares the navigation, dialog and query calls that other modules make into the app module. The
 * implementation is found at runtime through AutoService.loadAppModuleService, which can return
 * null, so callers must handle its absence. Default argument values such as loginOut's showConfirm
 * = false are fixed here, because Kotlin overrides inherit defaults and cannot declare their own.
 */
package com.talteren.bridge.auto_service

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.talteren.network.bean.RechargeAward
import com.talteren.network.web.WebParams
import com.talteren.network.response.BannerInfoEntity

/**
 * app_module 与各模块进行交互的接口
 */

interface IAppModuleService {
    //实现跳转房间页
    fun goLivingRoom(context: Activity, vid: String)

    fun startUserCenterActivity(context: Context, id: String)

    //显示游戏WebView
    fun startGameWebViewActivity(activity: FragmentActivity, url: String)

    //开启回放
    fun startPlaybackActivity(context: Activity, id: String)

    //打开私聊
    fun startImChatByNameActivity(context: Context, name: String)

    fun startChangeCoverWallActivity(context: Context)

    //显示封面墙dialog
    fun startCoverWallDialogActivity(context: Context)

    /**
     * These getters return nullable strings, so each caller must handle a missing value.
     */
    fun getUA(): String?

    fun getUAName(): String?

    fun getSupportShareJsonArray(): String?     //项目的所有分享ID

    fun getWebShareJsonArray(): String?          //项目的 web显示分享

    fun getCoverWallPath(): String?

    fun startMeiQia(context: Activity)

    //开启贵族中心页面
    fun startNobleCenterActivity(activity: FragmentActivity, url: String)

    /**
     * levelView is nullable, so implementations must accept a call with no view.
     */
    fun setUserLevel(levelView: View?, levelType: Int, level: Int)

    fun isQzWebsite(): Boolean

    fun isChuJian(): Boolean

    fun getUserTitleDrawable(color: Int): Int

    fun setCertification(levelView: TextView?, certificationId: Int)

    /**
     * isMystery is a nullable Boolean, so implementations see three cases: true, false and null.
     */
    fun userShow(fragmentManager: FragmentManager, name: String, isRecording: Boolean, isMystery: Boolean?)
    /**
     * entity may be null, so implementations must handle a click with no banner data.
     */
    fun onBannerClick(context: Activity, entity: BannerInfoEntity?)

    //打开个人中心-成就页面
    fun startHonorListActivity(context: Context, name : String, vid : String)

    //开启搜索
    fun startSearchActivity(activity: FragmentActivity, url: String)

    fun startYZBTikTokOnlyDetailActivity(context: Context, id: String)

    fun startTrendsDetailActivity(context: Context, id: String,type: Int, userName: String)

    fun startScreenCapture(context: Context, url: String, id: String, nickName: String)

    fun startCashInActivity(context: Context, productId: String)

    //开启购买记录
    fun startPayRecordActivity(context: Context, type: String)

    /**
     * callBack takes no arguments and returns nothing; when it runs is left to the implementation.
     */
    fun showVideoSetPriceDialog(context: Context, vid: String, callBack: () -> Unit)

    //登出
    fun logOut()

    //登出 重新登陆
    fun loginOut(context: Activity, showConfirm: Boolean = false)
    fun reLogin()

    fun starFansGroupRankActivity(activity: Activity)

    //发布动态
    fun startPulishDynamicActivity(context: Context, imgPath: String, type: Int)

    fun starRenameFansActivity(context: Context, tvFansGroupName: String)

    fun showFansDialog(fragmentManager: FragmentManager, activity: Activity, isAnchor: Boolean, anchorAvatar: String, anchorNickname: String, vid: String, anchorName: String)

    /**
     * The callback receives two strings, and no context is passed in.
     */
    fun showSearchAnchorDialog(callBack: (String, String) -> Unit)

    fun startGuardImageActivity(activity: Activity, anchorName: String?)
    /**
     * The anchor strings come in a different order from showFansDialog (anchorName before
     * anchorNickname here), and all of them are String, so swapped arguments still compile.
     */
    fun showGuardFansDialog(
        fragmentManager: FragmentManager,
        activity: Activity,
        isAnchor: Boolean,
        anchorAvatar: String,
        anchorName: String,
        anchorNickname: String,
        vid: String
    )

    fun showVipDialog(activity: Activity)

    fun showYZBFirstRechargeSendLotteryDialog(activity: FragmentActivity)
    //开启守护等级介绍页面
    fun startGuardLevelIntroduceActivity(activity: Activity)
    //开启守护等级介绍页面
    fun startGuardLevelIntroActivity(context: Context, mIsGuardType: Boolean)
    /**
     * detailList is nullable, so the dialog must cope with having no award list.
     */
    fun showYZBFirstRechargeGetLotteryDialog(activity: FragmentActivity,detailList: ArrayList<RechargeAward>?)
    fun showGuardLevelUp(activity: Activity, message: String,privileges: ArrayList<String>?)

    fun startWebActivity(context: Context, webParams: WebParams)

    /**
     * Takes and returns a mutable map; whether the same map comes back is up to the
     * implementation.
     */
    fun setLocationPragm(map: MutableMap<String,String>): MutableMap<String, String>

    fun goLiveWaitingCallActivity(context: Context, solo_id: String)
}
