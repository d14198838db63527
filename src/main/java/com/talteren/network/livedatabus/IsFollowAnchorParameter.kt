package com.talteren.network.livedatabus

/**
 * 个人信息弹框关注/取消关注主播
 */
class IsFollowAnchorParameter(val anchorName: String, val isFollow: Boolean)
