/*
 * Checks history through the inherited user steps. Visits made while incognito is on are not
 * stored, and the history screen lists the rest newest first. A row can open its page, open it in
 * a background tab, or be deleted from both the list and the store. The default time zone is
 * shifted so that the stored hour is predictable.
 */
package com.jalrano.browser;

import android.support.v7.widget.RecyclerView;

import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.database.history.HistoryItem;
import com.jalrano.browser.database.history.HistoryPresenter;
import com.jalrano.browser.ui.HistoryFragment;
import com.jalrano.browser.ui.WebFragment;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Titled pages are recorded unless incognito is on, listed newest first; a row opens its
 * page, opens it in a background tab or is deleted.
 */
public class HistoryTest extends UserSteps {

    /**
     * Captured at construction so that restoreZone can undo the zone the test sets.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void titledPagesListedNewestFirstAndRowsOpenOrGo() {
        // A zone where it is now 15:00 or a little later, in the afternoon.
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // Worked example: at 09:xx UTC the offset is (15 - 9 + 24) % 24 = 6, giving GMT+6. At
        // 02:xx UTC it is 13, which is over 11 and becomes GMT-11, so offsets stay within
        // -12..+11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 11 ? offset - 24 : offset)));
        BrowserActivity activity = launch(BrowserActivity.class);
        open(activity, "https://a.example/", "Alpha");
        open(activity, "https://b.example/", "Beta");
        // Incognito is on only for the Secret visit, which the list below leaves out.
        menu(activity, R.id.menu_incognito);
        open(activity, "https://c.example/", "Secret");
        menu(activity, R.id.menu_incognito);

        List<HistoryItem> stored = new HistoryPresenter().getAllHistory();
        assertEquals("https://b.example/", stored.get(0).getMUrl());
        // Hour 16 is accepted as well as 15 because the clock may pass the hour between setting
        // the zone and recording the visit.
        assertTrue(stored.get(0).getMTime(), stored.get(0).getMTime().matches("\\d{4}-\\d\\d-\\d\\d   1[56]:.*"));

        menu(activity, R.id.menu_history);
        HistoryFragment history = fragment(activity, HistoryFragment.class);
        RecyclerView list = history.getView().findViewById(R.id.superRecyclerView);
        assertEquals(asList("Beta", "Alpha"), rows(list, TEXT));

        tap(row(list, TEXT, "Alpha"));
        // Tapping a row hides the history screen and loads the row's page in the current tab.
        assertTrue(history.isHidden());
        assertEquals("https://a.example/", tab(activity).getWebView().getUrl());

        menu(activity, R.id.menu_history);
        longPressThen(row(list, TEXT, "Beta"), R.id.custom_edit_background_open);
        List<BrowserView> tabs = fragment(activity, WebFragment.class).getTabManager().getAllTabs();
        // Opening in the background adds a second tab that holds the row's page.
        assertEquals(2, tabs.size());
        assertEquals("https://b.example/", tabs.get(1).getWebView().getUrl());

        longPressThen(row(list, TEXT, "Beta"), R.id.custom_edit_delete);
        assertEquals(asList("Alpha"), rows(list, TEXT));
        assertEquals(1, new HistoryPresenter().getAllHistory().size());
    }
}
