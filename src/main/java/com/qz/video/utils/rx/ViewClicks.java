package com.qz.video.utils.rx;

import android.view.View;

import io.reactivex.Observable;

public class ViewClicks {

    /** Emits each click on [view] until disposed, which removes the click listener. */
    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
