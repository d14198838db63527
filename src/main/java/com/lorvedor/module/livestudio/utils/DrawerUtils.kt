package com.lorvedor.module.livestudio.utils

import android.app.Activity
import androidx.drawerlayout.widget.DrawerLayout

object DrawerUtils {
    /**
     * The end drawer opens by a swipe only while its panel has room (widthRatio > 0); at 0 it stays
     * closed.
     */
    @JvmStatic
    fun updateDrawer(drawerLayout: DrawerLayout, activity: Activity, widthRatio: Float) {
        if (activity.isFinishing) return
        drawerLayout.setDrawerLockMode(
            if (widthRatio > 0f) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }
}
