package com.mingle.twine.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the app's plain fragments: each builds its view in onCreateContentView.
 */
abstract class BaseFragment : Fragment() {

    protected abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContentView(inflater, container, savedInstanceState)

    /** Runs block with the host activity; does nothing while the fragment has none. */
    fun runWithActivityContext(block: (FragmentActivity) -> Unit) {
        activity?.let(block)
    }

    /** Starts the camera screen that BaseTwineActivity built after the permissions were granted. */
    fun startCamera(intent: Intent) {
        startActivity(intent)
    }
}
