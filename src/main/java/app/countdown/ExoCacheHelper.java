package app.countdown;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.net.RetrofitHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import network.request.StorageUtils;

import com.google.android.exoplayer2.util.Util;
import com.mingle.twine.utils.scheduler.SchedulerUtils;
import im.ene.toro.exoplayer.Config;
import im.ene.toro.exoplayer.MediaSourceBuilder;

public class ExoCacheHelper {
    /**
     * Both fields are assigned only inside createCache, which initCache hands to
     * SchedulerUtils.background() and getCacheDataSourceFactory runs directly. Until that
     * finishes, getMediaCache can return null.
     */
    private static Config mediaCache;
    private static DataSource.Factory cacheDataSourceFactory;
    
    public static com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri) {
        return new com.google.android.exoplayer2.source.ProgressiveMediaSource
            .Factory(getCacheDataSourceFactory())
            .createMediaSource(MediaItem.fromUri(uri));
    }
    
    /**
     * Uses a plain DefaultDataSource for the given context, so these loads bypass the exocache
     * folder.
     */
    public static com.google.android.exoplayer2.source.MediaSource buildMediaSourceWithContext(Context context, Uri uri) {
        // Tạo DataSourceFactory dựa trên context hiện tại
        com.google.android.exoplayer2.upstream.DefaultDataSource.Factory dataSourceFactory =
            new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context)
                .setTransferListener(null);
        
        return new com.google.android.exoplayer2.source.ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri));
    }
    
    public static DataSource.Factory getCacheDataSourceFactory() {
        if (cacheDataSourceFactory == null) {
            try {
                createCache();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return cacheDataSourceFactory;
    }
    
    public static Config getMediaCache() {
        if (mediaCache == null) {
            initCache();
        }
        return mediaCache;
    }
    
    /**
     * Each call schedules another createCache, and only one SimpleCache may use a folder at a
     * time. createCache is synchronized and returns early once the cache exists, so the folder
     * is opened only once.
     */
    public static void initCache() {
        io.reactivex.Completable
            .fromAction(() -> {
                createCache();
            })
            .subscribeOn(SchedulerUtils.background())
            .subscribe();
    }
    
    /** Deletes the video cached by earlier runs, before the cache is created again. */
    public static void clearCache() {
        TwineApplication context = TwineApplication.getInstance();
        SimpleCache.delete(new File(StorageUtils.getCacheDir(context), "exocache"), new StandaloneDatabaseProvider(context));
    }

    private static synchronized void createCache() throws Exception {
        if (cacheDataSourceFactory != null) {
            return;
        }
        TwineApplication context = TwineApplication.getInstance();
        
        File fileVideoCache = new File(StorageUtils.getCacheDir(context), "exocache");
        
        // 50 * 1024 * 1024 = 52,428,800 bytes. It is computed in int and then widened, which fits
        // since it is below Integer.MAX_VALUE.
        long maxCacheSize = 50 * 1024 * 1024; // 50 MB for cache
        StandaloneDatabaseProvider backgroundDatabaseProvider = new StandaloneDatabaseProvider(context);
        com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor = new com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(maxCacheSize);
        com.google.android.exoplayer2.upstream.cache.SimpleCache cache =
            new com.google.android.exoplayer2.upstream.cache.SimpleCache(fileVideoCache, leastRecentlyUsedCacheEvictor, backgroundDatabaseProvider);
        
        okhttp3.OkHttpClient okHttpClient = RetrofitHelper
            .configureClient(new okhttp3.OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS))
            .build();
        // Produces DataSource instances through which media data is loaded.
        
        // extension-okhttp is not served: ExoPlayer's own HTTP source, with the client's timeouts.
        com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory httpDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory()
            .setConnectTimeoutMs(okHttpClient.connectTimeoutMillis()).setReadTimeoutMs(okHttpClient.readTimeoutMillis())
            .setUserAgent(Util.getUserAgent(context, "exampleapp"))
            .setContentTypePredicate(null)
            .setTransferListener(null);
        
        cacheDataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory);
        
        // Shares the same SimpleCache and HTTP factory as cacheDataSourceFactory, so both read and
        // write the same stored data.
        mediaCache = new Config.Builder(context)
            .setCache(cache)
            .setMediaSourceBuilder(MediaSourceBuilder.DEFAULT)
            .setDataSourceFactory(httpDataSourceFactory)
            .build();
    }
}
