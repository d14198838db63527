package com.qz.video.activity_new.activity.userInfo

import com.qz.video.activity_new.activity.PublishActivity

/** Writes a new post: the trend publishing screen under the name its callers start. */
class PulishDynamicActivity : PublishActivity()
