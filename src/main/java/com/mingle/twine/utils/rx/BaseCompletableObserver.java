package com.mingle.twine.utils.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import network.request.ErrorLogger;

/**
 * A CompletableObserver whose subclass handles only the completion; a failure is logged.
 */
public abstract class BaseCompletableObserver implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.log(e);
    }
}
