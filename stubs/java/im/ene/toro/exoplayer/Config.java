// Stand-in for Toro's Config (im.ene.toro3:toro-ext-exoplayer, not served): where a player's media is loaded from.
package im.ene.toro.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class Config {
    final Cache cache;
    final MediaSourceBuilder mediaSourceBuilder;
    final DataSource.Factory dataSourceFactory;

    private Config(Builder builder) {
        cache = builder.cache;
        mediaSourceBuilder = builder.mediaSourceBuilder;
        dataSourceFactory = builder.dataSourceFactory;
    }

    public static final class Builder {
        private Cache cache;
        private MediaSourceBuilder mediaSourceBuilder = MediaSourceBuilder.DEFAULT;
        private DataSource.Factory dataSourceFactory;

        /** The context is not needed here; the creator has the application's. */
        public Builder(Context context) {
        }

        public Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder setMediaSourceBuilder(MediaSourceBuilder mediaSourceBuilder) {
            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

        /** The upstream (network) source; without it a default HTTP source is used. */
        public Builder setDataSourceFactory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
