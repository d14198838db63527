/*
 * Wraps the friend-seeking gateway endpoints as Observables: paged user lists (optionally filtered
 * by gender), a name search and an initialization call. No thread scheduling is applied here, so
 * callers decide where the work runs.
 */
package com.talteren.network.repository.remote

import com.talteren.network.api.gateway.SeekService
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.PublicResult
import com.talteren.network.bean.SeekInfoEntity
import com.talteren.network.bean.SeekUserBean
import com.talteren.network.repository.BaseRepository
import com.obtavo.lib_base.net.getGwRetrofit
import io.reactivex.Observable

object SeekRepository : BaseRepository() {

    /**
     * This getter creates a fresh proxy on every access.
     */
    private val service: SeekService
        get() = getGwRetrofit()
            .create(SeekService::class.java)

    fun seekUsers(start: Int, count: Int): Observable<PageBean<SeekUserBean>> {
        val params = makeBasicParams()
        params["start"] = start
        params["count"] = count
        return service.seekUsers(params)
    }

    fun searchByName(name: String?): Observable<PublicResult> {
        val params = makeBasicParams()
        // A null name is sent as an empty string rather than omitted.
        params["name"] = name ?: ""
        return service.searchByName(params)
    }

    /**
     * 获取寻友初始化信息
     * @return m<SeekInfoEntity>
     */
    fun seekInfo(): Observable<SeekInfoEntity> {
        // This starts from createEmptyParams() rather than makeBasicParams(), which the other
        // calls here use.
        val params = createEmptyParams()
        return service.seekInfo(params)
    }

    fun seekUsersByGender(
        start: Int,
        count: Int,
        gender: Int = 3// 性别过滤
    ): Observable<PageBean<SeekUserBean>> {
        val params = makeBasicParams()
        params["start"] = start
        params["count"] = count
        // Gender defaults to 3 when the caller gives none, and the value is sent without any
        // check.
        params["gender"] = gender
        return service.seekUsersByGender(params)
    }
}
