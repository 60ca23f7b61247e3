// Stand-in for the Flurry analytics SDK: no server is reached; each event goes to the log.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    public static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, eventId + " " + parameters);
    }
}
