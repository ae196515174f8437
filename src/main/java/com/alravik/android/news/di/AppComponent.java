/*
 * Builds and holds the app-wide objects and fills the injected fields of views and activities. The
 * constructor wires providers in dependency order: context and application scope first, then the
 * content retriever setup, then the config loader, configuration repository, ad wrapper and config
 * tasks. Objects created eagerly sit in InstanceFactory providers, which return that same object
 * on every get(). The config loader, configuration repository and config tasks go through
 * DoubleCheck, so each is built on first request and then kept. Callers reach the component
 * through from(Context), and inject picks the members injector by the target's class.
 */
package com.alravik.android.news.di;

import android.content.Context;

import com.alravik.android.ads.CriteoWrapper;
import com.alravik.android.configuration.ApplicationConfigurationLegacyDataSource;
import com.alravik.android.configuration.ConfigurationRepository;
import com.alravik.android.configuration.ConfigurationRepository_Factory;
import com.alravik.android.configuration.IConfigurationRepository;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.core_networking.ContentRetrieverSetupWrapper;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase;
import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase_Factory;
import com.alravik.android.news.features.article.morelikethis.MoreLikeThisParseLyUseCase;
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.news.features.article.view.ArticleView;
import com.alravik.android.news.features.article.view.ArticleView_MembersInjector;
import com.alravik.android.news.features.base.ActivityShare;
import com.alravik.android.news.features.base.ActivityShare_MembersInjector;
import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.base.BaseActivity_MembersInjector;
import com.alravik.android.news.features.configuration.AppConfigTasks;
import com.alravik.android.news.features.configuration.AppConfigTasks_Factory;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.deeplinks.ActivityDeepLink;
import com.alravik.android.news.features.deeplinks.ActivityDeepLink_MembersInjector;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.front.ActivityNavigation_MembersInjector;
import com.alravik.android.news.features.notifications.AlertTagsRepository;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews_MembersInjector;
import com.alravik.android.news.features.widget.FrontAccessActivity;
import com.alravik.android.news.features.widget.FrontAccessActivity_MembersInjector;
import com.alravik.android.subscriptions.domain.WatchMarketAccessUseCase;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Hand-made singleton component of the app, in place of the one Hilt would generate. It holds the
 * app-wide singletons and builds everything through the checked-in factories and injectors.
 */
public final class AppComponent implements ApplicationConfiguration.ApplicationConfigurationEntryPoint, GeneratedComponent {
  /**
   * Wraps the application context passed to the constructor; the retriever, loader and repository
   * factories read it.
   */
  private final Provider<Context> contextProvider;

  /**
   * One scope for the app's lifetime. Its SupervisorJob keeps a failed child from cancelling the
   * others, and work in it runs on the IO dispatcher unless told otherwise.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Given to ArticleView as its background dispatcher; defaultDispatcherProvider goes only to
   * ActivityNavigation.
   */
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider = InstanceFactory.create(Dispatchers.getIO());

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider = InstanceFactory.create(Dispatchers.getDefault());

  private final Provider<IPreferencesRepository> preferencesRepositoryProvider =
      InstanceFactory.<IPreferencesRepository>create(new IPreferencesRepository() {});

  private final Provider<IWeatherUrlProducer> weatherUrlProducerProvider =
      InstanceFactory.<IWeatherUrlProducer>create(new IWeatherUrlProducer() {});

  private final Provider<IAnalyticsService> analyticsServiceProvider =
      InstanceFactory.<IAnalyticsService>create(new IAnalyticsService() {});

  private final Provider<AlertTagsRepository> alertTagsRepositoryProvider = InstanceFactory.create(new AlertTagsRepository());

  private final Provider<WatchMarketAccessUseCase> watchMarketAccessUseCaseProvider =
      InstanceFactory.create(new WatchMarketAccessUseCase());

  private final Provider<MoreLikeThisParseLyUseCase> moreLikeThisParseLyUseCaseProvider =
      InstanceFactory.create(new MoreLikeThisParseLyUseCase());

  private final Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider =
      InstanceFactory.create(new TrainParselyProfileUseCase());

  /**
   * Unlike the config providers, this factory is not wrapped in DoubleCheck, so nothing here keeps
   * a single ContributorsDisplayUseCase.
   */
  private final Provider<ContributorsDisplayUseCase> contributorsDisplayUseCaseProvider = ContributorsDisplayUseCase_Factory.create();

  private final Provider<ConfigLoader> configLoaderProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<CriteoWrapper> criteoWrapperProvider;

  private final Provider<AppConfigTasks> appConfigTasksProvider;

