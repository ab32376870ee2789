/*
 * Holds the ice-breaker sheet's state. generate stores the keywords, and regenerate sends them
 * with the "ice_breaker" type on an IO thread and delivers the reply on the main thread.
 * suggestionsShown turns on when the request is subscribed and off again on an error, while
 * errorShown and errorMessage report the failure. suggestions changes only on success, so an error
 * leaves the previous list in place.
 */
package com.mingle.twine.viewmodels.ai

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import app.countdown.SingleLiveEvent
import app.user.ApiService
import com.mingle.twine.models.AiGeneratedContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Asks the server for ice breakers written from the user's keywords. */
class IcebreakerGeneratorViewModel(application: Application) : AndroidViewModel(application) {
    val suggestions = MutableLiveData<ArrayList<AiGeneratedContent.Suggestion>>()
    val suggestionsShown = MutableLiveData(false)
    val errorShown = MutableLiveData(false)
    val errorMessage = SingleLiveEvent<String?>()
    /**
     * Kept so regenerate can repeat the last request; it stays empty until generate is first
     * called, so an earlier regenerate sends an empty list.
     */
    private var keywords: List<String> = emptyList()
    private val disposables = CompositeDisposable()

    fun generate(keywords: List<String>) {
        this.keywords = keywords
        regenerate()
    }

    /** Asks again with the last keywords. */
    fun regenerate() {
        disposables.add(ApiService.getInstance().generateAiContent("ice_breaker", keywords)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { suggestionsShown.value = true; errorShown.value = false }
            .doOnError { suggestionsShown.value = false }
            .subscribe({ suggestions.value = it }, { errorShown.value = true; errorMessage.value = it.message }))
    }

    /** The user reported the suggestion from the AI report dialog. */
    fun onSuggestionConfirmed(suggestion: AiGeneratedContent.Suggestion) {
        Analytics.logEvent("ai_ice_breaker_reported")
    }

    override fun onCleared() {
        disposables.clear()
    }
}
