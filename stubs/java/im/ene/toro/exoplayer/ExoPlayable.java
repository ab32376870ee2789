// Stand-in for Toro's ExoPlayable (im.ene.toro3:toro-ext-exoplayer, not served): the media one player plays.
package im.ene.toro.exoplayer;

import android.net.Uri;

public class ExoPlayable {
    final ExoCreator creator;
    final Uri uri;

    /** fileExt is Toro's hint of the media type; ExoPlayer finds the type itself here. */
    public ExoPlayable(ExoCreator creator, Uri uri, String fileExt) {
        this.creator = creator;
        this.uri = uri;
    }

    /** Called with the message of each playback error. Toro shows it in a toast; here subclasses decide. */
    protected void onErrorMessage(String message) {
    }
}
