/*
 * Writes debug messages to logcat under the tag poetry100.
 */
package com.drabedex.android.poetry100.internal.util;

import android.util.Log;

public class Logger {
    public static void debug(String msg) {
        Log.d("poetry100", msg);
    }
}
