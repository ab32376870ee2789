/*
 * Names five player states: none, buffering, playing, paused and stopped.
 */
package com.mingle.twine.models.camera

enum class PlayerState { STATE_NONE, STATE_BUFFERING, STATE_PLAYING, STATE_PAUSED, STATE_STOPPED }
