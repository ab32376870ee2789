/*
 * Supplies the io and main-thread schedulers and ToMain transformers, which subscribe a stream on
 * a worker scheduler and deliver its results on the Android main thread. ioToMain and
 * computationToMain each build a ToMain; applySchedulers, forSingle, singleSchedulers and
 * forCompletable all return the io one. One ToMain works in compose for Observable, Flowable,
 * Single, Maybe and Completable, since it implements each of their transformer interfaces.
 */
package com.mingle.twine.utils.scheduler

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * The schedulers that the app's background work runs on and reports back to.
 */
object SchedulerUtils {
    /**
     * JvmStatic lets Java callers use these as static methods on SchedulerUtils.
     */
    @JvmStatic
    fun background(): Scheduler = Schedulers.io()

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    /** For compose: the work runs on the io scheduler and its results arrive on the main thread. */
    @JvmStatic
    fun <T> ioToMain(): ToMain<T> = ToMain(Schedulers.io())

    /** As ioToMain, for CPU work. */
    @JvmStatic
    fun <T> computationToMain(): ToMain<T> = ToMain(Schedulers.computation())

    @JvmStatic
    fun <T> applySchedulers(): ToMain<T> = ioToMain()

    @JvmStatic
    fun <T> forSingle(): ToMain<T> = ioToMain()

    @JvmStatic
    fun <T> singleSchedulers(): ToMain<T> = ioToMain()

    /**
     * A Completable has no item type, so Any fills the type argument.
     */
    @JvmStatic
    fun forCompletable(): CompletableTransformer = ioToMain<Any>()

    /** subscribeOn(worker).observeOn(main thread), for every kind of stream. */
    class ToMain<T>(private val worker: Scheduler) : ObservableTransformer<T, T>, FlowableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
        // subscribeOn moves the subscription and upstream work onto the worker; observeOn moves
        // every later signal to the main thread, where callbacks may touch views.
        override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream.subscribeOn(worker).observeOn(mainThread())

        override fun apply(upstream: Flowable<T>): Publisher<T> =
            upstream.subscribeOn(worker).observeOn(mainThread())

        override fun apply(upstream: Single<T>): SingleSource<T> =
            upstream.subscribeOn(worker).observeOn(mainThread())

        override fun apply(upstream: Maybe<T>): MaybeSource<T> =
            upstream.subscribeOn(worker).observeOn(mainThread())

        override fun apply(upstream: Completable): CompletableSource =
            upstream.subscribeOn(worker).observeOn(mainThread())
    }
}
