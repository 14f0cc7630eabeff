/*
 * Wraps one WebView and its WebSettings. The instance methods change that tab's settings in place.
 * The static methods clear cookies and page storage held by process-wide singletons that every
 * WebView shares. Each setter writes straight to the settings object taken in the constructor, so
 * the calls may come in any order and a later call overrides an earlier one.
 */
package com.jalrano.browser.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * The settings of one tab's WebView, and the data that all WebViews share.
 */
public class WebViewManager {

    /**
     * Text zoom in percent for each font size level of the settings: 0 largest .. 4 smallest, 2
     * normal.
     */
    private static final int[] TEXT_ZOOMS = {150, 125, 100, 75, 50};

    @NonNull
    private final WebView mWebView;
    @NonNull
    private final WebSettings mSettings;

    public WebViewManager(@NonNull WebView webView) {
        mWebView = webView;
        // The settings object is read once, and every setter below writes to it, so changes apply
        // to this WebView only.
        mSettings = webView.getSettings();
    }

    public void enableJavaScript() {
        mSettings.setJavaScriptEnabled(true);
    }

    /**
     * Pages are cached and served from the cache while fresh.
     */
    public void enableCache() {
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * The system's default (mobile) user agent, with pages laid out to the screen width.
     */
    public void setMobileMode() {
        // Null restores the WebView's default user agent string instead of a custom one.
        mSettings.setUserAgentString(null);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
    }

    public void domStorageEnabled() {
        mSettings.setDomStorageEnabled(true);
    }

    /**
     * True stops pictures from loading (no-picture mode).
     */
    public void setBlockImageEnable(boolean enable) {
        mSettings.setBlockNetworkImage(enable);
        mSettings.setLoadsImagesAutomatically(!enable);
    }

    /**
     * Applies a font size level: 0 gives 150%, 1 125%, 2 100%, 3 75%, 4 50%.
     */
    public void setTextSize(int level) {
        // The level must be 0 to 4, and any other value throws ArrayIndexOutOfBoundsException; for
        // example, level 3 gives a text zoom of 75%.
        mSettings.setTextZoom(TEXT_ZOOMS[level]);
    }

    /**
     * Clears the cache of every WebView, disk files included.
     */
    public void clearCache() {
        mWebView.clearCache(true);
    }

    /**
     * Removes every cookie and writes the empty store out. The Context is not needed for it.
     */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removal runs without a completion callback, so the caller is not told when it ends.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Deletes what pages stored (local storage, databases): the account data.
     */
    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }
}
