/*
 * Per-tab WebViewClient. Page start and finish events drive the top bar through the activity's
 * UIController, but only while this tab's BrowserView is shown. Every resource request is checked
 * against the shared ad blocker when the ad-block preference is on.
 */
package com.jalrano.browser.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrano.browser.BrowserApp;
import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.preference.PreferenceManager;

import java.io.ByteArrayInputStream;

/**
 * @Package com.jalrano.browser.view
 * @Description: a tab's page-load events: flips the top bar's stop/reload button, and answers ad
 * requests with nothing while ad blocking is on
 */
public class BrowserWebClient extends WebViewClient {

    private UIController mUiController;

    private BrowserView mBrowserView;

    private PreferenceManager mPreferenceManager;

    /**
     * The activity must implement UIController, or the cast below throws.
     */
    public BrowserWebClient(Activity activity, BrowserView browserView) {
        // The UIController cast is done once here, so every later callback reuses it.
        mUiController = (UIController) activity;
        mBrowserView = browserView;
        mPreferenceManager = new PreferenceManager(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The top bar's button turns into "stop" while the page loads; only the shown tab's
        // page moves the top bar.
        if (mBrowserView.isShown()) {
            mUiController.cancelLoad(true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Back to "reload", and the top bar shows the finished page's title or address.
        if (mBrowserView.isShown()) {
            mUiController.cancelLoad(false);
            mUiController.updateUrl();
        }
    }

    /**
     * With ad blocking on, a request to a listed host gets an empty response instead of loading.
     * The WebResourceRequest overload of WebViewClient forwards here with the request's URL.
     */
    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This runs for every resource the page requests, not only the main document.
        if (mPreferenceManager.getAdBlockEnable() && BrowserApp.getAdBlocker().isAd(url)) {
            // An empty text/plain body gives the page a successful but empty response instead of a
            // failed load.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        // Otherwise the default, which returns null, lets the WebView load the resource normally.
        return super.shouldInterceptRequest(view, url);
    }
}
