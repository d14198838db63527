package com.qz.video.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen's logic; it talks to the screen through its view, which is null once the screen is gone.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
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
