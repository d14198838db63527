package core.network.rx.observer;

import com.lorvedor.sdk.network.observer.ResponseObserver;

/**
 * An observer that only cares about the data; failures are dropped.
 */
public abstract class SimpleObserver<T, E> extends ResponseObserver<T, E> {
}
