/*
 * Fills the dependency fields of an ActivityNavigation from six javax.inject providers, as a
 * Dagger MembersInjector. The constructor or create only stores the providers. injectMembers then
 * pulls one value from each provider and hands it to a matching static setter, which writes
 * straight into the target's field. Because the setters assign fields directly, those fields on
 * ActivityNavigation must be reachable from this package.
 */
package com.alravik.android.news.features.front;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.notifications.AlertTagsRepository;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ActivityNavigation_MembersInjector implements MembersInjector<ActivityNavigation> {
  /**
   * Nothing is resolved here: get() runs on every injectMembers call, so whether targets share one
   * repository depends on how the provider is scoped.
   */
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider;

  private final Provider<IAnalyticsService> iAnalyticsServiceProvider;

  private final Provider<AlertTagsRepository> alertTagsRepositoryProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  /**
   * Argument order is fixed and must match create and the field list; swapping two same-typed
   * providers would compile silently only if their types matched, which none of these six do.
   */
  public ActivityNavigation_MembersInjector(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<IAnalyticsService> iAnalyticsServiceProvider,
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.weatherUrlProducerProvider = weatherUrlProducerProvider;
    this.iAnalyticsServiceProvider = iAnalyticsServiceProvider;
    this.alertTagsRepositoryProvider = alertTagsRepositoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.configLoaderProvider = configLoaderProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returning the interface type so callers need
   * not name this class.
   */
  public static MembersInjector<ActivityNavigation> create(
      Provider<IPreferencesRepository> preferencesRepositoryProvider,
      Provider<IWeatherUrlProducer> weatherUrlProducerProvider,
      Provider<IAnalyticsService> iAnalyticsServiceProvider,
      Provider<AlertTagsRepository> alertTagsRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    return new ActivityNavigation_MembersInjector(preferencesRepositoryProvider, weatherUrlProducerProvider, iAnalyticsServiceProvider, alertTagsRepositoryProvider, defaultDispatcherProvider, configLoaderProvider);
  }

  @Override
  public void injectMembers(ActivityNavigation instance) {
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectWeatherUrlProducer(instance, weatherUrlProducerProvider.get());
    injectIAnalyticsService(instance, iAnalyticsServiceProvider.get());
    injectAlertTagsRepository(instance, alertTagsRepositoryProvider.get());
    injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    injectConfigLoader(instance, configLoaderProvider.get());
  }

  /**
   * Each static setter can be used without an injector instance and assigns with no null check, so
   * passing null stores null.
   */
  public static void injectPreferencesRepository(ActivityNavigation instance,
      IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWeatherUrlProducer(ActivityNavigation instance,
      IWeatherUrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }

  public static void injectIAnalyticsService(ActivityNavigation instance,
      IAnalyticsService iAnalyticsService) {
    instance.iAnalyticsService = iAnalyticsService;
  }

  public static void injectAlertTagsRepository(ActivityNavigation instance,
      AlertTagsRepository alertTagsRepository) {
    instance.alertTagsRepository = alertTagsRepository;
  }

  public static void injectDefaultDispatcher(ActivityNavigation instance,
      CoroutineDispatcher defaultDispatcher) {
    instance.defaultDispatcher = defaultDispatcher;
  }

  /**
   * Last field written by injectMembers, so it is the one left untouched by any failure earlier in
   * that sequence.
   */
  public static void injectConfigLoader(ActivityNavigation instance, ConfigLoader configLoader) {
    instance.configLoader = configLoader;
  }
}
