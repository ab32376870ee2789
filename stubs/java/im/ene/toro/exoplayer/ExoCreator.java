// Stand-in for Toro's ExoCreator (im.ene.toro3:toro-ext-exoplayer, not served; an interface there, here the one
// creator ToroExo hands out): builds ExoPlayers and their media sources from a Config.
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public class ExoCreator {
    private final Context context;
    private final Config config;

    ExoCreator(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    ExoPlayer createPlayer() {
        return new ExoPlayer.Builder(context).build();
    }

    /** Loads through the config's cache, when it has one. */
    MediaSource createMediaSource(Uri uri) {
        DataSource.Factory factory = config.dataSourceFactory == null
                ? new DefaultDataSource.Factory(context) : new DefaultDataSource.Factory(context, config.dataSourceFactory);
        if (config.cache != null) {
            factory = new CacheDataSource.Factory().setCache(config.cache).setUpstreamDataSourceFactory(factory);
        }
        return config.mediaSourceBuilder.buildMediaSource(uri, factory);
    }
}
