package com.galvovel.savannahmorningnews.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

/**
 * This app's widget worker, the one its provider enqueues; all behaviour comes from the base.
 */
public class WidgetWorker extends com.alravik.android.news.features.widget.WidgetWorker {

    public WidgetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
