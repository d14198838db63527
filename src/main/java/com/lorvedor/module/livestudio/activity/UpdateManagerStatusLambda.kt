/*
 * Sets the manager status to the given value every time, with no comparison against the current
 * one.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object UpdateManagerStatusLambda : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(act: Int, ds: StudioLevelState) {
        ds.setManagerStatus(act)
    }
}
