/*
 * Implements IAppModuleService, so other modules can reach this app's screens and dialogs. Most
 * members build an explicit Intent to an activity with string or boolean extras, or construct a
 * dialog and show it. The rest do nothing or return null, false, 0 or the map they were given. The
 * class keeps no state, and each call acts on the context, activity or fragment manager passed in.
 * showSearchAnchorDialog is the one exception: it uses the activity on top of ActivityStack.
 */
package com.qz.video.autoservice

import com.lorvedor.module.livestudio.dialog.UserInfoDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.qz.video.activity.CashInActivityEx
import com.qz.video.activity.GuardLevelIntroActivity
import com.qz.video.activity.NobleCenterActivity
import com.qz.video.activity.WebViewActivity
import com.qz.video.activity_new.FansGroupRankActivity
import com.qz.video.activity_new.RenameFansActivity
import com.qz.video.activity_new.SearchActivity
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.activity_new.activity.GuardImageActivity
import com.qz.video.activity_new.dialog.GuardFansDialog
import com.qz.video.mvp.activity.ChangeCoverWallActivity
import com.qz.video.mvp.activity.HonorListActivity
import com.qz.video.mvp.qz.activity.YZBTikTokOnlyDetailActivity
import com.qz.video.mvp.view.dialog.VipDialog
import com.talteren.bridge.auto_service.IAppModuleService
import com.talteren.network.bean.RechargeAward
import com.talteren.network.response.BannerInfoEntity
import com.talteren.network.web.WebParams
import com.qz.video.activity_new.activity.PayRecordActivity
import com.qz.video.activity.LiveNoticeDetailActivity
import com.qz.video.dialog.FirstRechargeAwardsDialog
import com.qz.video.dialog.SearchAnchorDialog
import com.qz.video.utils.UserViewUtils
import com.github.mzule.activityrouter.router.Routers
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog

/**
 * app 模块给其他模块的能力
 */
class AppModuleServiceImpl : IAppModuleService {

    /**
     * Opens the user centre for the given id through the screen's own start helper.
     */
    override fun startUserCenterActivity(context: Context, id: String) {
        UserCenterActivity.start(context, id)
    }

