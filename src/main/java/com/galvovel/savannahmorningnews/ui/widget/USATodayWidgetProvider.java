/*
 * Widget provider subclass that reports itself as the provider class and names WidgetWorker as its
 * worker class.
 */
package com.galvovel.savannahmorningnews.ui.widget;

public class USATodayWidgetProvider extends com.alravik.android.news.features.widget.USATodayWidgetProvider {

    @Override
    protected Class<?> getWidgetProviderClass() {
        return USATodayWidgetProvider.class;
    }

    @Override
    protected Class<? extends com.alravik.android.news.features.widget.WidgetWorker> getWidgetWorkerClass() {
        // With no import, WidgetWorker resolves to the class in this package, which must extend
        // the shared WidgetWorker.
        return WidgetWorker.class;
    }
}
