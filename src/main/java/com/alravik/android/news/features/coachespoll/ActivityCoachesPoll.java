package com.alravik.android.news.features.coachespoll;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.news.R;

/**
 * The coaches poll screen; a plain screen saying what it is.
 */
public class ActivityCoachesPoll extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText(R.string.coaches_poll_screen_label);
        setContentView(label);
    }
}
