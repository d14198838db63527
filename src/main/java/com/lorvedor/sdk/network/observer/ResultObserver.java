package com.lorvedor.sdk.network.observer;

import com.lorvedor.sdk.network.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * For a stream of the whole answer: the data (onResult) or a refusal (onFailure); a failed request
 * goes to onError.
 */
public abstract class ResultObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onResult(response.getData());
        } else {
            onFailure(response);
        }
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(T data);

    public abstract void onFailure(BaseResponse<T> response);
}
