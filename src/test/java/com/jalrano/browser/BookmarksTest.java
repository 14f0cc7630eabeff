/*
 * Robolectric tests that drive the bookmark screens through the UserSteps helpers and check the
 * results through BookMarksPresenter. The first covers bookmarking from the menu and the toast's
 * category dialog, including creating a folder and pinning a home tile. The second covers the list
 * screen's empty state, folder ordering, opening, editing, background opening and deleting. The
 * third covers the edit screen's empty-title check and moving a bookmark into and between folders.
 * Top-level entries are BookMarks and folder contents are BookMarksSecond, linked by the folder's
 * id.
 */
package com.jalrano.browser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.ui.BookmarksEditActivity;
import com.jalrano.browser.ui.BookmarksFragment;
import com.jalrano.browser.ui.BookmarksSFragment;
import com.jalrano.browser.ui.WebFragment;
import com.jalrano.browser.view.AddCategoryDialog;
import com.jalrano.browser.view.ToastWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page bookmarked from the menu, filed through the toast's category dialog; the bookmarks
 * list with its folders. The edit screen renames and moves a bookmark.
 */
public class BookmarksTest extends UserSteps {
    /**
     * Reads and seeds the same store the screens write to, as every assertion below depends on.
     */
    private final BookMarksPresenter mStore = new BookMarksPresenter();

