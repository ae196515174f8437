/*
 * Shown when a widget is placed, it lists the nav config's section titles. A tap stores the chosen
 * section name under the widget's id in private preferences, which WidgetWorker reads. It then
 * asks the provider class a subclass names to update that one widget and returns RESULT_OK with
 * the id.
 */
package com.alravik.android.news.features.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;
import com.alravik.android.utils.NavigationTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the section a new widget shows. The choice is saved for the widget id, the
 * app's provider is asked to update that widget, and the widget id is returned.
 */
public abstract class USATWidgetConfigActivity extends AppCompatActivity {

    /**
     * WidgetWorker reads this same preferences file.
     */
    static final String PREFS_NAME = "widget_sections";

    /**
     * Set in onCreate and used by choose; it is INVALID_APPWIDGET_ID when the intent carries no
     * id.
     */
    private int widgetId;

    protected abstract Class<?> getWidgetProviderClass();

    static String sectionKey(int widgetId) {
        // Widget 42 maps to the key "section_42".
        return "section_" + widgetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Leaving without a choice cancels the widget.
        setResult(RESULT_CANCELED);

        List<NavModule> sections = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer()).getModules();
        // Titles are built in the order of sections, so a list position indexes sections directly.
        List<String> titles = new ArrayList<>();
        for (NavModule section : sections) {
            titles.add(section.getTitle());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> choose(sections.get(position)));
        setContentView(list);
    }

    private void choose(NavModule section) {
        // apply writes asynchronously, but the in-memory preferences already hold the value for
        // the update that follows.
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(sectionKey(widgetId), section.getName()).apply();
        // The update action with this one id reaches the provider's onUpdate, which queues the
        // worker that fills the widget.
        sendBroadcast(new Intent(this, getWidgetProviderClass())
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        // The widget host keeps the widget only on RESULT_OK carrying its id.
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        finish();
    }
}
