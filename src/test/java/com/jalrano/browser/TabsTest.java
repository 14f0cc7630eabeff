/*
 * Drives the browser's tab drawer and history list through the BrowsingTestCase helpers. Each test
 * launches a BrowserActivity, opens a page, and reads drawer rows by child index, through their
 * title text and close buttons. It then checks which WebView is shown and which ones were
 * destroyed. A page row is titled with its URL, and a home tab row with the home title string.
 * Closing the last tab, one at a time or all at once, always leaves one home tab instead of none.
 */
package com.jalrano.browser;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jalrano.browser.ui.HistoryFragment;
import com.jalrano.browser.view.ToastWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab drawer lists the open tabs, switches, opens, closes one or all, and a history
 * entry opens in a background tab. Open pages are reopened at the next start.
 */
public class TabsTest extends BrowsingTestCase {

    @Test
    public void drawerListsSwitchesOpensAndClosesTabs() {
        BrowserActivity activity = launch(BrowserActivity.class);
        String homeTitle = activity.getString(R.string.item_drawaer_bookmark_text_title);
        // The one drawer row that follows is titled with this page's URL.
        WebView page = openPage(activity);
        RecyclerView list = drawer(activity);
        assertEquals(1, list.getChildCount());
        assertEquals(page.getUrl(), title(list, 0));

        // The new-tab button closes the drawer and shows a home tab, listed second.
        press(activity.findViewById(R.id.act_browser_right_new_tab));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        assertTrue(homePageShown(activity));
        list = drawer(activity);
        assertEquals(2, list.getChildCount());
        assertEquals(homeTitle, title(list, 1));

        // Pressing the first row shows the same WebView instance again, with its URL back in the
        // address bar.
        press(list.getChildAt(0));
        assertSame(page, shownPage(activity));
        assertEquals(page.getUrl(), text(activity.findViewById(R.id.act_browser_search_bar_edittext)));
        // Closing the tab that is not shown leaves the shown page as it is.
        close(drawer(activity), 1);
        assertSame(page, shownPage(activity));
        list = drawer(activity);
        assertEquals(1, list.getChildCount());
        // Closing the only tab destroys its WebView and puts a home tab in its place.
        close(list, 0);
        assertTrue(homePageShown(activity));
        assertTrue(shadowOf(page).wasDestroyCalled());
        list = drawer(activity);
        assertEquals(1, list.getChildCount());
        assertEquals(homeTitle, title(list, 0));

        page = openPage(activity);
        press(activity.findViewById(R.id.act_browser_right_new_tab));
        assertEquals(2, drawer(activity).getChildCount());
        // Close-all also destroys the page's WebView and leaves a single home tab.
        press(activity.findViewById(R.id.act_browser_right_close_all));
        assertTrue(homePageShown(activity));
        assertTrue(shadowOf(page).wasDestroyCalled());
        list = drawer(activity);
        assertEquals(1, list.getChildCount());
        assertEquals(homeTitle, title(list, 0));
    }

    @Test
    public void historyLongPressOpensPageInBackgroundTab() {
        BrowserActivity activity = launch(BrowserActivity.class);
        WebView page = openPage(activity);
        menu(activity, R.id.menu_history);
        HistoryFragment history = null;
        // Picks the HistoryFragment out of the fragments the history menu added; the last match
        // wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryFragment) {
                history = (HistoryFragment) fragment;
            }
        }
        RecyclerView rows = (RecyclerView) history.getView().findViewById(R.id.superRecyclerView);
        // The single history row reads "Amazon".
        assertEquals(1, rows.getChildCount());
        assertEquals("Amazon", text(rows.getChildAt(0).findViewById(R.id.item_bah_text_content)));
        assertTrue(rows.getChildAt(0).findViewById(R.id.item_bah_text_content).performLongClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's open-in-background item must confirm with the success toast.
        press(popup.getContentView().findViewById(R.id.custom_edit_background_open));
        assertEquals(activity.getString(R.string.custom_edit_background_open_seccess),
                text(ToastWindow.getInstance(activity).getContentView().findViewById(R.id.custom_toast_content_text)));

        back(activity);
        // The shown page stays as it was, and the new tab is listed second with the same URL
        // already loaded.
        assertSame(page, shownPage(activity));
        RecyclerView list = drawer(activity);
        assertEquals(2, list.getChildCount());
        assertEquals(page.getUrl(), title(list, 1));
        WebView background = tabs(activity).getTabAtPosition(1).getWebView();
        assertEquals(page.getUrl(), background.getUrl());

        View stopReload = activity.findViewById(R.id.act_browser_search_bar_image_back);
        // The stop/reload icon follows only the shown tab: a background page starting leaves the
        // refresh icon, the shown page starting switches it to edit_delete, and the background
        // page finishing does not switch it back.
        shadowOf(background).getWebViewClient().onPageStarted(background, background.getUrl(), null);
        assertEquals(R.drawable.act_home_top_searchbar_refresh, icon(stopReload));
        shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        shadowOf(background).getWebViewClient().onPageFinished(background, background.getUrl());
        assertEquals(R.drawable.edit_delete, icon(stopReload));
    }

    @Test
    public void openPagesAreReopenedAtNextStart() throws Exception {
        // Built by hand so this first browser can be destroyed completely, which is when its open
        // pages must be kept.
        ActivityController<BrowserActivity> first = Robolectric.buildActivity(BrowserActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        String url = openPage(first.get()).getUrl();
        press(first.get().findViewById(R.id.act_browser_right_new_tab));
        first.pause().stop().destroy();

        final BrowserActivity next = launch(BrowserActivity.class);
        // The next browser reopens the pages later, so the test waits until it has more than one
        // tab.
        waitFor(() -> tabs(next).getSize() > 1);
        RecyclerView list = drawer(next);
        assertEquals(2, list.getChildCount());
        // The reopened page is listed second and shows its URL when pressed.
        assertEquals(url, title(list, 1));
        press(list.getChildAt(1));
        assertEquals(url, shownPage(next).getUrl());
    }

    /**
     * Reads a drawer row by child index, which works because every test keeps the drawer short
     * enough for all rows to be laid out.
     */
    private static String title(RecyclerView list, int row) {
        return text(list.getChildAt(row).findViewById(R.id.item_drawaer_bookmark_text));
    }

    private static void close(RecyclerView list, int row) {
        // Presses the close button inside the row, not the row itself, which would switch to that
        // tab.
        View close = list.getChildAt(row).findViewById(R.id.item_drawaer_bookmark_close);
        press(close);
    }
}
