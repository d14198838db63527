package com.qz.video.app

import android.content.Context
import com.brivatix.resources.bean.AppResourcesEntity
import com.google.gson.Gson
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.session.UserSession
import com.qz.video.fragment.version_new.BaseMainFragment
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.AppResources
import com.talteren.network.bean.AppConfigEntity
import com.talteren.network.repository.AppResourceRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.common.base.gift.GiftManager
import lib.core.base.prefs.AppPreferences

/**
 * The last stage of the start, once the routes are known: the IM client gets the signed-in user's
 * session, and the app config is loaded (the home menu, the trend and short-video descriptions and the gift quantities are kept for the
 * screens that read them, the rank click too), the gift config, and the app's resources.
 */
object SdkBootstrap {
    @JvmStatic
    fun init3(context: Context) {
        val sessionId = UserSession.getSessionId()
        val imUser = AppLocalConfig.getUserInfo()?.imUser
        if (!sessionId.isNullOrEmpty() && !imUser.isNullOrEmpty()) {
            EVIMClient.getInstance().setUserSession(sessionId, imUser)
            // The user's own channel: what others send to this user, a call among them.
            EVIMClient.getInstance().subscribe(imUser)
        }
        AppResourceRepository.getAppConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<AppConfigEntity, Any>() {
                override fun onSuccess(config: AppConfigEntity) {
                    AppConfig.update(config)
                    val prefs = AppPreferences.getInstance(context)
                    config.homeMenu?.let { prefs.putString(BaseMainFragment.KEY_HOME_MENU, Gson().toJson(it)) }
                    // A trend description turns the trends tab of the user centre on.
                    prefs.putString("key_trend_desc", config.trendDesc ?: "")
                    // A short-video description turns its short-video tab on.
                    prefs.putString("dsp_superb", config.shortVideoDesc ?: "")
                    // A fans club sign turns the guard dialog's fans tab on.
                    prefs.putString("key_fans_club_control", config.fansClubSign ?: "")
                    // A rank click sends a ranking's tap to the honour list instead of the user's centre.
                    prefs.putString("key_rank_click", config.rankClick ?: "")
                    // The gift panels' quantity choices.
                    config.giftSendingOptionList?.let { list ->
                        prefs.putString("key_param_goods_send_quantity", Gson().toJson(list.map { it.toString() }))
                    }
                }
            })
        // The gift config, which the gift panels read from the preferences.
        GiftManager.init(context)
        // The app's resources: kept in their stores as they arrive (the user images give the room's entrance banners,
        // the titles and comment backgrounds the comments' title icons and backgrounds).
        AppResourceRepository.getAppResources()
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResponseObserver<AppResourcesEntity, Any>() {
                override fun onSuccess(t: AppResourcesEntity) {
                    AppResources.saveUserTitles(t.title)
                    AppResources.saveCommentBackgrounds(t.commentBackgroundResourceList)
                }
            })
    }
}
