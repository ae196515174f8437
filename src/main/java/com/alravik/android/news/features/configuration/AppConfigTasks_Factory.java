/*
 * Dagger factory that builds an AppConfigTasks by taking a CriteoWrapper from its injected
 * Provider on every get() call; create wraps a provider without fetching from it.
 */
package com.alravik.android.news.features.configuration;

import com.alravik.android.ads.CriteoWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigTasks_Factory implements Factory<AppConfigTasks> {
  private final Provider<CriteoWrapper> criteoWrapperProvider;

  public AppConfigTasks_Factory(Provider<CriteoWrapper> criteoWrapperProvider) {
    this.criteoWrapperProvider = criteoWrapperProvider;
  }

  @Override
  public AppConfigTasks get() {
    return newInstance(criteoWrapperProvider.get());
  }

  public static AppConfigTasks_Factory create(Provider<CriteoWrapper> criteoWrapperProvider) {
    return new AppConfigTasks_Factory(criteoWrapperProvider);
  }

  /**
   * Skips the provider entirely, so the caller supplies the wrapper directly.
   */
  public static AppConfigTasks newInstance(CriteoWrapper criteoWrapper) {
    return new AppConfigTasks(criteoWrapper);
  }
}
