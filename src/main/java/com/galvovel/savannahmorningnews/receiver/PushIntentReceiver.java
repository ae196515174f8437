/*
 * Subclass of the shared push receiver with no overrides, giving this package its own class.
 */
package com.galvovel.savannahmorningnews.receiver;

public class PushIntentReceiver extends com.alravik.android.news.receiver.PushIntentReceiver {
}
