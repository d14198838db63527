/*
 * Supplies a prepare fragment by calling its newInstance factory again on every invoke.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.module.livestudio.fragment.studio.RemoteControlLivePrepareFragment

internal object MLivePrepareFragmentLambda : Function0<RemoteControlLivePrepareFragment> {
    override fun invoke(): RemoteControlLivePrepareFragment {
        return RemoteControlLivePrepareFragment.newInstance()
    }
}
