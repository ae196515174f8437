/*
 * A WorkManager job that fills each widget id in its input data. For each widget it resolves the
 * saved section, or the first one, fetches that section's front synchronously and pushes new
 * RemoteViews. The title and up to three headline slots each get a PendingIntent to
 * FrontAccessActivity. Fetch failures become empty lists, so the job reports success in every case
 * its loop completes.
 */
package com.alravik.android.news.features.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.utils.UrlProducer;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Fills each widget with its section's title and first headlines. The title opens the section and
 * a headline its story, both through FrontAccessActivity. A failed fetch leaves the section with
 * no headlines.
 */
public class WidgetWorker extends Worker {

    /**
     * The provider writes the ids under this key and doWork reads them.
     */
    static final String KEY_WIDGET_IDS = "widget_ids";
    private static final String LOG_TAG = "WidgetWorker";
    /**
     * The number of slots caps how many headlines show; it also sets the request-code spacing in
     * buildViews.
     */
    private static final int[] HEADLINE_VIEWS = {R.id.widget_headline_1, R.id.widget_headline_2, R.id.widget_headline_3};

    public WidgetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The nav config is loaded once per run and shared by every widget.
        Navigation navigation = NewsContent.getNavigation(context, R.raw.nav_config, new NavigationTransformer());
        for (int widgetId : getInputData().getIntArray(KEY_WIDGET_IDS)) {
            // With no saved choice the lookup gets null, and the section falls back below.
            NavModule section = navigation.getModuleByName(context.getSharedPreferences(USATWidgetConfigActivity.PREFS_NAME,
                    Context.MODE_PRIVATE).getString(USATWidgetConfigActivity.sectionKey(widgetId), null));
            if (section == null) {
                section = navigation.getModules().get(0);
            }
            // Each widget is fetched and updated in turn on the worker thread, so one slow fetch
            // delays the widgets after it.
            manager.updateAppWidget(widgetId, buildViews(context, widgetId, section, fetchHeadlines(context, section)));
        }
        return Result.success();
    }

    private List<Article> fetchHeadlines(Context context, NavModule section) {
        try {
            return ContentRetriever.getFront(UrlProducer.produceSectionFrontUrl(context, section.getName()));
        } catch (IOException e) {
            Log.w(LOG_TAG, "Headlines not loaded for " + section.getName(), e);
            return Collections.emptyList();
        }
    }

    private RemoteViews buildViews(Context context, int widgetId, NavModule section, List<Article> headlines) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_headlines);
        views.setTextViewText(R.id.widget_section_title, section.getTitle());
        Intent sectionIntent = new Intent(context, FrontAccessActivity.class)
                .putExtra(StringTags.SECTION, section.getName())
                .putExtra(StringTags.MODULE, section.getName());
        // Each intent gets its own request code, since intents differing only in extras would
        // share one PendingIntent.
        int requestCode = widgetId * (HEADLINE_VIEWS.length + 1);
        // Each widget gets four codes: widget 5 uses 20 for its title and 21 to 23 for its
        // headlines. Widget 6 starts at 24, so the ranges never overlap.
        views.setOnClickPendingIntent(R.id.widget_section_title, pendingIntent(context, requestCode, sectionIntent));
        for (int i = 0; i < HEADLINE_VIEWS.length; i++) {
            // With two headlines, slot three is hidden.
            if (i >= headlines.size()) {
                views.setViewVisibility(HEADLINE_VIEWS[i], View.GONE);
                continue;
            }
            Article article = headlines.get(i);
            Intent storyIntent = new Intent(context, FrontAccessActivity.class)
                    .putExtra(StringTags.FROM_WIDGET_STORY, true)
                    .putExtra(StringTags.STORY, article)
                    .putExtra(StringTags.SECTION, section.getName());
            // Set explicitly, so a slot with a headline shows whatever the layout's default
            // visibility.
            views.setViewVisibility(HEADLINE_VIEWS[i], View.VISIBLE);
            views.setTextViewText(HEADLINE_VIEWS[i], article.getTitle());
            views.setOnClickPendingIntent(HEADLINE_VIEWS[i], pendingIntent(context, requestCode + i + 1, storyIntent));
        }
        return views;
    }

    private static PendingIntent pendingIntent(Context context, int requestCode, Intent intent) {
        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with the same code
        // exists, so a refreshed headline opens the new story. FLAG_IMMUTABLE stops the receiving
        // side from changing it.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
