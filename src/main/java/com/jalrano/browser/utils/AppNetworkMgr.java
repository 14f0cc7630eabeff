/*
 * Reads the active network from ConnectivityManager to tell whether traffic currently goes over
 * Wi-Fi.
 */
package com.jalrano.browser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public class AppNetworkMgr {

    private AppNetworkMgr() {}

    /**
     * True when the active network is Wi-Fi; false for any other type or no network at all.
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifiByType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The null check covers having no active connection, where getActiveNetworkInfo returns
        // null.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
