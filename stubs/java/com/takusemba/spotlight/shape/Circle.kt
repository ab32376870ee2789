// Stand-in for Spotlight's Circle shape (com.github.takusemba:spotlight, not served).
package com.takusemba.spotlight.shape

/** A round hole of [radius] pixels around the target's anchor. */
class Circle(val radius: Float)
