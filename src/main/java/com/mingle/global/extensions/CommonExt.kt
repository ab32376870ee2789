package com.mingle.global.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Runs [block] with the host activity; while the fragment has none, the call is dropped. */
fun Fragment.withActivity(block: (FragmentActivity) -> Unit) {
    activity?.let(block)
}
