/*
 * Decides whether typed text is loaded as an address or sent to a search engine, checking in order
 * from the strictest test to the loosest and falling back to the search template.
 */
package com.jalrano.browser.utils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Turns what the user typed (or a home tile's address) into the address to load.
 */
public class UrlUtils {

    /**
     * The placeholder in the search URL that the encoded query replaces.
     */
    private static final String QUERY_PLACE_HOLDER = "%s";

    private UrlUtils() {}

    /**
     * An address loads as it is: one with a scheme (e.g. "https://a.com", "about:blank") unchanged,
     * one without (e.g. "www.a.com/b") with "http://" put in front. Any other text, e.g. "hello"
     * or "hello world", becomes a search when canBeSearch is set: searchUrl with its "%s" replaced
     * by the encoded text ("hello world" gives "...q=hello%20world").
     *
     * @return the address to load, or null when the text is no address and canBeSearch is false
     */
    @Nullable
    public static String smartUrlFilter(@NonNull String text, boolean canBeSearch, @NonNull String searchUrl) {
        String trimmed = text.trim();
        // Text with a space inside is never an address.
        boolean hasSpace = trimmed.indexOf(' ') != -1;
        if (!hasSpace) {
            if (URLUtil.isValidUrl(trimmed)) {
                return trimmed;
            }
            if (Patterns.WEB_URL.matcher(trimmed).matches()) {
                return "http://" + trimmed;
            }
        }
        if (canBeSearch) {
            // String.replace fills every "%s" in searchUrl; a template without one comes back
            // unchanged and the query is dropped.
            return searchUrl.replace(QUERY_PLACE_HOLDER, Uri.encode(trimmed));
        }
        return null;
    }
}
