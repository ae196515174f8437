package com.alravik.android.news.features.base.utils;

/**
 * The host's lifecycle calls that a helper such as a pager adapter needs forwarded.
 */
public interface MinimalLifecycleListener {
    void onPause();

    void onResume();

    void onDestroy();
}
