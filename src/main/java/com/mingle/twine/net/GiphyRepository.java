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
import retrofit2.http.Query;

/**
 * The GIF service's trending and search, signed with its key. Requests run on io and results
 * arrive on the main thread, where the paging source updates its state.
 */
public final class GiphyRepository implements GiphyApi {

    private final String apiKey = Native.getInstance().getString("GIPHY_API_KEY");
    private final Endpoints endpoints = new Retrofit.Builder()
            .baseUrl("https://api.giphy.com/")
            .client(RetrofitHelper.configureClient(new OkHttpClient.Builder()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(Endpoints.class);

    @Override
    public Single<Giphy> getTrending(int limit, int offset) {
        return endpoints.trending(apiKey, limit, offset).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Giphy> search(String query, int limit, int offset) {
        return endpoints.search(apiKey, query, limit, offset).observeOn(AndroidSchedulers.mainThread());
    }

    interface Endpoints {
        @GET("v1/gifs/trending")
        Single<Giphy> trending(@Query("api_key") String apiKey, @Query("limit") int limit, @Query("offset") int offset);

        @GET("v1/gifs/search")
        Single<Giphy> search(@Query("api_key") String apiKey, @Query("q") String query,
                             @Query("limit") int limit, @Query("offset") int offset);
    }
}
