// Stand-in for Toro's MediaSourceBuilder (im.ene.toro3:toro-ext-exoplayer, not served).
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSourceBuilder {
    /** Picks the source by the media's type, as ExoPlayer's DefaultMediaSourceFactory does. */
    MediaSourceBuilder DEFAULT = (uri, factory) -> new DefaultMediaSourceFactory(factory).createMediaSource(MediaItem.fromUri(uri));

    MediaSource buildMediaSource(Uri uri, DataSource.Factory factory);
}
