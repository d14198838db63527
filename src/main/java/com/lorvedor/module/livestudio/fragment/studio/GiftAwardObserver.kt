/*
 * Observes the countdown started by GiftAwardAction, hides the reward view when it completes and
 * keeps the subscription on the fragment.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.module.livestudio.view.luckyreward.RewardReceiveView

import core.common.base.rx.observer.BaseObserver

import io.reactivex.disposables.Disposable

class GiftAwardObserver(private val fragment: LiveStudioFragment, private val view: RewardReceiveView) : BaseObserver<Long>() {
    override fun onComplete() {
        super.onComplete()
        view.hide()
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // This replaces whatever pollingDisposable held before.
        fragment.pollingDisposable = d
    }
}
