package com.mingle.twine.net;

import com.mingle.ndk.Native;
import com.mingle.sticker.models.Giphy;

import giphy.paging.GiphyApi;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The GIF service's trending and search, of GIFs or of stickers, signed with the key given. Requests
 * run on io and results arrive on the main thread, where the paging source updates its state.
 */
public final class GiphyRepository implements GiphyApi {

    private final String kind;
    private final String apiKey;
    private final Endpoints endpoints = new Retrofit.Builder()
            .baseUrl("https://api.giphy.com/")
            .client(RetrofitHelper.configureClient(new OkHttpClient.Builder()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(Endpoints.class);

    /** The GIFs, with the app's GIF key. */
    public GiphyRepository() {
        this("gifs", Native.getInstance().getString("GIPHY_API_KEY"));
    }

    /** kind: "gifs" or "stickers". */
    public GiphyRepository(String kind, String apiKey) {
        this.kind = kind;
        this.apiKey = apiKey;
    }

    @Override
    public Single<Giphy> getTrending(int limit, int offset) {
        return endpoints.trending(kind, apiKey, limit, offset).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Giphy> search(String query, int limit, int offset) {
        return endpoints.search(kind, apiKey, query, limit, offset).observeOn(AndroidSchedulers.mainThread());
    }

    interface Endpoints {
        @GET("v1/{kind}/trending")
        Single<Giphy> trending(@Path("kind") String kind, @Query("api_key") String apiKey, @Query("limit") int limit, @Query("offset") int offset);

        @GET("v1/{kind}/search")
        Single<Giphy> search(@Path("kind") String kind, @Query("api_key") String apiKey, @Query("q") String query,
                             @Query("limit") int limit, @Query("offset") int offset);
    }
}
