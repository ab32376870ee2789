package com.mingle.twine.utils.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import network.request.ErrorLogger;

/**
 * A SingleObserver whose subclass handles only the result; a failure is logged.
 */
public abstract class BaseSingleObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.log(e);
    }
}
