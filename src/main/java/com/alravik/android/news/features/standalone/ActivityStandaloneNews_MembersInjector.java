/*
 * Injects three dependencies into an ActivityStandaloneNews. The providers are stored once at
 * construction, usually through create, and each injectMembers call asks every provider for a
 * value. The two fields declared on the base activity are set through
 * BaseActivity_MembersInjector's static helpers, and configLoader is set directly through
 * injectConfigLoader.
 */
package com.alravik.android.news.features.standalone;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.base.BaseActivity_MembersInjector;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityStandaloneNews_MembersInjector implements MembersInjector<ActivityStandaloneNews> {
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityStandaloneNews_MembersInjector(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.weatherUrlProducerProvider = weatherUrlProducerProvider;
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityStandaloneNews> create(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityStandaloneNews_MembersInjector(preferencesRepositoryProvider, weatherUrlProducerProvider, configLoaderProvider);
   }

  @Override
  public void injectMembers(ActivityStandaloneNews instance) {
    // The base-class fields are filled first and configLoader last. Each call uses a fresh get(),
    // so whether instances are shared depends on how each provider is scoped.
    BaseActivity_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, weatherUrlProducerProvider.get());
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  /**
   * Writes the field directly, so configLoader must stay non-private and visible from this
   * package.
   */
  public static void injectConfigLoader(ActivityStandaloneNews instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
