package com.lorvedor.module.immodule.bean

/** The outcome of a follow request: isFollow when the user is now followed. */
data class FollowFriendObserver(val isFollow: Boolean)
