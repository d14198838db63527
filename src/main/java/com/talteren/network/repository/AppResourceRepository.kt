/*
 * Requests app resources for a fixed list of categories and also exposes the app config call. As
 * each resource response passes through, parts of it are written into local database repositories
 * before the subscriber sees it. The config response is returned untouched.
 */
package com.talteren.network.repository

import com.brivatix.resources.bean.AppResourcesEntity
import com.brivatix.resources.room.repository.DBResourcesAppThemeRepository
import com.brivatix.resources.room.repository.DBResourcesGiftMenuRepository
import com.brivatix.resources.room.repository.DBResourcesGiftRepository
import com.brivatix.resources.room.repository.DBResourcesUiRepository
import com.brivatix.resources.room.repository.DBResourcesUserImageRepository
import com.talteren.network.bean.AppConfigEntity
import com.talteren.network.service.AppService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object AppResourceRepository : BaseRepository() {

    private val service: AppService
        get() = RetrofitProvider.getGwRetrofit().create(AppService::class.java)

    @JvmStatic
    fun getAppResources(): Observable<AppResourcesEntity> {
        // Ten categories are joined by commas into one option value, but the caching below only
        // writes the gift menu, gifts, user images, UI and app theme.
        val filters = "GIFT,CANVAS,IMAGE,LEVEL_ANI,UI,DESKTOP_ICON,ST_FILTERS,THEME,TITLE,COMMENT_BACKGROUND"
        val params = HashMap<String, String>()
        params["option"] = filters

        // Each received resource set is stored in the local database
        return service.appResources(params)
            .doOnNext { cacheGifts(it) }
            .doOnNext { cacheUserImages(it) }
            .doOnNext { cacheUi(it) }
            .doOnNext { cacheAppTheme(it) }
    }

    /**
     * The menu is saved before the gifts themselves.
     */
    private fun cacheGifts(entity: AppResourcesEntity) {
        DBResourcesGiftMenuRepository.saveGiftMenu(entity.giftMenu)
        DBResourcesGiftRepository.saveGifts(entity.gifts)
    }

    private fun cacheUserImages(entity: AppResourcesEntity) {
        DBResourcesUserImageRepository.saveUserImages(entity.userImages)
    }

    private fun cacheUi(entity: AppResourcesEntity) {
        DBResourcesUiRepository.saveUi(entity.ui)
    }

    private fun cacheAppTheme(entity: AppResourcesEntity) {
        DBResourcesAppThemeRepository.saveAppTheme(entity.appTheme)
    }

    @JvmStatic
    fun getAppConfig(): Observable<AppConfigEntity> {
        // No parameter map is built here, so this request carries no sessionid.
        return service.appConfig()
    }
}
