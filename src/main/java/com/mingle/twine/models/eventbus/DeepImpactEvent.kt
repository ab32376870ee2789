package com.mingle.twine.models.eventbus

/**
 * The camera failed; the screen that hosts it gives up.
 */
class DeepImpactEvent(val error: Throwable)
