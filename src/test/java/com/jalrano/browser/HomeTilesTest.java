/*
 * Exercises the home page's bookmark tiles against the HomeBookmarksPresenter store. Tapping a
 * tile loads its address, and a long press turns on edit mode with a delete badge per tile.
 * Deletions and drag moves are written to the store and carry into a new tab's grid. The add
 * screen accepts a name and address, typed or picked from bookmarks, and refuses empty, malformed,
 * duplicate and over-limit entries. The last test checks where a tile without its own picture gets
 * its image: a generated title icon, or the site's cached favicon.
 */
package com.jalrano.browser;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.anthonycr.bonsai.SingleOnSubscribe;
import com.jalrano.browser.adapter.HomeBookmarksAdapter;
import com.jalrano.browser.database.GreenDaoManager;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.favicon.FaviconModel;
import com.jalrano.browser.ui.AddHomeBookmarsActivity;
import com.jalrano.browser.utils.AppScreenMgr;
import com.jalrano.browser.view.HomeItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tiles open, edit mode with delete badges, drag order kept, the add screen and its
 * refusals. A tile without a picture shows its site's cached favicon, else a title icon.
 */
public class HomeTilesTest extends UserSteps {
    /**
     * The tile's name label; helpers find a tile by this text and use the label's parent as the
     * tile itself.
     */
    private static final int NAME = R.id.home_item_name_textView;
    private final HomeBookmarksPresenter mStore = new HomeBookmarksPresenter();

    @Test
    public void tilesOpenEnterEditModeDeleteAndKeepDraggedOrder() throws Exception {
        BrowserActivity activity = launch(BrowserActivity.class);
        RecyclerView grid = grid(activity);
        tap((View) row(grid, NAME, "Amazon").getParent());
        assertEquals("https://www.amazon.com/", tab(activity).getWebView().getUrl());
        // A tile built in code takes a fifth of the screen's width too.
        assertEquals(AppScreenMgr.getScreenWidth(activity) / 5, new HomeItemView(activity).getLayoutParams().width);

        tap(activity.findViewById(R.id.bottom_home));
        ((View) row(grid, NAME, "Youtube").getParent()).performLongClick();
        rows(grid, NAME); // lets the badges show
        // Edit mode shows a badge on every tile, checked here on the first six children.
        for (int i = 0; i < 6; i++) {
            assertTrue(grid.getChildAt(i).findViewById(R.id.home_item_delete_imageView).isShown());
        }
        tap(((View) row(grid, NAME, "NetFlix").getParent()).findViewById(R.id.home_item_delete_imageView));
        // The store keeps the add tile as its last row, titled add.
        assertEquals(asList("Amazon", "Youtube", "Music Player", "Kaka Keyboard", "Themes", "add"), titles());

        // No drag gesture is simulated. The grid's ItemTouchHelper is found as its first item
        // decoration, and its private callback is read by reflection and told to move position 0
        // onto 2.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(grid.getItemDecorationAt(0))).onMove(grid,
                grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        // Amazon lands at index 2, and the two tiles that were after it shift up one place.
        assertEquals(asList("Youtube", "Music Player", "Amazon", "Kaka Keyboard", "Themes", "add"), titles());
        // The search box is tapped before the store is read; the checks below expect the new order
        // and no deleted flag in the table by then.
        tap(tab(activity).getHomePage().findViewById(R.id.act_homepage_search));
        // Read from the table, as the next start reads them.
        GreenDaoManager.getInstance().getSession().clear();
        for (HomeBookMarks tile : mStore.getAllHomeBook()) {
            assertFalse(tile.getIsDelete());
        }
        tap(activity.findViewById(R.id.act_browser_right_new_tab));
        // A new tab builds a fresh grid from the store, showing the dragged order and the add tile
        // with an empty label.
        assertEquals(asList("Youtube", "Music Player", "Amazon", "Kaka Keyboard", "Themes", ""), rows(grid(activity), NAME));
    }

    @Test
    public void addScreenTakesNameAndAddressOrBookmarkAndRefusesBadOnes() throws Exception {
        BrowserActivity activity = launch(BrowserActivity.class);
        RecyclerView grid = grid(activity);
        // The add tile is the one whose label is empty; tapping its picture starts the add screen.
        tap(grid.getChildAt(rows(grid, NAME).indexOf("")).findViewById(R.id.item_home_bookmarks_image_holder_image));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddHomeBookmarsActivity.class.getName(), started.getComponent().getClassName());
        // Seeded before the add screen launches, so its bookmark picker has exactly one row to
        // offer.
        new BookMarksPresenter().insertFBookmarks(BookmarksTest.mark("Docs", "https://docs.example/", true));
        AddHomeBookmarsActivity add = launch(AddHomeBookmarsActivity.class, started);

        // Each refusal returns its own toast text: first an empty name, then an address of the
        // wrong form, then an address already on a tile.
        assertEquals(activity.getString(R.string.add_home_bookmarks_add_edit_empty), commit(add, "", "https://x.example/"));
        assertEquals(activity.getString(R.string.add_home_bookmarks_add_edit_http_match), commit(add, "X", "not an address"));
        assertEquals(activity.getString(R.string.add_home_bookmars_add_fail), commit(add, "X", "https://www.amazon.com/"));
        // The store's seven rows show that the refused entries added nothing.
        assertEquals(7, mStore.getAllHomeBook().size());

