/*
 * Raises the anchor level of a level state to the given value, never lowering it.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object IniUIManagerLevel11Lambda : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(act: Int, ds: StudioLevelState) {
        // With the anchor at 5, passing 3 or 5 changes nothing.
        if (act > ds.getAnchorLevel()) {
            ds.setAnchorLevel(act)
        }
    }
}
