package com.lorvedor.sdk.network.observer;

import com.lorvedor.sdk.network.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * For a stream of the whole answer: the data (onSuccess), a refusal (onFail) or any other error
 * (onOtherError).
 */
public abstract class BaseResponseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onFail(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        onOtherError(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(BaseResponse<T> response);

    public void onOtherError(Throwable e) {
    }
}
