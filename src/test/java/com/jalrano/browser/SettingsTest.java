/*
 * Drives SettingActivity's RecyclerView of setting rows, opened either from the browser's bottom
 * menu or launched directly. Each action is checked against PreferenceManager, started intents,
 * the folder dialog, the history and search record stores, and the browser's WebView. Rows are
 * addressed by adapter position, and row() scrolls and idles first so the holder exists. Tapping a
 * group row opens a child row right after it, which shifts the positions below: e.g. tapping the
 * font size row at 7 puts its size boxes at 8. The last test rebinds holders to other positions to
 * check that recycled rows do not keep the choices or actions of their old position.
 */
package com.jalrano.browser;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.database.history.HistoryItem;
import com.jalrano.browser.database.history.HistoryPresenter;
import com.jalrano.browser.database.searchrecord.SearchRecordItem;
import com.jalrano.browser.database.searchrecord.SearchRecordPresenter;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen from the menu, its boxes, feedback, download folder, font
 * size and clear data.
 */
public class SettingsTest extends BrowserTestCase {

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lays the row out; without it findViewHolderForAdapterPosition
        // returns null for rows off screen.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A box has no click listener, so tap() would refuse it. */
    private static void tick(View box) {
        box.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View box(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.item_parent_checkbox);
    }

    private SettingActivity openSettings(BrowserActivity browser) {
        // Goes through the menu and launches with the intent the browser sent, so the screen gets
        // the extras the app gives it.
        menu(browser, R.id.bottom_setting);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return launch(SettingActivity.class, intent);
    }

