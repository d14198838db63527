/*
 * Wraps an in-app web address in WebParams through one eagerly created shared RouterApi.
 */
package com.talteren.network.router

import com.talteren.network.web.WebParams

/**
 * 站内网页的路由：把地址组装成打开网页所需的参数
 */
class RouterApi private constructor() {

    fun buildUrl(url: String): WebParams = WebParams(url)

    companion object {
        private val instance = RouterApi()

        @JvmStatic
        fun getInstance(): RouterApi = instance
    }
}
