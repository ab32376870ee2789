/*
 * Adds an audio player view to the chat message holder; construction throws if the inflated layout
 * lacks R.id.audio_message.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.innovate.HongKongSocial.R
import com.mingle.twine.views.customviews.audioplayerview.AudioPlayerView

open class AudioMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    ChatMessageViewHolder(inflater, parent, layout) {
    var audioPlayer: AudioPlayerView = rootView.findViewById<View>(R.id.audio_message) as AudioPlayerView
}
