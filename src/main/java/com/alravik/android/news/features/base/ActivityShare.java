package com.alravik.android.news.features.base;

import android.content.Intent;
import android.os.Bundle;

import com.alravik.android.news.features.configuration.ConfigLoader;

import javax.inject.Inject;

/**
 * Shares the text it is started with through the system chooser. It is entered without the
 * splash, so it asks for the configs itself.
 */
public class ActivityShare extends BaseActivity {

    @Inject ConfigLoader configLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configLoader.loadAllConfigs();
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(send, null));
        }
        finish();
    }
}
