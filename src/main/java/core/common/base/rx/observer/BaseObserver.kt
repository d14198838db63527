package core.common.base.rx.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An observer that ignores every event; subclasses override the ones they need.
 */
open class BaseObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
