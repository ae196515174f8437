package com.alravik.android.news.features.sports_scores;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.news.R;

/**
 * The sports scores screen; a plain screen saying what it is.
 */
public class ActivityScores extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText(R.string.scores_screen_label);
        setContentView(label);
    }
}
