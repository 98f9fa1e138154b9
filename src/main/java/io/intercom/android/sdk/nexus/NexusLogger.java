/*
 * Static switch for debug and error output under one log tag. All output is dropped until
 * setLoggingEnabled(true) is called.
 */
package io.intercom.android.sdk.nexus;

import android.util.Log;

final class NexusLogger {

    private static final String TAG = "intercom-nexus";
    static private boolean loggingEnabled = false;

    protected static void log(String message) {
        if (loggingEnabled) {
            Log.d(TAG, message);
        }
    }

    static void errorLog(String message) {
        if (loggingEnabled) {
            Log.e(TAG, message);
        }
    }

    static void errorLog(String message, Exception e) {
        if (loggingEnabled) {
            Log.e(TAG, message);
            // The stack trace goes to standard error, not through Log.
            e.printStackTrace();
        }
    }

    static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }
}
