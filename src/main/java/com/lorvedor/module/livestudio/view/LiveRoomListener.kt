/*
 * Callbacks for live-room events such as entering, leaving, sending a message and ending.
 */
package com.lorvedor.module.livestudio.view

interface LiveRoomListener {
    fun onRoomEnter()
    fun onRoomExit()
    fun onMessageSent(message: String)
    fun onMicStateChanged()
    fun onFollowClicked()
    fun onGiftPanelOpen()
    fun onShareClicked()
    fun onRankingClicked()
    fun onLiveEnd()
}
