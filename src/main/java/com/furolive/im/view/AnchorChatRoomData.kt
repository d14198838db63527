package com.furolive.im.view

/** An anchor's chat room entry of the message list. */
class AnchorChatRoomData(val imId: String?)
