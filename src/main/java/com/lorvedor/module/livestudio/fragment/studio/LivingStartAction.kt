/*
 * Re-enters the studio by resetting the live status manager, entering with the given vid or the
 * studio entity's vid when it is null, passing the living flag to the watcher bottom bar and
 * refreshing the fragment.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.evlivemodule.EVLiveStudioManager

internal class LivingStartAction(
    private val fragment: LiveStudioFragment,
    private val vid: String?
) : Function0<Unit> {
    override fun invoke() {
        fragment.getLiveStatusManager()?.reset()
        // Without an activity only the enter step is skipped; the bar update and refresh still
        // run.
        fragment.activity?.let { context ->
            EVLiveStudioManager.Companion.enterStudio(context, vid
                    ?: fragment.studioEntity.vid, fragment.getStudioType(), fragment)
        }
        fragment.getWatcherBottomBarManager()?.updateLiveState(fragment.studioEntity.isLiving)
        fragment.refresh()
    }
}
