/*
 * Looks up one meta-data entry of the running package through PackageManager and turns it into
 * text, so callers always get a string back, even when the entry is absent.
 */
package com.jalrano.browser.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Reads the application's meta-data from the manifest.
 */
public class MetaUtils {

    private MetaUtils() {}

    /**
     * The value of the application's meta-data entry named key, as a String; "" when there is no
     * such entry, never null.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    public static String getMetaDataValue(@NonNull Context context, @NonNull String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data Bundle and a missing key are handled alike. A non-String value
            // such as an integer is turned into text by String.valueOf, so 5 gives "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed, and the method then falls through to the empty
            // result.
            e.printStackTrace();
        }
        return "";
    }
}
