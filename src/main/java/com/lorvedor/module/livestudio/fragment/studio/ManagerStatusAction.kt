/*
 * Writes the passed manager status into the level state unconditionally, unlike the level actions,
 * which only raise values.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object ManagerStatusAction : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(i: Int, data: StudioLevelState) {
        data.setManagerStatus(i)
    }
}
