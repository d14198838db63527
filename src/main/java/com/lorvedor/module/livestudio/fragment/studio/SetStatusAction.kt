/*
 * Sets the level state's status to the passed value unconditionally.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object SetStatusAction : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(i: Int, data: StudioLevelState) {
        data.setStatus(i)
    }
}
