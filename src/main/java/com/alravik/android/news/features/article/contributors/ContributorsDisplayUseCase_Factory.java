/*
 * Builds ContributorsDisplayUseCase objects, which need no dependencies: create() returns one
 * shared factory, and get() makes a new use case on every call.
 */
package com.alravik.android.news.features.article.contributors;

import dagger.internal.Factory;

public final class ContributorsDisplayUseCase_Factory implements Factory<ContributorsDisplayUseCase> {
  @Override
  public ContributorsDisplayUseCase get() {
    return newInstance();
  }

  public static ContributorsDisplayUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContributorsDisplayUseCase newInstance() {
    return new ContributorsDisplayUseCase();
  }

  /**
   * The holder's static field is set when the JVM first initialises this nested class, which
   * happens on the first create() call, giving lazy, thread-safe construction of the single
   * factory.
   */
  private static final class InstanceHolder {
    private static final ContributorsDisplayUseCase_Factory INSTANCE = new ContributorsDisplayUseCase_Factory();
  }
}
