package callback;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import network.request.ErrorLogger;

/** Hears how a Completable or an Observable ended: onComplete, or onError (logged unless overridden). */
public abstract class ResultCallback implements CompletableObserver, Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.log(e);
    }

    @Override
    public void onComplete() {
    }
}
