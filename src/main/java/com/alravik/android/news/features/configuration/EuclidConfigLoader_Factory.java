/*
 * Dagger factory for EuclidConfigLoader: get() fetches a CoroutineScope and a Context from their
 * providers on every call and passes them to newInstance. create only wraps the two providers and
 * does not fetch from them.
 */
package com.alravik.android.news.features.configuration;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EuclidConfigLoader_Factory implements Factory<EuclidConfigLoader> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  public EuclidConfigLoader_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EuclidConfigLoader get() {
    return newInstance(scopeProvider.get(), contextProvider.get());
  }

  public static EuclidConfigLoader_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider) {
    return new EuclidConfigLoader_Factory(scopeProvider, contextProvider);
  }

  /**
   * The argument order follows the constructor, scope first and then context.
   */
  public static EuclidConfigLoader newInstance(CoroutineScope scope, Context context) {
    return new EuclidConfigLoader(scope, context);
  }
}
