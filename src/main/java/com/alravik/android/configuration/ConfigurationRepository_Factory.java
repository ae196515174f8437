/*
 * Builds ConfigurationRepository objects through dagger's Factory interface. The four providers
 * are stored when the factory is built, and get() resolves each of them on every call and hands
 * the values to newInstance in constructor order, so every get() constructs a new repository.
 * create() is the static way to wrap the providers, and newInstance() builds a repository straight
 * from values that are already resolved.
 */
package com.alravik.android.configuration;

import android.content.Context;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConfigurationRepository_Factory implements Factory<ConfigurationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> dataCoroutineScopeProvider;

  private final Provider<ApplicationConfigurationLegacyDataSource> appConfigRemoteSourceProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  public ConfigurationRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> dataCoroutineScopeProvider,
      Provider<ApplicationConfigurationLegacyDataSource> appConfigRemoteSourceProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    this.contextProvider = contextProvider;
    this.dataCoroutineScopeProvider = dataCoroutineScopeProvider;
    this.appConfigRemoteSourceProvider = appConfigRemoteSourceProvider;
    this.configLoaderProvider = configLoaderProvider;
  }

  @Override
  public ConfigurationRepository get() {
    // Each provider is asked at call time rather than in the constructor, so dependencies are
    // looked up only when a repository is requested. The argument order must match the
    // ConfigurationRepository constructor.
    return newInstance(contextProvider.get(), dataCoroutineScopeProvider.get(), appConfigRemoteSourceProvider.get(), configLoaderProvider.get());
  }

  public static ConfigurationRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> dataCoroutineScopeProvider,
      Provider<ApplicationConfigurationLegacyDataSource> appConfigRemoteSourceProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    return new ConfigurationRepository_Factory(contextProvider, dataCoroutineScopeProvider, appConfigRemoteSourceProvider, configLoaderProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller that already holds all four values can build a
   * repository without creating a factory.
   */
  public static ConfigurationRepository newInstance(Context context, CoroutineScope dataCoroutineScope,
      ApplicationConfigurationLegacyDataSource appConfigRemoteSource, ConfigLoader configLoader) {
    return new ConfigurationRepository(context, dataCoroutineScope, appConfigRemoteSource, configLoader);
  }
}
