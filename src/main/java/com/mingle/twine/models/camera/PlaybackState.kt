/*
 * Pairs a player state with its source, which is null before any source is set.
 */
package com.mingle.twine.models.camera

import android.net.Uri

data class PlaybackState(val state: PlayerState, val uri: Uri?)
