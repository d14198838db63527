/*
 * Raises the fan level to the given value and sets the VIP level to match.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object IniUIManagerLevel13Lambda : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(act: Int, ds: StudioLevelState) {
        if (act > ds.getFanLevel()) {
            ds.setFanLevel(act)
            // The VIP level is written only when the fan level rises; otherwise both stay
            // untouched.
            ds.setVipLevel(act)
        }
    }
}
