package com.alravik.android.news.features.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * The headlines widget: each update hands the widget ids to the worker that fills them.
 * Subclasses name the app's own provider and worker.
 */
public abstract class USATodayWidgetProvider extends AppWidgetProvider {

    protected abstract Class<?> getWidgetProviderClass();

    protected abstract Class<? extends WidgetWorker> getWidgetWorkerClass();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Data input = new Data.Builder().putIntArray(WidgetWorker.KEY_WIDGET_IDS, appWidgetIds).build();
        WorkManager.getInstance(context).enqueue(
                new OneTimeWorkRequest.Builder(getWidgetWorkerClass()).setInputData(input).build());
    }
}
