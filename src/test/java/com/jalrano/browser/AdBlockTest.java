/*
 * Robolectric tests of ad blocking at two levels. The first launches BrowserActivity, finds the
 * current tab's WebView and calls its WebViewClient's shouldInterceptRequest directly, before and
 * after the preference is switched on. The second checks AdBlocker.isAd on the blocker the app
 * ships with, and on an AssetsAdBlocker reading hosts text written by the test.
 */
package com.jalrano.browser;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.support.v4.app.Fragment;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrano.browser.adblock.AdBlocker;
import com.jalrano.browser.adblock.AssetsAdBlocker;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.WebFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With ad blocking on, a tab does not load requests to the hosts of assets/hosts.txt;
 * and the hosts-file rules of AssetsAdBlocker.
 */
public class AdBlockTest extends BrowserTestCase {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void listedHostsAreNotLoadedWhileAdBlockingIsOn() throws Exception {
        BrowserActivity activity = launch(BrowserActivity.class);
        // web stays null if no WebFragment is attached; if several are, the loop keeps the last
        // one found.
        WebView web = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebFragment) {
                web = ((WebFragment) fragment).getTabManager().getCurrentTab().getWebView();
            }
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        String ad = "https://ad.doubleclick.net/ddm/ad.js";
        // A null response lets the WebView load the request normally, so before the preference is
        // set even a listed host passes.
        assertNull(client.shouldInterceptRequest(web, ad));

        new PreferenceManager(activity).setAdBlockEnable(true);
        // The same client now answers differently, so the preference is read when each request
        // arrives.
        WebResourceResponse empty = client.shouldInterceptRequest(web, ad);
        // A blocked request gets a response whose stream is already at its end (read returns -1),
        // so the page receives an empty resource.
        assertEquals(-1, empty.getData().read());
        assertEquals(-1, client.shouldInterceptRequest(web, "http://www.ads.yahoo.com/banner?id=1").getData().read());
        // An unlisted host is still loaded with blocking on.
        assertNull(client.shouldInterceptRequest(web, "https://example.com/app.js"));
        assertNull(client.shouldInterceptRequest(web, "https://cdn.doubleclick.net/app.js"));
    }

    @Test
    public void hostsLinesAreParsed() throws Exception {
        AdBlocker shipped = BrowserApp.getAdBlocker();
        assertTrue(shipped.isAd("http://doubleclick.net/"));
        assertTrue(shipped.isAd("https://adnxs.com/x"));
        assertTrue(shipped.isAd("https://www.adnxs.com/x"));
        assertFalse(shipped.isAd("http://localhost/"));
        // A null URL and a URL with a host that cannot be parsed are both reported as not ads
        // rather than throwing.
        assertFalse(shipped.isAd(null));
        assertFalse(shipped.isAd("http://bad host/"));

        // The lines cover a full-line comment, two hosts after one address, a trailing comment
        // after extra spaces, and a tab-indented host with no address.
        AdBlocker own = blockerOf("# comment.example\n"
                + "0.0.0.0 one.example two.example\n"
                + "127.0.0.1   three.example # four.example\n"
                + "\tfive.example\n");
        assertTrue(own.isAd("http://one.example/"));
        assertTrue(own.isAd("http://two.example/"));
        assertTrue(own.isAd("http://www.three.example/"));
        // A bare host name with no address in front is still taken as a host.
        assertTrue(own.isAd("http://five.example/"));
        assertFalse(own.isAd("http://comment.example/"));
        // Text after # is ignored within a line, not only on whole comment lines.
        assertFalse(own.isAd("http://four.example/"));
    }

    /**
     * An AssetsAdBlocker reading the given text as hosts.txt: the assets of a package made here.
     */
    @SuppressWarnings("deprecation")
    private AdBlocker blockerOf(String hosts) throws Exception {
        File apk = mFolder.newFile("hosts.apk");
        // A package file is a zip, and assets live under assets/ inside it, so AssetManager opens
        // this entry as hosts.txt.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/hosts.txt"));
            zip.write(hosts.getBytes(StandardCharsets.UTF_8));
        }
        // The deprecated constructor and addAssetPath build an AssetManager over this one file
        // only.
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden, so the blocker reads the test's text while every other
        // call still reaches the test application.
        return new AssetsAdBlocker(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }
}
