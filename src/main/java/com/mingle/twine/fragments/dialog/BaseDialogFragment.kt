package com.mingle.twine.fragments.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.countdown.PendingEventQueue

/**
 * Base of the app's dialogs: each builds its content in onCreateContentView and its window in
 * onCreateDialog. A dismissed dialog leaves the dialog queue, so that the next queued one shows.
 */
abstract class BaseDialogFragment : DialogFragment() {

    protected abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContentView(inflater, container, savedInstanceState)

    override fun onDismiss(dialog: DialogInterface) {
        PendingEventQueue.getInstance().dismiss(this)
        super.onDismiss(dialog)
    }
}
