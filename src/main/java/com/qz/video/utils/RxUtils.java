/*
 * Wraps RxJava's interval so that repeating timers deliver their counts on the Android main
 * thread.
 */
package com.qz.video.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxUtils {

    public static class Timer {

        /** Ticks 0, 1, 2 ... every [period] to [observer] on the main thread. */
        public static void interval(long period, TimeUnit unit, Observer<Long> observer) {
            // Counting happens on RxJava's computation scheduler, and the first value arrives one
            // period after subscribing.
            Observable.interval(period, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }
}
