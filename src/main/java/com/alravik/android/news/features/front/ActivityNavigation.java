/*
 * Shows one section front: its title from the nav config and a list of headline titles fetched off
 * the main thread. onCreate picks the section, wires the list, then hands the fetch to the
 * injected dispatcher. loadHeadlines posts the result back to the main thread, where showHeadlines
 * refills the articles and the adapter rows together. Tapping row i opens the article at index i,
 * so the two must stay parallel.
 */
package com.alravik.android.news.features.front;

import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.R;
import com.alravik.android.news.di.AppComponent;
import com.alravik.android.news.features.base.utils.UrlProducer;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.notifications.AlertTagsRepository;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The section front: the routed section's title and its headlines from the content API. The
 * section comes from the SECTION extra, else the first section of the nav config. A headline opens
 * the standalone story.
 */
public class ActivityNavigation extends AppCompatActivity {

    private static final String LOG_TAG = "ActivityNavigation";

    @Inject IPreferencesRepository preferencesRepository;
    @Inject IWeatherUrlProducer weatherUrlProducer;
    @Inject IAnalyticsService iAnalyticsService;
    @Inject AlertTagsRepository alertTagsRepository;
    @Inject CoroutineDispatcher defaultDispatcher;
    @Inject ConfigLoader configLoader;

    /**
     * Kept parallel to the adapter's rows: row i shows the title of headlines.get(i), which the
     * click listener relies on.
     */
    private final List<Article> headlines = new ArrayList<>();
    private ArrayAdapter<String> headlineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are set before anything
        // super.onCreate starts can read them.
        AppComponent.from(this).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        Navigation navigation = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer());
        // The SECTION extra may be absent or name no section; either way the null result falls
        // back below.
        NavModule section = navigation.getModuleByName(getIntent().getStringExtra(StringTags.SECTION));
        if (section == null) {
            // Falls back to the first section of the nav config.
            section = navigation.getModules().get(0);
        }
        ((TextView) findViewById(R.id.navigation_section_title)).setText(section.getTitle());

        headlineAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.navigation_headlines);
        list.setAdapter(headlineAdapter);
        // The position is used directly as an index into headlines. That is valid only because
        // showHeadlines adds the titles in the same order as the articles.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(ActivityStandaloneNews.getLaunchIntent(this, headlines.get(position))));

        // The URL is built on the main thread before the dispatch, so the background task only
        // does the fetch.
        String url = UrlProducer.produceSectionFrontUrl(this, section.getName());
        // Runs loadHeadlines on the injected dispatcher, keeping the network call off the main
        // thread.
        defaultDispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> loadHeadlines(url));
    }

    /**
     * Runs on the default dispatcher; the result is shown on the main thread. A failed fetch
     * leaves the list empty.
     */
    private void loadHeadlines(String url) {
        try {
            // A blocking call; an IOException skips the post, so the list keeps whatever it showed
            // before, which is empty on a first load.
            List<Article> articles = ContentRetriever.getFront(url);
            // The adapter and the headlines list are only touched on the main thread, so the
            // result is handed back there.
            runOnUiThread(() -> showHeadlines(articles));
        } catch (IOException e) {
            Log.w(LOG_TAG, "Section front not loaded: " + url, e);
        }
    }

    private void showHeadlines(List<Article> articles) {
        // Both lists are cleared and refilled from the same articles in the same order. This keeps
        // row positions matching headline indices after a reload.
        headlines.clear();
        headlines.addAll(articles);
        headlineAdapter.clear();
        for (Article article : articles) {
            headlineAdapter.add(article.getTitle());
        }
    }
}
