/*
 * Reuses the shared widget configuration activity and overrides only which widget provider class
 * it reports.
 */
package com.galvovel.savannahmorningnews.ui.widget;

public class USATWidgetConfigActivity extends com.alravik.android.news.features.widget.USATWidgetConfigActivity {

    @Override
    protected Class<?> getWidgetProviderClass() {
        return USATodayWidgetProvider.class;
    }
}
