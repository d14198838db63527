package com.obtavo.lib_base.lifecycle

import androidx.lifecycle.LifecycleOwner

/** Lifecycle events a view follows once bound through [LifecycleObserverAdapter]. */
interface ImpLifeCycleObserver {
    fun onCreate(mLifecycleOwner: LifecycleOwner)
    fun onStart(mLifecycleOwner: LifecycleOwner)
    fun onResume(mLifecycleOwner: LifecycleOwner)
    fun onPause(mLifecycleOwner: LifecycleOwner)
    fun onStop(mLifecycleOwner: LifecycleOwner)
    fun onDestroy(mLifecycleOwner: LifecycleOwner)
}
