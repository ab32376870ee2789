package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.mingle.twine.net.RetrofitHelper;

import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * What Glide's annotation processor generates for the app: Glide loads this class by name and
 * builds its request managers as GlideRequests. No AppGlideModule of the app's stands in the
 * tree, so there is none to delegate to. The app's images come from its servers as its other
 * requests do: through an HTTP client configured as every client of the app is
 * (RetrofitHelper.configureClient), with Glide's OkHttp integration.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    registry.replace(GlideUrl.class, InputStream.class,
        new OkHttpUrlLoader.Factory(RetrofitHelper.configureClient(new OkHttpClient.Builder()).build()));
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
