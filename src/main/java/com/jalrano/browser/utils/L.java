/*
 * Thin wrappers over android.util.Log: e with a tag logs under that tag, while the one-argument e
 * and d log under the fixed tag "browser".
 */
package com.jalrano.browser.utils;

import android.util.Log;

/**
 * Log lines under one tag (or a given one).
 */
public class L {

    private static final String TAG = "browser";

    private L() {}

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
