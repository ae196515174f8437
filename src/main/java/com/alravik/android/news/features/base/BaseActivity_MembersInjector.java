/*
 * Static setters that each write one of BaseActivity's two injected fields. They only assign, so
 * the caller supplies the instances. The private constructor keeps the class from being
 * instantiated, which leaves only these static calls.
 */
package com.alravik.android.news.features.base;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

/**
 * Sets the fields BaseActivity declares; the injectors of its subclasses call these first.
 */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static void injectPreferencesRepository(BaseActivity instance,
      IPreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  public static void injectWeatherUrlProducer(BaseActivity instance,
      IWeatherUrlProducer weatherUrlProducer) {
    instance.weatherUrlProducer = weatherUrlProducer;
  }
}
