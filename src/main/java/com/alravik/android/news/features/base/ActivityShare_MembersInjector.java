/*
 * Fills an ActivityShare's injected fields in two stages. The preferences repository and weather
 * URL producer go in through BaseActivity_MembersInjector's static setters, and then this class
 * sets ActivityShare's own configLoader field. Providers are only stored at construction and are
 * resolved when injectMembers runs, once each, in the order repository, URL producer, config
 * loader.
 */
package com.alravik.android.news.features.base;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityShare_MembersInjector implements MembersInjector<ActivityShare> {
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityShare_MembersInjector(Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.weatherUrlProducerProvider = weatherUrlProducerProvider;
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityShare> create(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityShare_MembersInjector(preferencesRepositoryProvider, weatherUrlProducerProvider, configLoaderProvider);
  }

  @Override
  public void injectMembers(ActivityShare instance) {
    // The inherited fields are set through the base injector's setters rather than here. Dropping
    // these two calls would leave them unset even though configLoader is still filled.
    BaseActivity_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, weatherUrlProducerProvider.get());
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  /**
   * Assigns the field directly, so ActivityShare.configLoader must stay accessible from this
   * package. Other code can call this alone to set only the loader.
   */
  public static void injectConfigLoader(ActivityShare instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
