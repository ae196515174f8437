/*
 * Supplies a ContentRetrieverData to dependency injection by taking a Context from its provider
 * and passing it to provideContentRetrieverData on ContentRetrieverModule's INSTANCE. Each get()
 * asks the Context provider again and delegates once, so whether callers share one result depends
 * on scoping outside this class.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.core_networking.ContentRetrieverData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentRetrieverModule_ProvideContentRetrieverDataFactory implements Factory<ContentRetrieverData> {
  private final Provider<Context> contextProvider;

  public ContentRetrieverModule_ProvideContentRetrieverDataFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentRetrieverData get() {
    return provideContentRetrieverData(contextProvider.get());
  }

  public static ContentRetrieverModule_ProvideContentRetrieverDataFactory create(
      Provider<Context> contextProvider) {
    return new ContentRetrieverModule_ProvideContentRetrieverDataFactory(contextProvider);
  }

  public static ContentRetrieverData provideContentRetrieverData(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(ContentRetrieverModule.INSTANCE.provideContentRetrieverData(context));
  }
}
