package app.countdown;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.mingle.twine.net.RetrofitHelper;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import progress.ProgressTarget;

/**
 * The app's Glide module (GlideRequests is generated from it): images are fetched through an HTTP client of the
 * app's, as every other request is, which counts the bytes of the images a ProgressTarget waits for.
 */
public final class TwineGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(RetrofitHelper.configureClient(new OkHttpClient.Builder().addInterceptor(ProgressTarget.PROGRESS)).build()));
    }
}
