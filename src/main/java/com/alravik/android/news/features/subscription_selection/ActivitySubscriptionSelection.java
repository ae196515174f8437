package com.alravik.android.news.features.subscription_selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.news.R;

/**
 * The subscription offers screen; a plain screen saying what it is, opened with the entry point
 * that led to it.
 */
public class ActivitySubscriptionSelection extends AppCompatActivity {

    public static final String EXTRA_ENTRY_POINT = "extra_entry_point";

    public static void showPreview(Context context, String entryPoint) {
        context.startActivity(new Intent(context, ActivitySubscriptionSelection.class)
                .putExtra(EXTRA_ENTRY_POINT, entryPoint));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText(R.string.subscription_selection_screen_label);
        setContentView(label);
    }
}
