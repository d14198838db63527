package com.qz.video.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One privilege on the open-VIP dialog: its icon and name. */
data class VipItem(@DrawableRes val icon: Int, @StringRes val name: Int)
