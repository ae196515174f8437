/*
 * Turns each push broadcast with the expected action into a notification showing the alert extra.
 * The tap opens the app's launch activity. The channel is created on every receipt, and each
 * notification takes a fresh id from a shared counter, so earlier ones are not replaced.
 */
package com.alravik.android.news.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alravik.android.news.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives a push (the app's push broadcast) and posts a notification with its alert text; a tap
 * opens the app.
 */
public class PushIntentReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH = "com.galvovel.savannahmorningnews.PUSH";
    public static final String EXTRA_ALERT = "alert";
    static final String CHANNEL_ID = "breaking_news";
    /**
     * Starts from the current time in milliseconds cut to an int, then increments once per push
     * and wraps on overflow.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) System.currentTimeMillis());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!ACTION_PUSH.equals(intent.getAction())) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Creating a channel that already exists does not add a second one, so this is repeated on
        // every push.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.push_channel_name)).build());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // All notifications share request code 0 and the same launch intent, so they share one
        // PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title is the app's label; the text is the alert extra.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra(EXTRA_ALERT))
                .setContentIntent(open)
                .setAutoCancel(true);
        // Each push gets its own notification.
        manager.notify(NEXT_ID.getAndIncrement(), notification.build());
    }
}
