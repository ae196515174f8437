package com.alravik.android.news.features.widget;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.news.di.AppComponent;

/**
 * Base class of FrontAccessActivity in the style Hilt generates: injects the activity through the
 * app's component before super.onCreate.
 */
public abstract class Hilt_FrontAccessActivity extends AppCompatActivity {
  private boolean injected = false;

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.from(this).inject(this);
    }
  }
}
