/*
 * Raises a level state's fgt level to the passed value when that value is higher, then does the
 * same for the fragment's comment info fgt using the fixed count, so neither value is lowered
 * here.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

internal class CommentFgtAction(
    private val fragment: LiveStudioFragment,
    private val count: Int
) : Function2<Int, StudioLevelState, Unit> {
    override fun invoke(fgt: Int, data: StudioLevelState) {
        if (fgt > data.getFgtLevel()) {
            data.setFgtLevel(fgt)
        }
        if (fragment.getCommentInfo() != null) {
            // A null fgt counts as 0, so a count of 5 replaces null or 3 but leaves 7 as it is.
            if (count > (fragment.getCommentInfo()?.fgt ?: 0)) {
                fragment.getCommentInfo()?.fgt = count
            }
        }
    }
}
