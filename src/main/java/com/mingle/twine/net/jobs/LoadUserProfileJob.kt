package com.mingle.twine.net.jobs

import app.twine.store.TwineStore
import app.user.ApiService
import com.mingle.twine.models.FeedUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.request.ErrorLogger

/** Loads feed users from the server into TwineStore, so the observers of those users see them anew. */
object LoadUserProfileJob {

    /**
     * Fetches the users (the whole profile when fullProfile) and saves each stamped with the load time;
     * with keepStored a user already stored stays as it is. callback then gets the loaded users.
     */
    @JvmStatic
    fun fetchProfile(userIds: MutableList<String>, callback: ((List<FeedUser>) -> Unit)?, keepStored: Boolean, fullProfile: Boolean) {
        ApiService.getInstance().getFeedUsers(userIds, fullProfile)
            .subscribeOn(Schedulers.io())
            .map { users ->
                for (user in users) {
                    if (keepStored && TwineStore.getFeedUserByUserId(user.id.toString()) != null) continue
                    user.setSavedAt(System.currentTimeMillis())
                    TwineStore.saveFeedUser(user)
                }
                users
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ users -> callback?.invoke(users) }, ErrorLogger::log)
    }
}
