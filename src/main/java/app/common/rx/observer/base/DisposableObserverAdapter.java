package app.common.rx.observer.base;

import app.core.base.observer.SimpleObserver;

/**
 * An Observer whose callers override only what they need, keeping the Disposable they are given.
 */
public abstract class DisposableObserverAdapter<T> extends SimpleObserver<T> {
}
