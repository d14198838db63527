package com.lorvedor.sdk.network.observer;

import com.lorvedor.sdk.network.response.FailResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a request's outcome: the data (onSuccess), a refusal by the server (onFail) or any other
 * error (onOtherError); onFinish follows either end.
 */
public abstract class ResponseObserver<T, E> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        if (e instanceof FailResponse.FailException) {
            onFail((FailResponse<E>) ((FailResponse.FailException) e).getResponse());
        } else {
            onOtherError(e);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T t);

    public void onFail(FailResponse<E> response) {
    }

    public void onOtherError(Throwable e) {
    }

    public void onFinish() {
    }
}
