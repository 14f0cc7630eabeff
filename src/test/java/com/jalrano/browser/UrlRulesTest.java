/*
 * Calls app helpers directly, with no screen opened, and compares their results with fixed
 * expectations. The engine check builds a PreferenceManager and a SearchEngineAdmin over one
 * application context. A choice written through the admin must therefore be readable through the
 * preferences.
 */
package com.jalrano.browser;

import android.content.Context;

import acr.browser.lightning.search.engine.BaseSearchEngine;
import acr.browser.lightning.search.engine.GoogleSearch;

import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.search.SearchEngineAdmin;
import com.jalrano.browser.utils.FileUtils;
import com.jalrano.browser.utils.UrlUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules under search, engine choice and settings: typed text to address or query, the download
 * folder's slashes, and the stored number of each search engine.
 */
public class UrlRulesTest extends BrowserTestCase {

    @Test
    public void typedTextBecomesAnAddressOrAQuery() {
        String bing = "https://www.bing.com/search?q=%s";
        assertEquals("https://a.example/x?y=1", UrlUtils.smartUrlFilter("https://a.example/x?y=1", true, bing));
        assertEquals("about:blank", UrlUtils.smartUrlFilter("about:blank", true, bing));
        assertEquals("http://www.a.example/b", UrlUtils.smartUrlFilter("  www.a.example/b ", true, bing));
        assertEquals("https://www.bing.com/search?q=hello", UrlUtils.smartUrlFilter("hello", true, bing));
        // A space makes the text a query even though it starts with a domain-like word; the space
        // becomes %20 and the ampersand %26.
        assertEquals("https://www.bing.com/search?q=a.example%20hello%26more",
                UrlUtils.smartUrlFilter("a.example hello&more", true, bing));
        // With the second argument false, text that is not an address yields null instead of a
        // search address.
        assertNull(UrlUtils.smartUrlFilter("hello", false, bing));
    }

    @Test
    public void downloadFolderGetsBothSlashes() {
        assertEquals("/Download/", FileUtils.addNecessarySlashes("Download"));
        assertEquals("/a/b/", FileUtils.addNecessarySlashes("/a/b"));
        assertEquals("/a/b/", FileUtils.addNecessarySlashes("a/b/"));
        assertEquals("/a/b/", FileUtils.addNecessarySlashes("/a/b/"));
    }

    @Test
    public void eachEngineKeepsItsStoredNumber() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager prefs = new PreferenceManager(context);
        SearchEngineAdmin admin = new SearchEngineAdmin(context);
        assertEquals(GoogleSearch.class, admin.getCurrentSearchEngine().getClass());

        List<BaseSearchEngine> engines = admin.getAllSearchEngines();
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < engines.size(); i++) {
            BaseSearchEngine engine = engines.get(i);
            kinds.add(engine.getClass());
            // The stored number of an engine is its position in getAllSearchEngines, so reordering
            // that list changes which engine a saved number selects.
            assertEquals(i, admin.getIndexForEngine(engine));
            admin.setPreference(engine);
            assertEquals(i, prefs.getSearchChoose());
            assertEquals(engine.getClass(), admin.getCurrentSearchEngine().getClass());
        }
        assertEquals(12, kinds.size());

        // 12 is one past the last index (0 to 11), and getCurrentSearchEngine then falls back to
        // GoogleSearch, the engine a fresh admin returned above.
        prefs.setSearchChoose(12);
        assertEquals(GoogleSearch.class, admin.getCurrentSearchEngine().getClass());
    }
}
