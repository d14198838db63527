package com.talteren.network.livedatabus

/**
 * 个人信息弹框 @ 用户
 */
class AtParameter(val userName: String, val nickname: String)
