package com.lorvedor.sdk.viewlibrary.interfaces

/**
 * A tap on a user (avatar, name, watcher) in the studio; isMystery is true for a hidden identity.
 */
interface ILiveStudioUserInfoClickListener {
    fun onUserInfoClick(name: String?, isMystery: Boolean)
}
