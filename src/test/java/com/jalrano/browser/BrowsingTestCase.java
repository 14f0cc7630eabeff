/*
 * Drives the browser as a user would, on top of the base helpers. openPage taps the first home
 * tile. Because Robolectric's WebView loads nothing, load then feeds the WebView's clients the
 * started, finished and title callbacks a real load would send. shownPage tells page from home
 * page by whether the web view container is shown.
 */
package com.jalrano.browser;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrano.browser.browser.TabsManager;
import com.jalrano.browser.ui.WebFragment;

import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of browsing shared by the navigation, tab and menu tests: open a page from a home tile,
 * report its load as the WebView would, draw frames, use the menu, drawer and back key.
 */
public abstract class BrowsingTestCase extends BrowserTestCase {

    static void back(Activity activity) {
        // Down and up are both sent, so whichever event the activity handles sees a complete
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(activity, 400);
    }

    /** Taps the first home tile of the current tab (its site's address), and the page loads. */
    static WebView openPage(Activity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.act_homepage_recyclerview);
        press(grid.getChildAt(0));
        WebView page = shownPage(activity);
        // The page reports finishing the same url the tile made it start, with a fixed title
        // string.
        load(page, page.getUrl(), "Amazon");
        return page;
    }

    /** What the WebView reports when it has loaded url (a link followed, or a typed address). */
    static void load(WebView page, String url, String title) {
        // The history entry goes in first, so the page's url is already set when the clients are
        // told of it.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, title);
        ShadowLooper.idleMainLooper();
    }

    /** The WebView shown under the top bar, or null when the home page shows. */
    static WebView shownPage(Activity activity) {
        ViewGroup holder = (ViewGroup) activity.findViewById(R.id.relative);
        // Takes the holder's first child as the page; the cast fails if another kind of view sits
        // first.
        return activity.findViewById(R.id.my_homepage_webview).isShown() ? (WebView) holder.getChildAt(0) : null;
    }

    static boolean homePageShown(Activity activity) {
        return activity.findViewById(R.id.act_homepage_recyclerview).isShown();
    }

    static TabsManager tabs(BrowserActivity activity) {
        return fragment(activity, WebFragment.class).getTabManager();
    }

    /** Opens the tab drawer from the toolbar; returns its list. */
    static RecyclerView drawer(Activity activity) {
        press(activity.findViewById(R.id.bottom_drawer));
        return (RecyclerView) activity.findViewById(R.id.right_slide_recyclerview);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static int icon(View image) {
        // Compares images by the resource id their drawable was created from, so no pixel check is
        // needed.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
