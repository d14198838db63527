package com.qz.video.im

import androidx.appcompat.app.AppCompatActivity

/** The user's private chats. */
class ChatRoomListActivity : AppCompatActivity()
