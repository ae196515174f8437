/*
 * Inherits every ActivityLoading behaviour unchanged under this package's own class name.
 */
package com.galvovel.savannahmorningnews.ui.activity;

import com.alravik.android.news.features.splash.ActivityLoading;

public class LocalActivity extends ActivityLoading {
}
