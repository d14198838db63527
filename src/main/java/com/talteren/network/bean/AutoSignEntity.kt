package com.talteren.network.bean

/**
 * 自动签到设置
 */
class AutoSignEntity
