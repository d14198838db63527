package com.lorvedor.module.livestudio.util

import com.talteren.bridge.utils.AppLocalConfig

/**
 * Whether the room's players pause when its screen goes to the background: not when the room goes
 * on in the float window (its switch is on).
 */
object PlayerStateUtil {
    @JvmStatic
    fun shouldPausePlayer(): Boolean = !AppLocalConfig.isFloatWindowSwitchOpen
}
