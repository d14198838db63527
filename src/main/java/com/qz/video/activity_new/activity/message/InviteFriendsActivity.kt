package com.qz.video.activity_new.activity.message

import androidx.appcompat.app.AppCompatActivity

/** Invites friends to the app. */
class InviteFriendsActivity : AppCompatActivity()
