package com.mingle.twine.models.eventbus

import android.view.MotionEvent

/**
 * The finger left (or the gesture was cancelled) during a say-hi touch.
 */
class SayHiUpEvent(val event: MotionEvent)
