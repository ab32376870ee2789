package callback;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Hears how a Completable ended: onComplete or onError. */
public abstract class ResultCallback implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }
}
