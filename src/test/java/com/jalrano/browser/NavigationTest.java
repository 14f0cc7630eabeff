/*
 * Walks the browser through page loads using the inherited browsing helpers. It checks the top
 * bar's stop/reload icon as pages start and finish. It checks that the toolbar's back and forward
 * buttons step through history and out to the home page, and that the home button drops the tab's
 * page. It also checks the back key's order of duties, from closing the menu to leaving the app,
 * and that vertical drags on a page slide the top bar away and back.
 */
package com.jalrano.browser;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.jalrano.browser.view.CustomSearchBar;
import com.jalrano.browser.view.ToastWindow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Page navigation by the toolbar's back, forward and home buttons, the top bar's
 * stop/reload button, the back key, and the top bar following a dragged page.
 */
public class NavigationTest extends BrowsingTestCase {
    private static final String DEALS = "https://www.amazon.com/deals";

    @Test
    public void toolbarButtonsAndStopReloadMoveThroughPages() {
        BrowserActivity activity = launch(BrowserActivity.class);
        View stopReload = activity.findViewById(R.id.act_browser_search_bar_image_back);
        press(((RecyclerView) activity.findViewById(R.id.act_homepage_recyclerview)).getChildAt(0));
        press(stopReload);
        assertEquals(R.drawable.edit_delete, icon(stopReload));
        CustomSearchBar bar = new CustomSearchBar(activity);
        bar.setText("Deals");
        assertEquals("Deals", text(bar.findViewById(R.id.act_browser_search_bar_edittext)));
        WebView page = shownPage(activity);
        String home = page.getUrl();
        load(page, home, "Amazon");
        // Only the start callback is fired, so the page counts as loading and the button offers
        // stop.
        shadowOf(page).getWebViewClient().onPageStarted(page, DEALS, null);
        assertEquals(R.drawable.edit_delete, icon(stopReload));
        press(stopReload);
        // Stopping switches the button to refresh, and a finished load leaves it there.
        assertEquals(R.drawable.act_home_top_searchbar_refresh, icon(stopReload));
        load(page, DEALS, "Deals");
        assertEquals(R.drawable.act_home_top_searchbar_refresh, icon(stopReload));
        press(stopReload);
        // Pressing refresh reloads the current address, and the button goes back to stop.
        assertEquals(DEALS, shadowOf(page).getLastLoadedUrl());
        assertEquals(R.drawable.edit_delete, icon(stopReload));

        press(activity.findViewById(R.id.bottom_left));
        assertEquals(home, page.getUrl());
        press(activity.findViewById(R.id.bottom_right));
        assertEquals(DEALS, page.getUrl());
        press(activity.findViewById(R.id.bottom_left));
        // The first back returns to the first page; the second leaves the web page for the home
        // page.
        press(activity.findViewById(R.id.bottom_left));
        assertTrue(homePageShown(activity));
        press(activity.findViewById(R.id.bottom_right));
        // Forward from the home page shows the same WebView again, still at its first page.
        assertSame(page, shownPage(activity));
        assertEquals(home, page.getUrl());

        press(activity.findViewById(R.id.bottom_home));
        assertTrue(homePageShown(activity));
        // The home button leaves the tab without a WebView.
        assertNull(tabs(activity).getCurrentTab().getWebView());
    }

    @Test
    public void backKeyClosesMenuDrawerEditModeGoesBackThenLeavesOnSecondPress() {
        BrowserActivity activity = launch(BrowserActivity.class);
        press(activity.findViewById(R.id.bottom_menu));
        assertTrue(activity.findViewById(R.id.activity_browser_bottom_menu_view).isShown());
        // Back closes, in turn, the menu, the drawer, edit mode and the page, each time without
        // finishing the activity.
        back(activity);
        assertFalse(activity.findViewById(R.id.activity_browser_bottom_menu_view).isShown());

        drawer(activity);
        DrawerLayout drawers = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertTrue(drawers.isDrawerOpen(Gravity.END));
        back(activity);
        assertFalse(drawers.isDrawerVisible(Gravity.END));

        View tile = ((RecyclerView) activity.findViewById(R.id.act_homepage_recyclerview)).getChildAt(0);
        assertTrue(tile.performLongClick());
        // Lets the badges' appearance run before they are checked.
        frames(activity, 100);
        assertTrue(tile.findViewById(R.id.home_item_delete_imageView).isShown());
        back(activity);
        assertFalse(tile.findViewById(R.id.home_item_delete_imageView).isShown());
        assertFalse(activity.isFinishing());

        openPage(activity);
        back(activity);
        assertTrue(homePageShown(activity));
        assertFalse(ToastWindow.getInstance(activity).isShowing());
        back(activity);
        // The first back on the home page only shows the exit tip; the second finishes the
        // activity.
        assertTrue(ToastWindow.getInstance(activity).isShowing());
        assertEquals(activity.getString(R.string.sys_exit_tip), text(ToastWindow.getInstance(activity).getContentView().findViewById(R.id.custom_toast_content_text)));
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingThePageUpHidesTheTopBarAndDownShowsIt() {
        BrowserActivity activity = launch(BrowserActivity.class);
        WebView page = openPage(activity);
        View top = activity.findViewById(R.id.top);
        assertTrue(top.getHeight() > 0);
        // An upward drag of 200 px slides the top bar up by its full height.
        drag(page, 300, 100);
        frames(activity, 400);
        assertEquals(-top.getHeight(), top.getTranslationY(), 0.01f);
        // A 5 px downward drag leaves the bar hidden, while the 200 px drag below brings it back.
        drag(page, 100, 105);
        frames(activity, 400);
        assertEquals(-top.getHeight(), top.getTranslationY(), 0.01f);
        drag(page, 100, 300);
        frames(activity, 400);
        assertEquals(0f, top.getTranslationY(), 0.01f);
    }

    /**
     * Sends one down, one move halfway and one up at a fixed x, 100 ms apart, so the page sees a
     * complete vertical drag.
     */
    private static void drag(View page, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
