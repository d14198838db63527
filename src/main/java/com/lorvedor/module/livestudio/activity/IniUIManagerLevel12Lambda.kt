/*
 * Raises the fan level of a level state to the given value, never lowering it.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object IniUIManagerLevel12Lambda : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(act: Int, ds: StudioLevelState) {
        // With the fan level at 4, passing 4 changes nothing.
        if (act > ds.getFanLevel()) {
            ds.setFanLevel(act)
        }
    }
}
