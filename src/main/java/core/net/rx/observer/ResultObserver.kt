package core.net.rx.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a request's data: onSuccess with each value, onFinish once the request ends, on
 * completion or on failure. E names the failure's body type of the request.
 */
abstract class ResultObserver<T : Any, E> : Observer<T> {

    abstract fun onSuccess(t: T)

    open fun onFinish() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onFinish()
    }

    override fun onComplete() {
        onFinish()
    }
}
