// Stand-in for the Criteo SDK: only what CriteoWrapper calls. It logs its start and never bids.
package com.criteo.publisher;

import android.content.Context;
import android.util.Log;

/**
 * The Criteo SDK entry point.
 */
public final class Criteo {

    private Criteo() {
    }

    public static void init(Context context, String publisherId, String adUnitId) {
        Log.i("Criteo", "init publisher " + publisherId + " ad unit " + adUnitId);
    }
}
