package com.lorvedor.sdk.network.observer;

import com.lorvedor.sdk.network.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * For a stream of the whole answer: the data (onSuccess), a refusal (onError with the answer) or a
 * failed request (onNetworkError).
 */
public abstract class ApiObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onError(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        onNetworkError(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onError(BaseResponse<T> response);

    public void onNetworkError(Throwable e) {
    }
}
