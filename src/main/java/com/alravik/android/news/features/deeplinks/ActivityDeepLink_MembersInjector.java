/*
 * Dagger members injector that fills the injectable fields of an ActivityDeepLink after it has
 * been constructed. injectMembers takes the preferences repository and weather URL producer from
 * their providers and hands them to BaseActivity's injector for the inherited fields. It then sets
 * the activity's own configLoader. Each provider is asked once per injection.
 */
package com.alravik.android.news.features.deeplinks;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.base.BaseActivity_MembersInjector;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDeepLink_MembersInjector implements MembersInjector<ActivityDeepLink> {
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  public ActivityDeepLink_MembersInjector(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.weatherUrlProducerProvider = weatherUrlProducerProvider;
    this.configLoaderProvider = configLoaderProvider;
  }

  public static MembersInjector<ActivityDeepLink> create(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityDeepLink_MembersInjector(preferencesRepositoryProvider, weatherUrlProducerProvider, configLoaderProvider);
  }

  @Override
  public void injectMembers(ActivityDeepLink instance) {
    // Inherited fields are set first, before the activity's own configLoader.
    BaseActivity_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, weatherUrlProducerProvider.get());
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  /**
   * Static, so a caller can inject a ConfigLoader obtained elsewhere. It writes the field
   * directly, which needs configLoader to be visible from this package.
   */
  public static void injectConfigLoader(ActivityDeepLink instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
