package com.talteren.bridge.auto_service

/**
 * IM 模块给外部的能力
 */
interface IImModuleService {
    //登录 IM
    fun login(userName: String, imUser: String)

    //登出 IM
    fun logOut()
}
