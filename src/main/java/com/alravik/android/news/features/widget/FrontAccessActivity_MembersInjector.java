/*
 * Injects the single configLoader dependency into a FrontAccessActivity. It stores one provider at
 * construction, and each injectMembers call sets the field from a fresh get().
 */
package com.alravik.android.news.features.widget;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrontAccessActivity_MembersInjector implements MembersInjector<FrontAccessActivity> {
  private final Provider<ConfigLoader> configLoaderProvider;

  public FrontAccessActivity_MembersInjector(Provider<ConfigLoader> configLoaderProvider) {
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<FrontAccessActivity> create(
      Provider<ConfigLoader> configLoaderProvider) {
    return new FrontAccessActivity_MembersInjector(configLoaderProvider);
   }

  @Override
  public void injectMembers(FrontAccessActivity instance) {
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  /**
   * Writes the field directly, so configLoader must stay non-private and visible from this
   * package.
   */
  public static void injectConfigLoader(FrontAccessActivity instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
