/*
 * Starts the app from its launcher activity and prints the screen it ends on, together with that
 * screen's visible texts. The test waits for the splash to start another activity, builds that
 * activity from its intent and lets it run for a fixed time. It then walks the view tree and
 * prints each shown TextView. The test asserts nothing, and its result is the printed output.
 */
package com.galvovel.savannahmorningnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovel.savannahmorningnews.ui.activity.LocalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (LocalApplication, then LocalActivity) under Robolectric and
 * prints the screen it reaches and the texts that screen shows. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LocalActivity.class).setup().get();
        Intent next = null;
        // The loop waits at most 200 rounds of 50 ms for the splash to start its next screen.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        if (next != null) {
            // The next screen is built from its own intent so that it receives the splash's
            // extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Two seconds of idling with no exit condition give the screen's loads time to fill
            // views.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * The tree is walked depth first. Buttons are TextViews and are printed too, and hidden text
     * is skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
