package com.brivatix.common.util

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ResponseTransformer {
    companion object {
        /** Runs a request on the io scheduler and delivers its result on the main thread. */
        @JvmStatic
        fun <T> transform(observable: Observable<T>): Observable<T> =
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        /** Counts down on the main thread: duration, duration - 1, ... 1 a second apart, then completes. */
        @JvmStatic
        fun countdown(duration: Long): Observable<Long> =
            Observable.intervalRange(0, duration, 0, 1, TimeUnit.SECONDS)
                .map { duration - it }
                .observeOn(AndroidSchedulers.mainThread())

        /** One tick after the time, on the main thread. */
        @JvmStatic
        fun delay(time: Long, unit: TimeUnit, observer: Observer<Long>) {
            Observable.timer(time, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        }

        /** Ticks 0, 1, 2 ... one period apart, timed on the main thread (its clock, as the device keeps it). */
        @JvmStatic
        fun schedule(period: Long, unit: TimeUnit, observer: Observer<Long>) {
            var tick = 0L
            Observable.timer(period, unit, AndroidSchedulers.mainThread()).repeat().map { tick++ }.subscribe(observer)
        }

        /** One tick after the given seconds, on the main thread. */
        @JvmStatic
        fun timer(seconds: Long): Observable<Long> =
            Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
    }
}
