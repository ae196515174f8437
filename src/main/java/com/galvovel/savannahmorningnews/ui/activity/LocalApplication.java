/*
 * Application subclass of EuclidApp whose only change is returning this package's
 * PushIntentReceiver from getIntentReceiver, the hook that asks for the broadcast receiver class.
 */
package com.galvovel.savannahmorningnews.ui.activity;

import android.content.BroadcastReceiver;

import com.alravik.android.news.EuclidApp;
import com.galvovel.savannahmorningnews.receiver.PushIntentReceiver;

public class LocalApplication extends EuclidApp {
    @Override
    protected Class<? extends BroadcastReceiver> getIntentReceiver() {
        return PushIntentReceiver.class;
    }
}
