package com.talteren.network.livedatabus

/**
 * 个人信息弹框禁言操作, isShutUp 为当前状态
 */
class ShutUpParameter(val targetUserName: String, var isShutUp: Boolean)
