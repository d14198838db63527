/*
 * Receives conversation row taps and long-press menu choices. Each callback gets the row's index
 * within the conversations, not within the whole list. The anchor callback does nothing by
 * default.
 */
package com.furolive.im.view

import com.lorvedor.sdk.im.entity.EVIMChatRoomEntity

/** Clicks on a conversation row and its menu. */
interface ChatRoomClickListener {
    fun onAnchorChatRoomClick(anchorChatRoomData: AnchorChatRoomData) {}
    fun onChatRoomItemClick(position: Int, chatRoomEntity: EVIMChatRoomEntity)
    fun onChatRoomMarkReadItemMenuClick(position: Int, chatRoomEntity: EVIMChatRoomEntity)
    fun onChatRoomDeleteItemMenuClick(position: Int, chatRoomEntity: EVIMChatRoomEntity)
}
