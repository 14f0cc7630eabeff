/*
 * Drives the search screen under Robolectric. Before each test a BrowserActivity is launched, and
 * openSearch taps one of its search views. It then starts a SearchActivity from the intent the
 * browser sent, so the screen gets the same extras the app would give it. Text is submitted by the
 * keyboard's search action or by tapping the logo image, and results are checked on the browser's
 * current tab: its WebView shadow, its visibility and the address bar. Every controller started is
 * kept in mSearches so finished screens can be destroyed before the next opens and the rest after
 * the test. Records are checked both as listed rows and as stored in SearchRecordPresenter.
 */
package com.jalrano.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.database.searchrecord.SearchRecordItem;
import com.jalrano.browser.database.searchrecord.SearchRecordPresenter;
import com.jalrano.browser.eventbus.SearchRecordBus;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen opened from the browser, what it submits loading in the
 * current tab, its engine popup, and its search records.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends BrowserTestCase {
    /**
     * Prefix expected while no engine has been chosen; tests append the query as the app encodes
     * it, e.g. "hello world" gives GOOGLE + "hello%20world".
     */
    private static final String GOOGLE = "https://www.google.com/search?q=";
    /**
     * Controllers of every search screen started in this test, in order; openSearch and
     * closeSearches walk it because a screen that finishes itself is not destroyed unless its
     * controller is driven.
     */
    private final List<ActivityController<SearchActivity>> mSearches = new ArrayList<>();
    /**
     * Reassigned when a test launches a second browser, so tab() and assertLoaded always follow
     * the latest one.
     */
    private BrowserActivity mBrowser;

    @Before
    public void startBrowser() {
        mBrowser = launch(BrowserActivity.class);
    }

    @After
    public void closeSearches() {
        // Skips controllers already destroyed by openSearch or an earlier call, so this can also
        // be called in the middle of a test, as the records test does.
        for (ActivityController<SearchActivity> search : mSearches) {
            if (!search.get().isDestroyed()) {
                search.pause().stop().destroy();
            }
        }
    }

    @Test
    public void submittedTextLoadsInTheCurrentTab() {
        SearchActivity search = openSearch(R.id.act_homepage_search);
        // Empty text submitted by the logo loads nothing: the tab keeps a null URL and the home
        // grid stays on screen.
        submitByLogo(search, "");
        assertNull(tab().getWebView().getUrl());
        assertTrue(mBrowser.findViewById(R.id.act_homepage_recyclerview).isShown());

        search = openSearch(R.id.act_homepage_search);
        EditText edit = (EditText) search.findViewById(R.id.act_search_bar_edittext);
        edit.setText("hello world");
        // Submits through the keyboard's search action instead of the logo; idling runs the posted
        // work before the screen is checked as finishing.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
        assertLoaded(GOOGLE + "hello%20world");

        // Opened from the address bar, the screen starts with the current URL already in its edit
        // box.
        search = openSearch(R.id.act_browser_search_bar_edittext);
        edit = (EditText) search.findViewById(R.id.act_search_bar_edittext);
        assertEquals(GOOGLE + "hello%20world", edit.getText().toString());
        submitByLogo(search, "example.com/page");
        assertLoaded("http://example.com/page");

        // An address posted sticky before a browser starts loads in that browser's first tab.
        EventBus.getDefault().postSticky("https://sticky.example/");
        // The new browser replaces mBrowser, so assertLoaded checks its first tab rather than the
        // old one's.
        mBrowser = launch(BrowserActivity.class);
        assertLoaded("https://sticky.example/");
    }

    @Test
    public void chosenEngineIsSavedShownAndUsed() throws Exception {
        SearchActivity search = openSearch(R.id.act_homepage_search);
        ImageView icon = (ImageView) search.findViewById(R.id.act_search_bar_image);
        // The icon starts as the google.png asset, matching the default GOOGLE prefix.
        assertIcon("google.png", icon);
        tap(icon);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View menu = popup.getContentView();
        // Only six of the twelve menu items are visible, in menu order.
        assertEquals(Arrays.asList("Ask", "Bing", "Google", "Yahoo", "AOL", "DuckDuckGo"), shownEngines(menu));

        // Choosing Bing must close the popup, save index 1 and its URL prefix, and swap the icon
        // on the already open screen.
        menu.findViewById(R.id.act_search_menu_bing).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        PreferenceManager prefs = new PreferenceManager(search);
        assertEquals(1, prefs.getSearchChoose());
        assertEquals("https://www.bing.com/search?q=", prefs.getSearchUrl());
        assertIcon("bing.png", icon);
        submitByLogo(search, "cats");
        assertLoaded("https://www.bing.com/search?q=cats");

        // The choice survives into a new search screen opened from the address bar and is used for
        // its search.
        search = openSearch(R.id.act_browser_search_bar_edittext);
        assertIcon("bing.png", (ImageView) search.findViewById(R.id.act_search_bar_image));
        submitByLogo(search, "dogs");
        assertLoaded("https://www.bing.com/search?q=dogs");
    }

    @Test
    public void searchRecordsAreListedSearchedAgainAndDeleted() {
        // Searching "apple" twice with "banana" in between lists "apple" once, newest first, so a
        // repeated search moves to the front instead of adding a duplicate.
        submitByLogo(openSearch(R.id.act_homepage_search), "apple");
        submitByLogo(openSearch(R.id.act_browser_search_bar_edittext), "banana");
        submitByLogo(openSearch(R.id.act_browser_search_bar_edittext), "apple");
        SearchActivity search = openSearch(R.id.act_browser_search_bar_edittext);
        assertRecords(search, "apple", "banana");

        // Tapping the second row searches "banana" again, which moves it to the front of the next
        // screen's list.
        tap(row(search, 1).itemView);
        assertLoaded(GOOGLE + "banana");
        search = openSearch(R.id.act_browser_search_bar_edittext);
        assertRecords(search, "banana", "apple");

        // The delete button on a row removes only that record; the header stays visible while any
        // record is left.
        tap(row(search, 1).itemView.findViewById(R.id.item_search_record_delete));
        assertRecords(search, "banana");
        View header = search.findViewById(R.id.search_record_content_relate);
        assertEquals(View.VISIBLE, header.getVisibility());

        // The clear-all button empties both the list and the store and hides the header.
        tap(search.findViewById(R.id.search_record_delete_btn));
        assertRecords(search);
        assertEquals(View.GONE, header.getVisibility());

        // A record posted sticky before the screen opens is stored and listed.
        closeSearches();
        EventBus.getDefault().postSticky(new SearchRecordBus("cherry"));
        search = openSearch(R.id.act_browser_search_bar_edittext);
        assertRecords(search, "cherry");
    }

    /**
     * Taps the view of the browser that opens the search screen, and starts the screen with the
     * intent it sent; a search screen that finished before is destroyed first, as the system does.
     */
    private SearchActivity openSearch(int from) {
        for (ActivityController<SearchActivity> search : mSearches) {
            if (search.get().isFinishing() && !search.get().isDestroyed()) {
                search.pause().stop().destroy();
            }
        }
        tap(mBrowser.findViewById(from));
        // Takes the intent the browser started; checking its component proves the tap opened the
        // search screen and not some other activity.
        Intent intent = shadowOf(mBrowser).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window, so isShown checks and clicks on the screen's views work.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible();
        mSearches.add(search);
        // Runs work the screen posted while starting, such as filling its record list, before the
        // test reads it.
        ShadowLooper.idleMainLooper();
        return search.get();
    }

    /**
     * Sets the text and taps the logo image; empty text is allowed and is how the first test
     * checks that nothing loads.
     */
    private static void submitByLogo(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.act_search_bar_edittext)).setText(text);
        tap(search.findViewById(R.id.act_search_bar_image_logo));
    }

    private BrowserView tab() {
        return tab(mBrowser);
    }

    /**
     * Checks three things at once: the last URL loaded into the current tab's WebView, that the
     * WebView is on screen in place of the home grid, and that the address bar shows the same URL.
     */
    private void assertLoaded(String url) {
        assertEquals(url, shadowOf(tab().getWebView()).getLastLoadedUrl());
        assertTrue(tab().getWebView().isShown());
        assertEquals(url, ((TextView) mBrowser.findViewById(R.id.act_browser_search_bar_edittext)).getText().toString());
    }

    /**
     * Compares pixels with Bitmap.sameAs against the decoded asset, which relies on the class's
     * native graphics mode; the cast fails if the icon's drawable is not a BitmapDrawable.
     */
    private static void assertIcon(String asset, ImageView icon) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            Bitmap expected = BitmapFactory.decodeStream(in);
            assertTrue(asset, expected.sameAs(((BitmapDrawable) icon.getDrawable()).getBitmap()));
        }
    }

    private static List<String> shownEngines(View menu) {
        List<String> shown = new ArrayList<>();
        // All twelve menu ids are checked in menu order, and only the text of those left VISIBLE
        // is returned.
        for (int id : new int[]{R.id.act_search_menu_ask, R.id.act_search_menu_bing, R.id.act_search_menu_baidu,
                R.id.act_search_menu_google, R.id.act_search_menu_sougou, R.id.act_search_menu_yahoo,
                R.id.act_search_menu_yandex, R.id.act_search_menu_shenme, R.id.act_search_menu_so,
                R.id.act_search_menu_aol, R.id.act_search_menu_quora, R.id.act_search_menu_duck}) {
            TextView engine = (TextView) menu.findViewById(id);
            if (engine.getVisibility() == View.VISIBLE) {
                shown.add(engine.getText().toString());
            }
        }
        return shown;
    }

    /**
     * Returns null for a position that is not laid out, so callers only use rows the screen has
     * already placed.
     */
    private static RecyclerView.ViewHolder row(SearchActivity search, int position) {
        RecyclerView list = (RecyclerView) search.findViewById(R.id.act_search_recyclerview);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The rows the screen lists and the records stored, both in this order.
     */
    private static void assertRecords(SearchActivity search, String... texts) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.act_search_recyclerview);
        // Reads the text of every adapter item through row(), so it assumes every record row is
        // laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(search, i).itemView.findViewById(R.id.item_search_record_text)).getText().toString());
        }
        List<String> stored = new ArrayList<>();
        // Stored records are read back in getAllSearch's order and compared with the same expected
        // order as the rows.
        for (SearchRecordItem item : new SearchRecordPresenter().getAllSearch()) {
            stored.add(item.getSearchString());
        }
        assertEquals(Arrays.asList(texts), shown);
        assertEquals(Arrays.asList(texts), stored);
    }
}
