package com.talteren.network.response

/**
 * data: whether the follow went through.
 */
data class FollowFriendEntity(val data: Boolean = false)
