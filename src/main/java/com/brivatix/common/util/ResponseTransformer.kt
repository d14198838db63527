package com.brivatix.common.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResponseTransformer {
    companion object {
        /** Runs a request on the io scheduler and delivers its result on the main thread. */
        @JvmStatic
        fun <T> transform(observable: Observable<T>): Observable<T> =
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
