/*
 * Forwards each of the six lifecycle events to an ImpLifeCycleObserver. It always passes the owner
 * given at construction, not the owner that reports the event. After forwarding destroy, the
 * adapter unregisters itself from the lifecycle.
 */
package com.obtavo.lib_base.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Passes [lifecycleOwner]'s events on to [observer], and stops observing on destroy. */
class LifecycleObserverAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: ImpLifeCycleObserver
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) = observer.onCreate(lifecycleOwner)
    override fun onStart(owner: LifecycleOwner) = observer.onStart(lifecycleOwner)
    override fun onResume(owner: LifecycleOwner) = observer.onResume(lifecycleOwner)
    override fun onPause(owner: LifecycleOwner) = observer.onPause(lifecycleOwner)
    override fun onStop(owner: LifecycleOwner) = observer.onStop(lifecycleOwner)

    override fun onDestroy(owner: LifecycleOwner) {
        observer.onDestroy(lifecycleOwner)
        // Removal comes after the forwarded call so the observer still receives onDestroy. It uses
        // the reporting owner's lifecycle, the one this adapter was added to.
        owner.lifecycle.removeObserver(this)
    }
}
