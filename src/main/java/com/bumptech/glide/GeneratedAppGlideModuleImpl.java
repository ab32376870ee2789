package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.countdown.TwineGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app: Glide loads this class by name and
 * builds its request managers as GlideRequests, and hands on to the app's module.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final TwineGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new TwineGlideModule();
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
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
