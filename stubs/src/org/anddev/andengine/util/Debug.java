// Stand-in for AndEngine GLES1's Debug: logs through android.util.Log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
    private static final String TAG = "AndEngine";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
