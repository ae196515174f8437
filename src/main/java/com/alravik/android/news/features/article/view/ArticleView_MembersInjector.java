/*
 * Fills the injectable fields of an already constructed ArticleView with a
 * WatchMarketAccessUseCase, MoreLikeThisParseLyUseCase, TrainParselyProfileUseCase,
 * ContributorsDisplayUseCase and a background CoroutineDispatcher. The constructor and create only
 * keep the five providers. injectMembers resolves each provider once and writes the result through
 * a matching public static setter. The static setters can also be called on their own, the way
 * ActivityShare_MembersInjector calls BaseActivity_MembersInjector's setters.
 */
package com.alravik.android.news.features.article.view;

import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase;
import com.alravik.android.news.features.article.morelikethis.MoreLikeThisParseLyUseCase;
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.subscriptions.domain.WatchMarketAccessUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ArticleView_MembersInjector implements MembersInjector<ArticleView> {
  private final Provider<WatchMarketAccessUseCase> watchMarketAccessUseCaseProvider;

  private final Provider<MoreLikeThisParseLyUseCase> moreLikeThisParseLyUseCaseProvider;

  private final Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider;

  private final Provider<ContributorsDisplayUseCase> contributorsDisplayUseCaseProvider;

  /**
   * Supplies the dispatcher stored as ArticleView.backgroundDispatcher. The value is whatever
   * CoroutineDispatcher the graph binds for this injection point.
   */
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  public ArticleView_MembersInjector(Provider<WatchMarketAccessUseCase> watchMarketAccessUseCaseProvider,
      Provider<MoreLikeThisParseLyUseCase> moreLikeThisParseLyUseCaseProvider,
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider,
      Provider<ContributorsDisplayUseCase> contributorsDisplayUseCaseProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    this.watchMarketAccessUseCaseProvider = watchMarketAccessUseCaseProvider;
    this.moreLikeThisParseLyUseCaseProvider = moreLikeThisParseLyUseCaseProvider;
    this.trainParselyProfileUseCaseProvider = trainParselyProfileUseCaseProvider;
    this.contributorsDisplayUseCaseProvider = contributorsDisplayUseCaseProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
  }

  public static MembersInjector<ArticleView> create(
      Provider<WatchMarketAccessUseCase> watchMarketAccessUseCaseProvider,
      Provider<MoreLikeThisParseLyUseCase> moreLikeThisParseLyUseCaseProvider,
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider,
      Provider<ContributorsDisplayUseCase> contributorsDisplayUseCaseProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    return new ArticleView_MembersInjector(watchMarketAccessUseCaseProvider, moreLikeThisParseLyUseCaseProvider, trainParselyProfileUseCaseProvider, contributorsDisplayUseCaseProvider, backgroundDispatcherProvider);
  }

  /**
   * Each provider is asked exactly once per call, in field order. An unscoped provider therefore
   * gives this instance fresh objects, and a second injectMembers call replaces every field with
   * newly provided values.
   */
  @Override
  public void injectMembers(ArticleView instance) {
    // If a provider throws part way through, the fields set by the earlier lines keep their values
    // and the later fields stay as they were.
    injectWatchMarketAccessUseCase(instance, watchMarketAccessUseCaseProvider.get());
    injectMoreLikeThisParseLyUseCase(instance, moreLikeThisParseLyUseCaseProvider.get());
    injectTrainParselyProfileUseCase(instance, trainParselyProfileUseCaseProvider.get());
    injectContributorsDisplayUseCase(instance, contributorsDisplayUseCaseProvider.get());
    injectBackgroundDispatcher(instance, backgroundDispatcherProvider.get());
  }

  public static void injectWatchMarketAccessUseCase(ArticleView instance,
      WatchMarketAccessUseCase watchMarketAccessUseCase) {
    // The field is assigned directly, so ArticleView must keep watchMarketAccessUseCase
    // non-private and visible from this package. Making it private breaks this line and the
    // setters below in the same way.
    instance.watchMarketAccessUseCase = watchMarketAccessUseCase;
  }

  public static void injectMoreLikeThisParseLyUseCase(ArticleView instance,
      MoreLikeThisParseLyUseCase moreLikeThisParseLyUseCase) {
    instance.moreLikeThisParseLyUseCase = moreLikeThisParseLyUseCase;
  }

  public static void injectTrainParselyProfileUseCase(ArticleView instance,
      TrainParselyProfileUseCase trainParselyProfileUseCase) {
    instance.trainParselyProfileUseCase = trainParselyProfileUseCase;
  }

  public static void injectContributorsDisplayUseCase(ArticleView instance,
      ContributorsDisplayUseCase contributorsDisplayUseCase) {
    instance.contributorsDisplayUseCase = contributorsDisplayUseCase;
  }

  public static void injectBackgroundDispatcher(ArticleView instance,
      CoroutineDispatcher backgroundDispatcher) {
    // The dispatcher is stored as given. Any thread choice follows from the dispatcher the graph
    // binds, not from this class.
    instance.backgroundDispatcher = backgroundDispatcher;
  }
}
