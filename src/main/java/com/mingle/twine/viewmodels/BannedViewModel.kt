/*
 * Deletes the signed-in account from the banned screen and reports through LiveData. loading is
 * true from subscription until the request ends either way, and the one-shot result carries null
 * on success or the error. The request runs on io and reports on the main thread, where LiveData
 * values are set; onCleared disposes it.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The banned screen's account deletion: loading while the request runs, then the result, null
 * when the account is gone.
 */
class BannedViewModel(application: Application) : AndroidViewModel(application) {
    private val loading = MutableLiveData(false)
    private val result = SingleLiveEvent<Throwable?>()
    private val disposables = CompositeDisposable()

    fun loadingStatus(): LiveData<Boolean> = loading

    fun deleteAccountResult(): LiveData<Throwable?> = result

    /** A signed-in user can delete the account. */
    fun canDeleteAccount(): Boolean = SessionManager.getInstance().user != null

    fun deleteAccount() {
        // With no signed-in user nothing is sent, and neither loading nor result changes.
        val user = SessionManager.getInstance().user ?: return
        disposables.add(ApiService.getInstance().deleteAccount(user.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ result.value = null }, { result.value = it }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
