package com.alravik.android.news.features.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.news.di.AppComponent;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import javax.inject.Inject;

/**
 * Base of the app's screens: injects itself through the app's component before it is created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject IPreferencesRepository preferencesRepository;
    @Inject IWeatherUrlProducer weatherUrlProducer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppComponent.from(this).inject(this);
        super.onCreate(savedInstanceState);
    }
}
