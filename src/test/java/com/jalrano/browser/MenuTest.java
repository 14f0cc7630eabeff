/*
 * Toggles incognito and no-picture modes from the bottom menu and from the right-hand drawer. It
 * checks the menu icons, the page's image settings, and whether visits reach history. It also
 * checks that share sends the current page's address through a chooser, but only shows an error
 * toast when no page is displayed. Finally, it checks that the menu opens settings and quits.
 */
package com.jalrano.browser;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalrano.browser.database.history.HistoryPresenter;
import com.jalrano.browser.ui.SettingActivity;
import com.jalrano.browser.view.ToastWindow;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Incognito and no-picture modes from the menu and the drawer. Sharing the page's
 * address. Quit and settings from the menu.
 */
public class MenuTest extends BrowsingTestCase {

    @Test
    public void incognitoAndNoPictureToggleTheirIconsHistoryAndImages() {
        BrowserActivity activity = launch(BrowserActivity.class);
        View incognito = activity.findViewById(R.id.menu_item_incognito_image);
        View noPicture = activity.findViewById(R.id.menu_picture_image);
        View read = activity.findViewById(R.id.menu_item_read_image);
        press(activity.findViewById(R.id.bottom_menu));
        // All three modes start off.
        assertEquals(R.drawable.ic_incognito_no, icon(incognito));
        assertEquals(R.drawable.ic_nopicture_no, icon(noPicture));
        assertEquals(R.drawable.ic_read_no, icon(read));
        press(activity.findViewById(R.id.menu_incognito));
        menu(activity, R.id.menu_picture);
        menu(activity, R.id.menu_read);
        // The menu is reopened to read the icons after the toggles.
        press(activity.findViewById(R.id.bottom_menu));
        assertEquals(R.drawable.ic_incognito_yes, icon(incognito));
        assertEquals(R.drawable.ic_nopicture_yes, icon(noPicture));
        assertEquals(R.drawable.ic_read_yes, icon(read));
        back(activity);

        WebView page = openPage(activity);
        // No-picture mode blocks network images on the page, and incognito leaves history empty.
        assertTrue(page.getSettings().getBlockNetworkImage());
        assertFalse(page.getSettings().getLoadsImagesAutomatically());
        assertEquals(0, new HistoryPresenter().getAllHistory().size());

        drawer(activity);
        View drawerIncognito = activity.findViewById(R.id.act_browser_right_in);
        // The drawer's incognito button mirrors the state set from the menu, and pressing it turns
        // incognito off.
        assertEquals(R.drawable.ic_incognito_yes, icon(drawerIncognito));
        press(drawerIncognito);
        assertEquals(R.drawable.ic_incognito_no, icon(drawerIncognito));
        back(activity);
        load(page, "https://www.amazon.com/deals", "Deals");
        // With incognito off, the next load is recorded.
        assertEquals("Deals", new HistoryPresenter().getAllHistory().get(0).getMTitle());

        menu(activity, R.id.menu_picture);
        // After no-picture is turned off and the stop/reload button is pressed, the page loads
        // images again.
        press(activity.findViewById(R.id.act_browser_search_bar_image_back));
        assertFalse(page.getSettings().getBlockNetworkImage());
        assertTrue(page.getSettings().getLoadsImagesAutomatically());
        press(activity.findViewById(R.id.bottom_menu));
        assertEquals(R.drawable.ic_incognito_no, icon(incognito));
        assertEquals(R.drawable.ic_nopicture_no, icon(noPicture));
    }

    @Test
    public void shareSendsThePageAddressOrToastsOffAPage() {
        BrowserActivity activity = launch(BrowserActivity.class);
        menu(activity, R.id.menu_share);
        // getNextStartedActivity consumes what it returns, so null means share started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ToastWindow toast = ToastWindow.getInstance(activity);
        assertTrue(toast.isShowing());
        assertEquals(activity.getString(R.string.share_error), text(toast.getContentView().findViewById(R.id.custom_toast_content_text)));

        WebView page = openPage(activity);
        menu(activity, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain send intent whose text is the page's address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(page.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

        menu(activity, R.id.menu_history);
        // With the history screen shown, no page address is shared and no activity starts.
        menu(activity, R.id.menu_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuOpensSettingsAndQuits() {
        BrowserActivity activity = launch(BrowserActivity.class);
        menu(activity, R.id.bottom_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening settings also closes the bottom menu.
        assertFalse(activity.findViewById(R.id.activity_browser_bottom_menu_view).isShown());

        press(activity.findViewById(R.id.bottom_menu));
        // Opening the menu alone does not finish the activity; its quit item does.
        assertFalse(activity.isFinishing());
        press(activity.findViewById(R.id.bottom_quit));
        assertTrue(activity.isFinishing());
    }
}
