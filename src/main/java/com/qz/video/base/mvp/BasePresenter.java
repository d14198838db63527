package com.qz.video.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A screen's logic; it talks to the screen through its view, which is null once the screen is gone.
 */
public abstract class BasePresenter<V> {
    protected V view;
    /** The screen's requests under way; dropped with the view. */
    protected final CompositeDisposable requests = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        requests.clear();
        view = null;
    }

    /** Runs request off the main thread and hands its answer to onSuccess while the screen is there; a failure is dropped. */
    protected <T> void run(Observable<T> request, Consumer<T> onSuccess) {
        requests.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (view != null) onSuccess.accept(t);
                }, e -> {
                }));
    }

    /** The presenter a screen of [base] names as its second type argument, made new. */
    @SuppressWarnings("unchecked")
    static <P> P create(Class<?> screen, Class<?> base) {
        Class<?> c = screen;
        while (c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        Type p = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            return (P) ((Class<?>) p).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
