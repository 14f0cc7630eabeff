/*
 * Sets the application's CHANNEL_NAME meta-data before any activity starts, then checks two things
 * that depend on it. The first is the tiles the first launch writes to the database. The second is
 * the engine menu and default search url in SearchActivity. The seeding test launches twice on the
 * same database and compares the stored urls both times, so a second seed would show as a longer
 * list. The engine test collects which of twelve menu rows are visible, then picks one and checks
 * the stored choice and url.
 */
package com.jalrano.browser;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel rule of the start and the engine choice: with a CHANNEL_NAME meta-data other than
 * "google", the other six tiles are seeded (once), and the other set of engines is offered, Baidu
 * first.
 */
public class ChannelTest extends BrowserTestCase {

    /**
     * Must run before the test launches anything; it edits Robolectric's package record in place,
     * so the change holds only for this test's application.
     */
    @Before
    public void otherChannel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL_NAME", "other");
    }

    @Test
    public void seedsTheOtherTilesOnce() {
        // Six site addresses in stored order, then the "add" entry that ends the list.
        List<String> seeded = Arrays.asList("https://h5.m.taobao.com/#index", "http://deals.example/",
                "https://www.qiushibaike.com/", "https://www.qidian.com/",
                "http://tracker-app.example/public/html/download/", "https://www.douban.com/", "add");
        BrowserActivity first = launch(BrowserActivity.class);
        assertEquals(seeded, storedTiles());
        // Seven items: the six tiles plus the add entry, one for each stored row.
        assertEquals(7, ((RecyclerView) first.findViewById(R.id.act_homepage_recyclerview)).getAdapter().getItemCount());

        // The second launch shares the database, so an unchanged list and count show the seeding
        // did not run again.
        BrowserActivity second = launch(BrowserActivity.class);
        assertEquals(seeded, storedTiles());
        assertEquals(7, ((RecyclerView) second.findViewById(R.id.act_homepage_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void offersTheOtherEnginesBaiduFirst() {
        SearchActivity search = launch(SearchActivity.class);
        // A separate reader over the app's preferences; it sees what the activity has stored.
        PreferenceManager prefs = new PreferenceManager(search);
        assertEquals("https://www.baidu.com/s?wd=", prefs.getSearchUrl());
        tap(search.findViewById(R.id.act_search_bar_image));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        List<Integer> shown = new ArrayList<>();
        // The ids are listed in a fixed order, so shown keeps that order whatever the layout; six
        // of the twelve are expected to be visible.
        for (int id : new int[]{R.id.act_search_menu_ask, R.id.act_search_menu_bing, R.id.act_search_menu_baidu,
                R.id.act_search_menu_google, R.id.act_search_menu_sougou, R.id.act_search_menu_yahoo,
                R.id.act_search_menu_yandex, R.id.act_search_menu_shenme, R.id.act_search_menu_so,
                R.id.act_search_menu_aol, R.id.act_search_menu_quora, R.id.act_search_menu_duck}) {
            if (menu.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        assertEquals(Arrays.asList(R.id.act_search_menu_bing, R.id.act_search_menu_baidu, R.id.act_search_menu_sougou,
                R.id.act_search_menu_yahoo, R.id.act_search_menu_shenme, R.id.act_search_menu_so), shown);

        // The click closes the popup and stores the engine; 8 is the choice number stored for this
        // row, next to its query url.
        menu.findViewById(R.id.act_search_menu_so).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        assertEquals(8, prefs.getSearchChoose());
        assertEquals("https://www.so.com/s?q=", prefs.getSearchUrl());
    }

    /**
     * A fresh presenter reads the same database the activity wrote, and returns the urls in the
     * order getAllHomeBook gives them.
     */
    private static List<String> storedTiles() {
        List<String> urls = new ArrayList<>();
        for (HomeBookMarks tile : new HomeBookmarksPresenter().getAllHomeBook()) {
            urls.add(tile.getContentUrl());
        }
        return urls;
    }
}
