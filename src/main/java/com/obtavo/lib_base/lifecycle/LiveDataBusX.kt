/*
 * Keeps one shared LiveData per key string, created on first request and reused after that. Every
 * observer added is wrapped together with the set count at that moment. The wrapper passes a value
 * on only once the count has grown, so a new subscriber skips the value already held.
 * removeObserver maps the caller's observer back to its wrapper.
 */
package com.obtavo.lib_base.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide event channels by key. An observer only gets values set after it subscribed, so an old
 * event is not replayed to a new screen.
 */
class LiveDataBusX private constructor() {
    private val channels = HashMap<String, BusLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>?): MutableLiveData<T> =
        channels.getOrPut(key) { BusLiveData() } as MutableLiveData<T>

    private class BusLiveData<T> : MutableLiveData<T>() {
        private var version = 0
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T) {
            // The count rises before super.setValue dispatches, so wrappers compare against the
            // new count. For example, an observer added at count 2 sees the next value at count 3
            // and receives it.
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, wrap(observer))
        }

        override fun observeForever(observer: Observer<in T>) {
            super.observeForever(wrap(observer))
        }

        override fun removeObserver(observer: Observer<in T>) {
            val wrapper = wrappers.remove(observer)
            if (wrapper != null) {
                super.removeObserver(wrapper)
            } else {
                // The argument was not a known original observer, so it may be a wrapper itself.
                // Any map entry pointing to it is dropped before LiveData removes it.
                wrappers.values.removeAll { it === observer }
                super.removeObserver(observer)
            }
        }

        private fun wrap(observer: Observer<in T>): Observer<T> {
            // Captured at subscription time. The current value that LiveData replays to a newly
            // active observer finds version equal to startVersion and is dropped.
            val startVersion = version
            val wrapper = Observer<T> { if (version > startVersion) observer.onChanged(it) }
            // Adding the same observer twice replaces its map entry, so removeObserver finds only
            // the latest wrapper.
            wrappers[observer] = wrapper
            return wrapper
        }
    }

    companion object {
        private val instance = LiveDataBusX()

        @JvmStatic
        fun get(): LiveDataBusX = instance
    }
}
