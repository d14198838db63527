/*
 * Updates a level state's level only when the passed value is higher: level 3 with input 5 becomes
 * 5, but input 2 leaves it at 3.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal object LevelUpdateAction : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(i: Int, data: StudioLevelState) {
        if (i > data.getLevel()) {
            data.updateLevel(i)
        }
    }
}
