/*
 * Raises the general level of a level state to the given value only when higher; equal or lower
 * values change nothing.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object OnLevelMessageEntityLambda : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(act: Int, ds: StudioLevelState) {
        if (act > ds.getLevel()) {
            ds.setLevel(act)
        }
    }
}