    override fun startGameWebViewActivity(activity: FragmentActivity, url: String) {
        // The game's page is the link's url parameter; a link without one opens nothing.
        val page = Uri.parse(url).getQueryParameter("url") ?: return
        // The page goes in under "extra_key_url", the same key that startWebActivity and
        // onBannerClick use; getQueryParameter hands over the decoded value.
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("extra_key_url", page))
    }

    override fun startNobleCenterActivity(activity: FragmentActivity, url: String) {
        // The url argument is not used, so every link opens the same screen.
        activity.startActivity(Intent(activity, NobleCenterActivity::class.java))
    }

    override fun startSearchActivity(activity: FragmentActivity, url: String) {
        activity.startActivity(Intent(activity, SearchActivity::class.java))
    }

    /**
     * productId is not passed on, so the cash-in screen opens without a product.
     */
    override fun startCashInActivity(context: Context, productId: String) {
        context.startActivity(Intent(context, CashInActivityEx::class.java))
    }

    override fun starFansGroupRankActivity(activity: Activity) {
        // Calls from here always mark the rank screen as opened from a live room.
        activity.startActivity(Intent(activity, FansGroupRankActivity::class.java).putExtra("is_from_living", true))
    }

    override fun starRenameFansActivity(context: Context, tvFansGroupName: String) {
        context.startActivity(Intent(context, RenameFansActivity::class.java).putExtra("fans_group_name", tvFansGroupName))
    }

    override fun startGuardImageActivity(activity: Activity, anchorName: String?) {
        // anchorName may be null, and the extra is then put as null.
        activity.startActivity(Intent(activity, GuardImageActivity::class.java).putExtra("anchor_name", anchorName))
    }

    override fun startGuardLevelIntroduceActivity(activity: Activity) {
        activity.startActivity(Intent(activity, GuardLevelIntroActivity::class.java).putExtra("guard_or_fan", true))
    }

    override fun showGuardFansDialog(
        fragmentManager: FragmentManager,
        activity: Activity,
        isAnchor: Boolean,
        anchorAvatar: String,
        anchorName: String,
        anchorNickname: String,
        vid: String
    ) {
        // fragmentManager and vid are not passed on; the activity fills two of the dialog's
        // constructor arguments, and the empty string and 0 are fixed.
        GuardFansDialog(activity, isAnchor, activity).showGuardDialog(anchorAvatar, anchorNickname, "", anchorName, 0)
    }

    override fun showVipDialog(activity: Activity) {
        // The dialog is shown first, and its VIP data is requested after that.
        VipDialog(activity).apply {
            show()
            loadVipData()
        }
    }

    override fun startPayRecordActivity(context: Context, type: String) {
        PayRecordActivity.start(context, type)
    }

    override fun showYZBFirstRechargeSendLotteryDialog(activity: FragmentActivity) {
        FirstRechargeAwardsDialog.showOffer(activity)
    }

    override fun showYZBFirstRechargeGetLotteryDialog(activity: FragmentActivity, detailList: ArrayList<RechargeAward>?) {
        // A null award list reaches the dialog as an empty list.
        FirstRechargeAwardsDialog.showGot(activity, detailList.orEmpty())
    }

    override fun showSearchAnchorDialog(callBack: (String, String) -> Unit) {
        // With no activity on top of the stack nothing is shown and the callback is never called.
        val activity = ActivityStack.getInstance().getTopActivity() ?: return
        SearchAnchorDialog(activity.supportFragmentManager, callBack).showDialog()
    }

    // The members below have no caller in the build.
    override fun goLivingRoom(context: Activity, vid: String) {
    }

    override fun startPlaybackActivity(context: Activity, id: String) {
    }

    override fun startImChatByNameActivity(context: Context, name: String) {
    }

    override fun startChangeCoverWallActivity(context: Context) {
        context.startActivity(Intent(context, ChangeCoverWallActivity::class.java))
    }

    override fun startCoverWallDialogActivity(context: Context) {
    }

    /**
     * The UA, share and cover-wall getters return null, so callers get no value from this module.
     */
    override fun getUA(): String? = null

    override fun getUAName(): String? = null

    override fun getSupportShareJsonArray(): String? = null

    override fun getWebShareJsonArray(): String? = null

    override fun getCoverWallPath(): String? = null

    override fun startMeiQia(context: Activity) {
    }

    override fun setUserLevel(levelView: View?, levelType: Int, level: Int) {
        UserViewUtils.setUserBadge(levelView, levelType, level)
    }

    /**
     * Both checks answer false for this app.
     */
    override fun isQzWebsite(): Boolean = false

    override fun isChuJian(): Boolean = false

    override fun getUserTitleDrawable(color: Int): Int = 0

    override fun setCertification(levelView: TextView?, certificationId: Int) {
    }

    override fun userShow(fragmentManager: FragmentManager, name: String, isRecording: Boolean, isMystery: Boolean?) {
        // A null isMystery counts as false, and isRecording is not used.
        UserInfoDialog.show(fragmentManager, name, isMystery == true)
    }

    // As the make-friend page's banners: a route, a live notice (type 0), a web sheet (type 2); other links open full screen.
    override fun onBannerClick(context: Activity, entity: BannerInfoEntity?) {
        // A null entity or a null or empty web url does nothing.
        val url = entity?.webUrl.orEmpty()
        if (url.isEmpty()) return
        when {
            // The route scheme is checked first, so a route link opens by route whatever its type;
            // a route that does not resolve opens nothing.
            url.startsWith("oupai://") -> Routers.resolve(context, url)?.let { context.startActivity(it) }
            // For type 0 the url itself is handed over as the live notice's id.
            entity?.type == 0 -> context.startActivity(Intent(context, LiveNoticeDetailActivity::class.java).putExtra("extra_live_notice_id", url))
            // A type 2 banner gets the full-screen bottom sheet only inside a FragmentActivity;
            // from a plain Activity it falls through to WebViewActivity.
            entity?.type == 2 && context is FragmentActivity ->
                WebViewBottomDialog.Builder(context.supportFragmentManager).setHeightRatio(1f).setFullScreen().setUrl(url).build().showDialog()
            else -> context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("extra_key_url", url))
        }
    }

    override fun startHonorListActivity(context: Context, name: String, vid: String) {
        // Passes the user's name and the video id as the "userName" and "vid" extras.
        context.startActivity(Intent(context, HonorListActivity::class.java).putExtra("userName", name).putExtra("vid", vid))
    }

    override fun startYZBTikTokOnlyDetailActivity(context: Context, id: String) {
        YZBTikTokOnlyDetailActivity.launch(context, id)
    }

    override fun startTrendsDetailActivity(context: Context, id: String, type: Int, userName: String) {
    }

    override fun startScreenCapture(context: Context, url: String, id: String, nickName: String) {
    }

    override fun showVideoSetPriceDialog(context: Context, vid: String, callBack: () -> Unit) {
    }

    override fun logOut() {
    }

    override fun loginOut(context: Activity, showConfirm: Boolean) {
        // Whether a confirmation is asked first is decided by showConfirm.
        UserViewUtils.confirmLogout(context, showConfirm)
    }

    override fun reLogin() {
    }

    override fun startPulishDynamicActivity(context: Context, imgPath: String, type: Int) {
    }

    override fun showFansDialog(
        fragmentManager: FragmentManager,
        activity: Activity,
        isAnchor: Boolean,
        anchorAvatar: String,
        anchorNickname: String,
        vid: String,
        anchorName: String
    ) {
        // As with showGuardFansDialog, fragmentManager and vid are not used, and the same
        // constructor opens the fans variant.
        GuardFansDialog(activity, isAnchor, activity).showFansDialog(anchorAvatar, anchorNickname, "", anchorName)
    }

    override fun startGuardLevelIntroActivity(context: Context, mIsGuardType: Boolean) {
    }

    override fun showGuardLevelUp(activity: Activity, message: String, privileges: ArrayList<String>?) {
    }

    override fun startWebActivity(context: Context, webParams: WebParams) {
        // Unlike the game link, the url is passed as given, along with the title under
        // "extra_title".
        context.startActivity(
            Intent(context, WebViewActivity::class.java).putExtra("extra_key_url", webParams.url).putExtra("extra_title", webParams.title)
        )
    }

    /**
     * The same map comes back unchanged, with no location entries added.
     */
    override fun setLocationPragm(map: MutableMap<String, String>): MutableMap<String, String> = map

    override fun goLiveWaitingCallActivity(context: Context, solo_id: String) {
    }
}
