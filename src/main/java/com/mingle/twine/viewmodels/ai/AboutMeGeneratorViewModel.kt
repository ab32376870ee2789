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

/**
 * Asks the server for about-me texts written from the user's keywords. isLoading is the sheet's
 * suggestions mode: on from the request on (the suggestions show there), off again on an error.
 */
class AboutMeGeneratorViewModel(application: Application) : AndroidViewModel(application) {
    val suggestions = MutableLiveData<ArrayList<AiGeneratedContent.Suggestion>>()
    val isLoading = MutableLiveData(false)
    val hasError = MutableLiveData(false)
    val errorMessage = SingleLiveEvent<String?>()
    private var keywords: List<String> = emptyList()
    private val disposables = CompositeDisposable()

    fun generateFromKeywords(keywords: List<String>) {
        this.keywords = keywords
        regenerate()
    }

    /** Asks again with the last keywords. */
    fun regenerate() {
        disposables.add(ApiService.getInstance().generateAiContent("about_me", keywords)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true; hasError.value = false }
            .subscribe({ suggestions.value = it }, { isLoading.value = false; hasError.value = true; errorMessage.value = it.message }))
    }

    /** The user reported the suggestion from the AI report dialog. */
    fun trackSuggestion(suggestion: AiGeneratedContent.Suggestion) {
        Analytics.logEvent("ai_about_me_reported")
    }

    override fun onCleared() {
        disposables.clear()
    }
}