  /**
   * ContentRetriever is set up here, at app start, before anything can ask for the ConfigLoader.
   */
  public AppComponent(Context applicationContext) {
    // The factories below need both of these providers, so they are assigned first.
    this.contextProvider = InstanceFactory.create(applicationContext);
    this.applicationScopeProvider = InstanceFactory.create(CoroutineScopeKt.CoroutineScope(
        SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())));
    // Runs before configLoaderProvider is created. Because get() is called right away, the
    // retriever data is built eagerly here, and the wrapper object itself is not kept.
    new ContentRetrieverSetupWrapper(ContentRetrieverModule_ProvideContentRetrieverDataFactory.create(contextProvider).get());
    // DoubleCheck makes this provider build the loader on the first get() and return that same
    // loader afterwards, so every injector given configLoaderProvider shares one loader.
    this.configLoaderProvider = DoubleCheck.provider(SingleInstanceServicesModule_ProvideConfigLoaderFactory.create(applicationScopeProvider, contextProvider));
    // The repository receives configLoaderProvider itself rather than a loader, so it shares the
    // one memoized instance; the legacy data source is built now from the application context.
    this.configurationRepositoryProvider = DoubleCheck.provider(ConfigurationRepository_Factory.create(contextProvider, applicationScopeProvider,
        InstanceFactory.create(new ApplicationConfigurationLegacyDataSource(applicationContext)), configLoaderProvider));
    this.criteoWrapperProvider = InstanceFactory.create(new CriteoWrapper(applicationContext));
    // The config tasks get the eagerly built ad wrapper, the same object criteoWrapper() returns.
    this.appConfigTasksProvider = DoubleCheck.provider(AppConfigTasks_Factory.create(criteoWrapperProvider));
  }

  /**
   * The component of the app that the given context belongs to.
   */
  @SuppressWarnings("unchecked")
  public static AppComponent from(Context context) {
    // Works only when the application object implements GeneratedComponentManager for
    // AppComponent; otherwise the cast throws ClassCastException. The type argument cannot be
    // checked at runtime, hence the suppression.
    return ((GeneratedComponentManager<AppComponent>) context.getApplicationContext()).generatedComponent();
  }

  public ConfigLoader configLoader() {
    // Memoized, so repeated calls return the same loader that the injected activities received.
    return configLoaderProvider.get();
  }

  public AppConfigTasks appConfigTasks() {
    return appConfigTasksProvider.get();
  }

  public CriteoWrapper criteoWrapper() {
    return criteoWrapperProvider.get();
  }

  public ContributorsDisplayUseCase contributorsDisplayUseCase() {
    // Returns whatever the factory's get() gives, with no memoizing at this level.
    return contributorsDisplayUseCaseProvider.get();
  }

  @Override
  public IConfigurationRepository getConfigurationRepository() {
    // Exposed through the entry point interface; each call returns the same DoubleCheck-memoized
    // repository.
    return configurationRepositoryProvider.get();
  }

  /**
   * Runs the checked-in members injector of the target's class; other BaseActivity subclasses get
   * the base fields only.
   */
  public void inject(Object target) {
    // Classes are tested most specific first, and the BaseActivity branch comes last, so a target
    // matching an earlier class is handled by that branch alone. An object matching none is left
    // untouched. Each call builds a fresh members injector from the shared providers.
    if (target instanceof ArticleView) {
      // ArticleView receives the market access use case, the two morelikethis use cases, the
      // contributors use case and the IO dispatcher.
      ArticleView_MembersInjector.create(watchMarketAccessUseCaseProvider, moreLikeThisParseLyUseCaseProvider,
          trainParselyProfileUseCaseProvider, contributorsDisplayUseCaseProvider, backgroundDispatcherProvider).injectMembers((ArticleView) target);
    } else if (target instanceof ActivityNavigation) {
      // ActivityNavigation is the only target given the analytics service, the alert tags
      // repository and the Default dispatcher.
      ActivityNavigation_MembersInjector.create(preferencesRepositoryProvider, weatherUrlProducerProvider, analyticsServiceProvider,
          alertTagsRepositoryProvider, defaultDispatcherProvider, configLoaderProvider).injectMembers((ActivityNavigation) target);
    } else if (target instanceof FrontAccessActivity) {
      FrontAccessActivity_MembersInjector.create(configLoaderProvider).injectMembers((FrontAccessActivity) target);
    } else if (target instanceof ActivityStandaloneNews) {
      ActivityStandaloneNews_MembersInjector.create(preferencesRepositoryProvider, weatherUrlProducerProvider, configLoaderProvider)
          .injectMembers((ActivityStandaloneNews) target);
    } else if (target instanceof ActivityShare) {
      ActivityShare_MembersInjector.create(preferencesRepositoryProvider, weatherUrlProducerProvider, configLoaderProvider)
          .injectMembers((ActivityShare) target);
    } else if (target instanceof ActivityDeepLink) {
      ActivityDeepLink_MembersInjector.create(preferencesRepositoryProvider, weatherUrlProducerProvider, configLoaderProvider)
          .injectMembers((ActivityDeepLink) target);
    } else if (target instanceof BaseActivity) {
      // No subclass injector matched, so only the two base fields are set directly, calling get()
      // on each provider.
      BaseActivity_MembersInjector.injectPreferencesRepository((BaseActivity) target, preferencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer((BaseActivity) target, weatherUrlProducerProvider.get());
    }
  }
}