    @Test
    public void settingsFromMenuShowRowsAndSaveTheirChoices() throws Exception {
        PreferenceManager prefs = new PreferenceManager(BrowserApp.getContext());
        // Saved as enabled beforehand, so row 1's box must start ticked.
        prefs.setAntiEnable(true);
        SettingActivity settings = openSettings(launch(BrowserActivity.class));
        RecyclerView list = settings.findViewById(R.id.fragment_setting_recyclerview);
        // Rows: the seven groups, with the open clear-data group's child at 5.
        int[] titles = {R.string.act_setting_intercept_ads, R.string.act_setting_anti,
                R.string.act_setting_online_feedback, R.string.act_setting_clear_wifi_download,
                R.string.act_setting_clear_data, 0, R.string.act_setting_clear_download_director,
                R.string.act_setting_font_size};
        // Eight items: the seven groups plus the clear-data child row that is open from the start.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            if (titles[i] != 0) {
                TextView title = row(list, i).findViewById(R.id.item_parent_title_textview);
                assertEquals(settings.getString(titles[i]), title.getText().toString());
            }
        }
        assertTrue(((CheckBox) box(list, 1)).isChecked());
        // Each tick flips that row's saved value: ad blocking on, anti-hijack off and downloads
        // over Wi-Fi on.
        tick(box(list, 0));
        tick(box(list, 1));
        tick(box(list, 3));
        assertTrue(prefs.getAdBlockEnable());
        assertFalse(prefs.getAntiEnable());
        assertTrue(prefs.getDownloadWIFIEnable());

        // The feedback row starts a SENDTO intent with a mailto address instead of opening a
        // screen.
        tap(row(list, 2));
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        tap(row(list, 6));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText folder = dialog.findViewById(R.id.dialog_edit_text);
        // The dialog opens with the saved download folder in its edit box.
        assertEquals(prefs.getDownloadDirectory(), folder.getText().toString());
        // A real temporary file, so a path below it can never be a folder; that path must turn the
        // text red.
        File file = File.createTempFile("plain", ".txt");
        folder.setText(file.getPath() + "/sub");
        assertEquals(ContextCompat.getColor(settings, R.color.error_red), folder.getCurrentTextColor());
        // A path in the temporary files' folder shows in the regular colour, and saving stores it
        // with a trailing slash and closes the dialog.
        String writable = file.getParent() + "/downloads";
        folder.setText(writable);
        assertEquals(ContextCompat.getColor(settings, R.color.regular_back), folder.getCurrentTextColor());
        tap(dialog.findViewById(R.id.dialog_button));
        assertEquals(writable + "/", prefs.getDownloadDirectory());
        assertFalse(dialog.isShowing());
        tap(settings.findViewById(R.id.fragment_setting_toolbar_out));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fontSizeTickedInSettingsAppliesToTheNextPageLoad() {
        BrowserActivity browser = launch(BrowserActivity.class);
        // Launched directly without the browser's intent; the browser launched just before is only
        // needed for its tab.
        SettingActivity settings = launch(SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.fragment_setting_recyclerview);
        TextView size = row(list, 7).findViewById(R.id.item_parent_size_textview);
        // Medium is the shown size to start with, and box 2 of the five size boxes is ticked for
        // it.
        assertEquals(settings.getString(R.string.medium_size), size.getText().toString());
        tap(row(list, 7));
        ViewGroup sizes = (ViewGroup) row(list, 8);
        assertTrue(((CheckBox) sizes.getChildAt(2)).isChecked());
        // Ticking box 0 saves size 0, unticks box 2 and changes the row's label to over_size.
        tick(sizes.getChildAt(0));
        assertEquals(0, new PreferenceManager(settings).getTextSize());
        assertFalse(((CheckBox) sizes.getChildAt(2)).isChecked());
        size = row(list, 7).findViewById(R.id.item_parent_size_textview);
        assertEquals(settings.getString(R.string.over_size), size.getText().toString());

        BrowserView tab = tab(browser);
        // The new size reaches the tab only when a page loads, and size 0 must give a text zoom of
        // 150.
        tab.loadURL("https://example.com/");
        assertEquals(150, tab.getWebView().getSettings().getTextZoom());
    }

    @Test
    public void clearDataWithHistoryAndCacheTickedEmptiesThemWithTheTabOnItsHomePage() throws Exception {
        BrowserActivity browser = launch(BrowserActivity.class);
        // Loads a page and goes home, so the tab has no WebView when the data is cleared.
        tab(browser).loadURL("https://example.com/");
        tap(browser.findViewById(R.id.bottom_home));
        assertNull(tab(browser).getWebView());
        final HistoryPresenter history = new HistoryPresenter();
        final SearchRecordPresenter records = new SearchRecordPresenter();
        history.insertHistory(new HistoryItem(null, "Example", "https://example.com/", "1"));
        records.insertSearch(new SearchRecordItem(null, "kittens"));
        SettingActivity settings = launch(SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.fragment_setting_recyclerview);
        // The clear-data child row at 5 holds the boxes; child 1 is the history box and child 4 is
        // hidden.
        ViewGroup boxes = (ViewGroup) row(list, 5);
        assertEquals(settings.getString(R.string.setting_clean_history), ((TextView) boxes.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, boxes.getChildAt(4).getVisibility());
        // With no box ticked, the clear button at row 4 must leave the history entry in place.
        tap(row(list, 4).findViewById(R.id.item_parent_image_back));
        assertEquals(1, history.getAllHistory().size());
        // Ticks the history box and the box at child 3; the history choice is saved at once.
        tick(boxes.getChildAt(1));
        tick(boxes.getChildAt(3));
        assertTrue(new PreferenceManager(settings).getCleanHistoryEnable());
        tap(row(list, 4).findViewById(R.id.item_parent_image_back));
        // The stores are polled with waitFor instead of checked once right after the tap.
        waitFor(() -> history.getAllHistory().isEmpty() && records.getAllSearch().isEmpty());
        // The tab's WebView must then record a cache clear, even though the tab was on its home
        // page.
        assertTrue(shadowOf(tab(browser).getWebView()).wasClearCacheCalled());
    }

    @Test
    public void recycledRowsKeepTheirOwnChoicesAfterAFontEventPostedEarlier() {
        // Makes exceptions thrown by subscribers fail the test; the sticky Integer posted next
        // reaches any sticky subscriber for it that registers while the browser and settings
        // start.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        EventBus.getDefault().postSticky(66);
        PreferenceManager prefs = new PreferenceManager(BrowserApp.getContext());
        // Ad blocking and clearing history are on, so a rebound row that wrongly kept its old
        // state or action would change the anti-hijack value or clear the history.
        prefs.setAdBlockEnable(true);
        prefs.setCleanHistoryEnable(true);
        launch(BrowserActivity.class);
        HistoryPresenter history = new HistoryPresenter();
        history.insertHistory(new HistoryItem(null, "Example", "https://example.com/", "1"));
        SettingActivity settings = launch(SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.fragment_setting_recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();

        // The anti-hijack row's holder shows the ad-blocking row, then the clear-data row's the
        // download folder's.
        adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        // Binding the ad-blocking position into the anti-hijack row's holder must not touch the
        // anti-hijack value.
        assertFalse(prefs.getAntiEnable());
        RecyclerView.ViewHolder clear = list.findViewHolderForAdapterPosition(4);
        // Rebinding the clear-data row's holder to the download folder position must drop its
        // clear action: with clearing history on, clicking it must still leave the one history
        // entry.
        adapter.onBindViewHolder(clear, 6);
        clear.itemView.findViewById(R.id.item_parent_image_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, history.getAllHistory().size());

        // The clear-data boxes' holder, with the saved size's box and another ticked, shows the
        // font sizes: only the saved size's box stays ticked.
        ViewGroup boxes = (ViewGroup) row(list, 5);
        // Ticks box 0 and the box at the saved size's index.
        tick(boxes.getChildAt(0));
        tick(boxes.getChildAt(prefs.getTextSize()));
        // Opens the font size child row, so position 8 exists to bind to.
        tap(row(list, 7));
        adapter.onBindViewHolder(list.getChildViewHolder(boxes), 8);
        // Five size boxes; only the one at the saved size's index may be ticked after the rebind.
        for (int i = 0; i < 5; i++) {
            assertEquals(i == prefs.getTextSize(), ((CheckBox) boxes.getChildAt(i)).isChecked());
        }
    }
}
