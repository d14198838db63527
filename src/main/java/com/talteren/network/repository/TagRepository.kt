/*
 * Sends the signed-in user's tag list to IUserService.updateTags through one shared repository
 * instance.
 */
package com.talteren.network.repository

import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.service.IUserService
import io.reactivex.Observable

/**
 * 用户标签
 */
class TagRepository private constructor() : BaseRepository() {

    /** Replaces the signed-in user's tags with [tags], ids joined by commas. */
    fun updateTags(tags: String?): Observable<Any> {
        val params = makeBasicParams()
        // A null tags value is sent as an empty string, never left out.
        params["tags"] = tags ?: ""
        return RetrofitProvider.getGwRetrofit().create(IUserService::class.java).updateTags(params)
    }

    companion object {
        @JvmStatic
        val instance: TagRepository by lazy { TagRepository() }
    }
}