        tap(add.findViewById(R.id.act_add_home_add_text));
        Dialog picker = ShadowDialog.getLatestDialog();
        final RecyclerView picks = picker.findViewById(R.id.act_add_home_recycler_view);
        // The picker fills its list after the dialog shows, so the test polls until the single
        // seeded bookmark is listed.
        waitFor(() -> picks.getAdapter().getItemCount() == 1);
        tap((View) row(picks, R.id.item_add_home_text, "Docs").getParent());
        // Picking a bookmark copies its address into the address field; the commit below reuses
        // both fields exactly as they were filled.
        assertEquals("https://docs.example/", text(add, R.id.act_add_home_https_text));
        assertEquals(activity.getString(R.string.add_home_bookmars_add_succes),
                commit(add, text(add, R.id.act_add_home_name_text), text(add, R.id.act_add_home_https_text)));
        // A newly added tile is shown first in the grid.
        assertEquals("Docs", rows(grid, NAME).get(0));

        for (int i = 1; i <= 3; i++) {
            commit(add, "S" + i, "https://s" + i + ".example/");
        }
        assertEquals(11, mStore.getAllHomeBook().size());
        // At eleven rows the add screen refuses with its limit toast and stores nothing.
        assertEquals(activity.getString(R.string.add_home_navigation_no), commit(add, "S4", "https://s4.example/"));
        assertEquals(11, mStore.getAllHomeBook().size());
    }

    @Test
    public void tileWithoutPictureShowsCachedFaviconElseTitleIcon() throws Exception {
        HomeBookMarks tile = new HomeBookMarks();
        tile.setTitle("Example");
        tile.setContentUrl("www.example.com");
        tile.setIsAdd(false);
        tile.setIsDelete(false);
        tile.setPosition(20);
        // Stored before launch with no picture set, so the first grid the activity builds includes
        // it; the checks below expect it as the grid's first tile.
        mStore.addHomeBook(tile);
        BrowserActivity activity = launch(BrowserActivity.class);
        waitFor(() -> logo(grid(activity)) != null);
        Bitmap titleIcon = logo(grid(activity));
        // The generated title icon must not already be red, or the later red check would prove
        // nothing.
        assertNotEquals(Color.RED, titleIcon.getPixel(1, 1));
        // A holder that shows a tile with a picture before its favicon load ends keeps the picture.
        HomeBookmarksAdapter adapter = (HomeBookmarksAdapter) grid(activity).getAdapter();
        RecyclerView.ViewHolder holder = grid(activity).findViewHolderForAdapterPosition(0);
        // Binding position 0 starts that tile's favicon load. After the pause the same holder is
        // rebound to position 1, a tile with a picture, and the main looper is drained so any
        // pending load result arrives before the check.
        adapter.onBindViewHolder(holder, 0);
        Thread.sleep(300);
        adapter.onBindViewHolder(holder, 1);
        ShadowLooper.idleMainLooper();
        ImageView shown = holder.itemView.findViewById(R.id.home_item_circle_imageView);
        assertSame(adapter.getDataList().get(1).getBitmap(), ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // Rebinds the holder to the Example tile so the grid shows it again for the favicon steps.
        adapter.onBindViewHolder(holder, 0);

        WebView page = open(activity, "https://www.example.com/news/today", "Example news");
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        // Hands the page a red 16x16 icon through its chrome client, as the WebView does when a
        // page's icon arrives.
        shadowOf(page).getWebChromeClient().onReceivedIcon(page, icon);
        // The icon came from a page below the site's root, yet the cache is read for the root
        // address; the test waits until that read yields red.
        waitFor(() -> cachedPixel(activity) == Color.RED);
        tap(activity.findViewById(R.id.bottom_home));
        // Back on the home page, the tile now shows the cached favicon in place of its title icon.
        waitFor(() -> logo(grid(activity)).getPixel(1, 1) == Color.RED);
    }

    /** The icon the app's favicon cache now holds for the tile's site, read in place. */
    private static int cachedPixel(BrowserActivity activity) {
        // A one-element array lets the anonymous callback write a value the method can return.
        final int[] pixel = {0};
        new FaviconModel(activity.getApplication()).faviconForUrl("https://www.example.com/", "")
                .subscribe(new SingleOnSubscribe<Bitmap>() {
                    @Override
                    public void onItem(Bitmap item) {
                        pixel[0] = item.getPixel(1, 1);
                    }
                });
        // Stays 0 when onItem has not run before returning, and 0 is not Color.RED, so waitFor
        // keeps polling.
        return pixel[0];
    }

    private RecyclerView grid(BrowserActivity activity) {
        // Looked up on each call because a new tab brings a new home page and grid.
        return tab(activity).getHomePage().findViewById(R.id.act_homepage_recyclerview);
    }

    /** The first tile's picture once shown. */
    private static Bitmap logo(RecyclerView grid) {
        // Called only to bring the grid's rows up to date before a child is read.
        rows(grid, NAME);
        ImageView logo = grid.getChildAt(0).findViewById(R.id.home_item_circle_imageView);
        // Null while the picture is not yet a bitmap, which keeps the waitFor callers polling.
        return logo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) logo.getDrawable()).getBitmap() : null;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (HomeBookMarks tile : mStore.getAllHomeBook()) {
            titles.add(tile.getTitle());
        }
        return titles;
    }

    /** Fills the add screen, commits, and returns the toast's text. */
    private static String commit(AddHomeBookmarsActivity add, String name, String url) {
        ((EditText) add.findViewById(R.id.act_add_home_name_text)).setText(name);
        ((EditText) add.findViewById(R.id.act_add_home_https_text)).setText(url);
        tap(add.findViewById(R.id.fragment_setting_toolbar_commit));
        return toast(add);
    }

    private static String text(AddHomeBookmarsActivity add, int id) {
        return ((EditText) add.findViewById(id)).getText().toString();
    }
}
