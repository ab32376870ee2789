package com.mingle.twine.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the app's plain fragments: each builds its view in onCreateContentView and hears
 * EventBus events while its view exists.
 */
abstract class BaseFragment : Fragment() {

    protected abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return onCreateContentView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Declared here so that registration finds a subscriber in every fragment. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: PowerAccountUpdatedEvent) {
    }

    /** Starts the camera screen that BaseTwineActivity built after the permissions were granted. */
    open fun startCamera(intent: Intent) {
        startActivity(intent)
    }

    /** Shows the host activity's progress dialog. */
    fun showLoading(cancelable: Boolean) {
        (activity as? BaseTwineActivity)?.showProgress(cancelable)
    }

    fun hideLoading() {
        (activity as? BaseTwineActivity)?.hideProgress()
    }
}
