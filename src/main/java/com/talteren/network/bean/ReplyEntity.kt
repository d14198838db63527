package com.talteren.network.bean

/**
 * 动态回复
 */
class ReplyEntity
