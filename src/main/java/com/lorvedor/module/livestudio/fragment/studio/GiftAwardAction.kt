/*
 * Starts an eight-second countdown and hands it to a GiftAwardObserver, which hides the reward
 * view when the countdown completes.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.module.livestudio.view.luckyreward.RewardReceiveView
import com.brivatix.common.util.ResponseTransformer

internal class GiftAwardAction(
    private val fragment: LiveStudioFragment,
    private val view: RewardReceiveView
) : Function0<Unit> {
    override fun invoke() {
        val seconds = 8L
        // The observer keeps this subscription on the fragment as pollingDisposable.
        ResponseTransformer.Companion.countdown(seconds)
            .subscribe(GiftAwardObserver(fragment, view))
    }
}
