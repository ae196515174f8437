package com.alravik.android.news.features.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.widget.FrontAccessActivity;
import com.alravik.android.utils.StringTags;

import javax.inject.Inject;

/**
 * Opens the section a deep link names (its first path segment) through FrontAccessActivity. It is
 * entered without the splash, so it asks for the configs itself.
 */
public class ActivityDeepLink extends BaseActivity {

    @Inject ConfigLoader configLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configLoader.loadAllConfigs();
        Uri link = getIntent().getData();
        if (link != null && !link.getPathSegments().isEmpty()) {
            Intent intent = new Intent(this, FrontAccessActivity.class);
            intent.putExtra(StringTags.SECTION, link.getPathSegments().get(0));
            startActivity(intent);
        }
        finish();
    }
}
