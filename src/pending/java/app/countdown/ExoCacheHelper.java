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

import r7.n0_2;
import schedulers.AppSchedulers;

public class ExoCacheHelper {
    /**
     * Both fields are assigned only inside createCache, which initCache hands to
     * AppSchedulers.background(). Until that finishes, the getters can return null.
     */
    private static hj.b_2 mediaCache;
    private static DataSource.Factory cacheDataSourceFactory;
    
    public static t6.t_2 buildMediaSource(Uri uri) {
        return new t6.g0_2
            .b_2(getCacheDataSourceFactory())
            .c(MediaItem.fromUri(uri));
    }
    
    /**
     * Uses a plain DefaultDataSource for the given context, so these loads bypass the exocache
     * folder.
     */
    public static t6.t_2 buildMediaSourceWithContext(Context context, Uri uri) {
        // Tạo DataSourceFactory dựa trên context hiện tại
        com.google.android.exoplayer2.upstream.DefaultDataSource.Factory dataSourceFactory =
            new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context)
                .c(null);
        
        return new t6.g0_2
            .b_2(dataSourceFactory)
            .c(MediaItem.fromUri(uri));
    }
    
    public static DataSource.Factory getCacheDataSourceFactory() {
        if (cacheDataSourceFactory == null) {
            initCache();
        }
        return cacheDataSourceFactory;
    }
    
    public static hj.b_2 getMediaCache() {
        if (mediaCache == null) {
            initCache();
        }
        return mediaCache;
    }
    
    /**
     * Each call schedules another createCache, and only one SimpleCache may use a folder at a
     * time. Calling it again while the fields are still null risks a second instance on the same
     * folder.
     */
    public static void initCache() {
        io.reactivex.b_2
            .u(() -> {
                createCache();
            })
            .i(AppSchedulers.background())
            .e();
    }
    
    /** Deletes the video cached by earlier runs, before the cache is created again. */
    public static void clearCache() {
        TwineApplication context = TwineApplication.getInstance();
        SimpleCache.delete(new File(StorageUtils.getCacheDir(context), "exocache"), new StandaloneDatabaseProvider(context));
    }

    private static void createCache() throws Exception {
        TwineApplication context = TwineApplication.getInstance();
        
        File fileVideoCache = new File(StorageUtils.getCacheDir(context), "exocache");
        
        // 50 * 1024 * 1024 = 52,428,800 bytes. It is computed in int and then widened, which fits
        // since it is below Integer.MAX_VALUE.
        long maxCacheSize = 50 * 1024 * 1024; // 50 MB for cache
        v5.b_2 backgroundDatabaseProvider = new v5.b_2(context);
        q7.j_2 leastRecentlyUsedCacheEvictor = new q7.j_2(maxCacheSize);
        com.google.android.exoplayer2.upstream.cache.SimpleCache cache =
            new com.google.android.exoplayer2.upstream.cache.SimpleCache(fileVideoCache, leastRecentlyUsedCacheEvictor, backgroundDatabaseProvider);
        
        ql.a0_2 okHttpClient = RetrofitHelper
            .configureClient(new ql.a0_2.a_2()
                .L(60, TimeUnit.SECONDS)
                .d(60, TimeUnit.SECONDS))
            .b();
        // Produces DataSource instances through which media data is loaded.
        
        y5.a_2.b_2 httpDataSourceFactory = new y5.a_2.b_2(okHttpClient)
            .e(n0_2.n0(context, "exampleapp"))
            .d(null)
            .c(null);
        
        cacheDataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
            .setCache(cache)
            .e(httpDataSourceFactory);
        
        // Shares the same SimpleCache and HTTP factory as cacheDataSourceFactory, so both read and
        // write the same stored data.
        mediaCache = new hj.b_2.a_2(context)
            .b(cache)
            .d(hj.i_2.a)
            .c(httpDataSourceFactory)
            .a();
    }
}
