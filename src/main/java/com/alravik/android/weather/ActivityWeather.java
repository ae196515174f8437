/*
 * Shows a screen whose whole content is one TextView holding a string resource label, made the
 * root view in onCreate; it uses no layout file and keeps no state.
 */
package com.alravik.android.weather;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.news.R;

/**
 * The weather screen; a plain screen saying what it is.
 */
public class ActivityWeather extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText(R.string.weather_screen_label);
        setContentView(label);
    }
}
