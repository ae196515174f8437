package com.alravik.android.news.features.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.widget.FrontAccessActivity;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;

import javax.inject.Inject;

/**
 * Opens the section a deep link names (its first path segment) through FrontAccessActivity; a link
 * naming no section of the navigation opens the section front. It is entered without the splash, so
 * it asks for the configs itself.
 */
public class ActivityDeepLink extends BaseActivity {

    @Inject ConfigLoader configLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configLoader.loadAllConfigs();
        Uri link = getIntent().getData();
        String section = link == null || link.getPathSegments().isEmpty() ? null : link.getPathSegments().get(0);
        if (section != null && NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer()).getModuleByName(section) != null) {
            Intent intent = new Intent(this, FrontAccessActivity.class);
            intent.putExtra(StringTags.SECTION, section);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ActivityNavigation.class));
        }
        finish();
    }
}
