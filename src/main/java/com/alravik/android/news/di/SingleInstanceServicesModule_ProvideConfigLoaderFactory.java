/*
 * Supplies a ConfigLoader by pulling a CoroutineScope and a Context from their providers and
 * handing both to provideConfigLoader on SingleInstanceServicesModule's INSTANCE. The constructor
 * and create only store the providers, so no dependency is resolved until get() runs. Each get()
 * resolves both providers again and delegates once.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.news.features.configuration.ConfigLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SingleInstanceServicesModule_ProvideConfigLoaderFactory implements Factory<ConfigLoader> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  public SingleInstanceServicesModule_ProvideConfigLoaderFactory(
      Provider<CoroutineScope> scopeProvider, Provider<Context> contextProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigLoader get() {
    // Java evaluates arguments left to right, so the scope provider is always queried before the
    // context provider, and an exception from the scope provider means the context is never
    // requested.
    return provideConfigLoader(scopeProvider.get(), contextProvider.get());
  }

  public static SingleInstanceServicesModule_ProvideConfigLoaderFactory create(
      Provider<CoroutineScope> scopeProvider, Provider<Context> contextProvider) {
    return new SingleInstanceServicesModule_ProvideConfigLoaderFactory(scopeProvider, contextProvider);
  }

  public static ConfigLoader provideConfigLoader(CoroutineScope scope, Context context) {
    // A null ConfigLoader from the module is rejected with an exception rather than passed on to
    // the injection site.
    return Preconditions.checkNotNullFromProvides(SingleInstanceServicesModule.INSTANCE.provideConfigLoader(scope, context));
  }
}
