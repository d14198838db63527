/*
 * Stores the level button count in the level state as it is, without comparing it to the current
 * count.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object SetCountAction : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(levelBtnCount: Int, data: StudioLevelState) {
        data.setCount(levelBtnCount)
    }
}
