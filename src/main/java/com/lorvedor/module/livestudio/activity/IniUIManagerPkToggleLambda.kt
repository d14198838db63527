/*
 * Refreshes the held activity's PK view when called with true; false does nothing.
 */
package com.lorvedor.module.livestudio.activity

class IniUIManagerPkToggleLambda(val act: RemoteControlActivity) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            this.act.mViewBinding.liveStudioPkView.refresh()
        }
    }
}