    @Test
    public void menuBookmarkIsRenamedOrFiledThroughTheToastDialog() {
        BrowserActivity activity = launch(BrowserActivity.class);
        open(activity, "https://a.example/", null);
        // Adding from the menu saves the page's URL at once, before any dialog is opened.
        menu(activity, R.id.menu_add_collent);
        assertEquals("https://a.example/", mStore.getAllFirstBookmarks().get(0).getUrl());
        // The dialog updates this same first bookmark instead of adding another, as the title
        // check shows.
        Dialog dialog = selectCategory(activity);
        EditText title = dialog.findViewById(R.id.category_edit_title_editview);
        title.setText("Alpha");
        tap(dialog.findViewById(R.id.confim_btn));
        // Confirming closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("Alpha", mStore.getAllFirstBookmarks().get(0).getTitle());

        open(activity, "https://b.example/", null);
        menu(activity, R.id.menu_add_collent);
        dialog = selectCategory(activity);
        ViewGroup chips = dialog.findViewById(R.id.category_container);
        // The last child of the chip row is the control that reveals the field for a new folder
        // name.
        tap(chips.getChildAt(chips.getChildCount() - 1));
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.edit_btn_container)).getChildAt(0)).setText("News");
        tap(dialog.findViewById(R.id.add_btn));
        // A newly added folder appears as the first chip.
        assertEquals("News", ((CheckBox) chips.getChildAt(0)).getText().toString());
        ((EditText) dialog.findViewById(R.id.category_edit_title_editview)).setText("Docs guide");
        check(chips.getChildAt(0));
        // Checking News and the home box files the bookmark into that folder and also pins it as a
        // home tile.
        check(dialog.findViewById(R.id.category_add_home_check_btn));
        tap(dialog.findViewById(R.id.confim_btn));

        // Only Alpha and the News folder remain at the top level, so filing moved the second
        // page's bookmark out of it.
        assertEquals(2, mStore.getAllFirstBookmarks().size());
        BookMarksSecond filed = mStore.getAllSecondBookmarks(mStore.getTheFirstID("News")).get(0);
        assertEquals("https://b.example/", filed.getUrl());
        assertEquals("Docs guide", filed.getTitle());
        List<HomeBookMarks> tiles = new HomeBookmarksPresenter().getAllHomeBook();
        // The pinned bookmark becomes the first of the eight tiles the home grid then holds.
        assertEquals(8, tiles.size());
        assertEquals("https://b.example/", tiles.get(0).getContentUrl());
        assertEquals("Docs guide", tiles.get(0).getTitle());

        AddCategoryDialog untitled = new AddCategoryDialog(activity, R.style.dialog);
        // With an empty title, showTheView leaves the dialog unshown.
        untitled.showTheView(mark("", "https://c.example/", true));
        assertFalse(untitled.isShowing());
    }

    @Test
    public void listShowsFoldersFirstAndRowsOpenEditOrGo() {
        BrowserActivity activity = launch(BrowserActivity.class);
        menu(activity, R.id.menu_collect);
        View page = fragment(activity, BookmarksFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.superRecyclerView);
        // With no bookmarks, the list screen shows its empty view and hides the list.
        assertTrue(page.findViewById(R.id.id_empty_view).isShown());
        assertFalse(list.isShown());
        // Back leaves the list screen so the next menu tap shows it again after the data below is
        // seeded.
        activity.onBackPressed();

        mStore.insertFBookmarks(mark("Alpha", "https://a.example/", true));
        // A title with a null URL and isFile false is stored as a folder; the seeded contents then
        // reference it through getTheFirstID.
        mStore.insertFBookmarks(mark("News", null, false));
        BookMarksSecond inner = new BookMarksSecond();
        inner.setFid(mStore.getTheFirstID("News"));
        inner.setTitle("Beta");
        inner.setUrl("https://b.example/");
        mStore.insertSBookmarks(inner);
        BookMarksSecond gamma = new BookMarksSecond();
        gamma.setFid(inner.getFid());
        gamma.setTitle("Gamma");
        // Gamma has no URL; it is only used to check deletion.
        mStore.insertSBookmarks(gamma);
        menu(activity, R.id.menu_collect);
        // Folders are listed before bookmarks, even though Alpha was inserted first.
        assertEquals(asList("News", "Alpha"), rows(list, TEXT));
        assertFalse(page.findViewById(R.id.id_empty_view).isShown());

        View folderRow = row(list, TEXT, "News");
        tap(folderRow);
        // A second tap before the folder's list covers the row opens it again, keeping the list.
        tap(folderRow);
        // The top-level list fragment stays added while the folder's fragment is shown over it.
        assertTrue(fragment(activity, BookmarksFragment.class).isAdded());
        RecyclerView folder = fragment(activity, BookmarksSFragment.class).getView().findViewById(R.id.superRecyclerView);
        longPressThen(row(folder, TEXT, "Gamma"), R.id.custom_edit_delete);
        // Deleting through the long-press popup removes the row at once.
        assertEquals(asList("Beta"), rows(folder, TEXT));
        longPressThen(row(folder, TEXT, "Beta"), R.id.custom_edit_edit);
        // The edit screen is launched from the intent the popup started, because Robolectric
        // records started activities instead of running them.
        BookmarksEditActivity rename = launch(BookmarksEditActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) rename.findViewById(R.id.bookmarks_title)).setText("Beta 2");
        tap(rename.findViewById(R.id.fragment_setting_toolbar_commit));
        // Pausing and resuming the main activity is what makes the folder list reload and show the
        // new title.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals(asList("Beta 2"), rows(folder, TEXT));
        tap(row(folder, TEXT, "Beta 2"));
        // Tapping a bookmark row loads its URL in the current tab.
        assertEquals("https://b.example/", tab(activity).getWebView().getUrl());
        menu(activity, R.id.menu_collect);
        tap(row(list, TEXT, "Alpha"));
        assertEquals("https://a.example/", tab(activity).getWebView().getUrl());

        menu(activity, R.id.menu_collect);
        longPressThen(row(list, TEXT, "Alpha"), R.id.custom_edit_background_open);
        // Opening in the background puts the page into a second tab, at position 1.
        assertEquals("https://a.example/", fragment(activity, WebFragment.class).getTabManager().getTabAtPosition(1).getWebView().getUrl());
        longPressThen(row(list, TEXT, "Alpha"), R.id.custom_edit_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarksEditActivity.class.getName(), edit.getComponent().getClassName());
        // A top-level bookmark is passed under the key data_F; folder entries use data_S, as the
        // third test shows.
        assertEquals("Alpha", ((BookMarks) edit.getSerializableExtra("data_F")).getTitle());
        // The folder's id is read before deletion so its contents can still be looked up
        // afterwards.
        Long news = mStore.getTheFirstID("News");
        longPressThen(row(list, TEXT, "News"), R.id.custom_edit_delete);
        assertEquals(asList("Alpha"), rows(list, TEXT));
        // Deleting a folder deletes its contents as well.
        assertTrue(mStore.getAllSecondBookmarks(news).isEmpty());
    }

    @Test
    public void editScreenRenamesMovesAndRefusesEmptyTitle() {
        mStore.insertFBookmarks(mark("News", null, false));
        mStore.insertFBookmarks(mark("Tech", null, false));
        BookMarks alpha = mark("Alpha", "https://a.example/", true);
        mStore.insertFBookmarks(alpha);

        BookmarksEditActivity edit = launch(BookmarksEditActivity.class, editIntent("data_F", alpha));
        EditText title = edit.findViewById(R.id.bookmarks_title);
        title.setText("");
        tap(edit.findViewById(R.id.fragment_setting_toolbar_commit));
        // An empty title keeps the screen open.
        assertFalse(edit.isFinishing());
        title.setText("Alpha 2");
        tap(edit.findViewById(R.id.fragment_setting_toolbar_commit));
        assertTrue(edit.isFinishing());
        // After renaming, Alpha is still the third top-level entry and keeps its URL.
        BookMarks renamed = mStore.getAllFirstBookmarks().get(2);
        assertEquals("Alpha 2", renamed.getTitle());
        assertEquals("https://a.example/", renamed.getUrl());

        edit = launch(BookmarksEditActivity.class, editIntent("data_F", renamed));
        // Checking a folder chip moves the bookmark into that folder on commit, leaving only the
        // two folders at the top level.
        check(chip(edit, "News"));
        ((EditText) edit.findViewById(R.id.bookmarks_title)).setText("Alpha 2b");
        tap(edit.findViewById(R.id.fragment_setting_toolbar_commit));
        assertEquals(2, mStore.getAllFirstBookmarks().size());
        BookMarksSecond moved = mStore.getAllSecondBookmarks(mStore.getTheFirstID("News")).get(0);
        assertEquals("Alpha 2b", moved.getTitle());

        edit = launch(BookmarksEditActivity.class, editIntent("data_S", moved));
        // A folder entry opens with its own folder's chip already checked.
        assertTrue(chip(edit, "News").isChecked());
        check(chip(edit, "Tech"));
        // The chips allow a single choice: checking Tech unchecks News.
        assertFalse(chip(edit, "News").isChecked());
        ((EditText) edit.findViewById(R.id.bookmarks_title)).setText("Alpha 3");
        tap(edit.findViewById(R.id.fragment_setting_toolbar_commit));
        // Moving between folders removes the entry from the old folder instead of copying it.
        assertTrue(mStore.getAllSecondBookmarks(mStore.getTheFirstID("News")).isEmpty());
        BookMarksSecond other = mStore.getAllSecondBookmarks(mStore.getTheFirstID("Tech")).get(0);
        assertEquals("Alpha 3", other.getTitle());
        // The URL moves along with the bookmark.
        assertEquals("https://a.example/", other.getUrl());
    }

    /** Taps the toast's "select category" and returns the dialog it opens. */
    private static Dialog selectCategory(BrowserActivity activity) {
        View event = ToastWindow.getInstance(activity).getContentView().findViewById(R.id.custom_toast_event_text);
        assertTrue(ToastWindow.getInstance(activity).isShowing());
        assertTrue(event.isShown());
        tap(event);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A tap on a check box (it has no click listener of its own). */
    private static void check(View box) {
        box.performClick();
        // Idling the main looper runs any work the click posted before the test carries on.
        ShadowLooper.idleMainLooper();
    }

    private static CheckBox chip(BookmarksEditActivity edit, String title) {
        ViewGroup chips = edit.findViewById(R.id.category_container);
        for (int i = 0; i < chips.getChildCount(); i++) {
            CheckBox chip = (CheckBox) chips.getChildAt(i);
            if (chip.getText().toString().equals(title)) {
                return chip;
            }
        }
        // The error names the folder that has no chip.
        throw new AssertionError("no folder " + title);
    }

    /** The edit screen's intent as the long-press popup makes it. */
    private static Intent editIntent(String key, Serializable bookmark) {
        Bundle extras = new Bundle();
        extras.putSerializable(key, bookmark);
        // The bookmark travels as a Serializable extra under the key the edit screen reads.
        return new Intent(RuntimeEnvironment.getApplication(), BookmarksEditActivity.class).putExtras(extras);
    }

    static BookMarks mark(String title, String url, boolean isFile) {
        BookMarks mark = new BookMarks();
        mark.setTitle(title);
        mark.setUrl(url);
        // Only the title, URL and isFile flag are set; everything else keeps the BookMarks
        // defaults.
        mark.setIsFile(isFile);
        return mark;
    }
}
