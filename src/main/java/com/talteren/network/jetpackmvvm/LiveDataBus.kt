/*
 * Keeps one LiveData per event class, made on the first call to with and reused after that. with
 * is synchronized, so concurrent callers asking for the same class share one instance.
 */
package com.talteren.network.jetpackmvvm

import androidx.lifecycle.MutableLiveData

/**
 * 按类型分发的事件总线: 同一类型共用一个 LiveData
 */
object LiveDataBus {
    private val buses = HashMap<Class<*>, BusLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Synchronized
    fun <T> with(type: Class<T>): BusLiveData<T> = buses.getOrPut(type) { BusLiveData<T>() } as BusLiveData<T>

    class BusLiveData<T> : MutableLiveData<T>() {
        /** 任意线程发送, 在主线程分发 */
        fun post(value: T) = postValue(value)
    }
}
