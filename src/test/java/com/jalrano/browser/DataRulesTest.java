/*
 * Drives the bookmark and tile presenters directly against the app's SQLite database, with no
 * activity launched; the base teardown drops the database manager afterwards. Entries come from
 * BookmarksTest.mark. The calls here pass false with no url for the folder, and true with a url
 * for pages.
 */
package com.jalrano.browser;

import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.jalrano.browser.BookmarksTest.mark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The data rules on SQLite, through the presenters: a folder title is stored once while
 * bookmarks repeat; an entry moves into a folder and back out; updateAll replaces the tiles.
 */
public class DataRulesTest extends BrowserTestCase {

    @Test
    public void folderTitleStoredOnceAndEntryMovesIntoFolderAndBack() {
        BookMarksPresenter store = new BookMarksPresenter();
        store.insertFBookmarks(mark("News", null, false));
        store.insertFBookmarks(mark("News", null, false));
        BookMarks page = mark("Alpha", "https://a.example/", true);
        store.insertFBookmarks(page);
        store.insertFBookmarks(mark("Alpha", "https://a.example/", true));
        // The two identical folder inserts leave one folder, while the two identical page inserts
        // both stay, so the first level holds the folder plus two pages: 3.
        assertEquals(1, store.getAllFolder().size());
        assertEquals(3, store.getAllFirstBookmarks().size());

        // Moving one page into News leaves the folder and the other page at the top level (2);
        // moving it back restores 3.
        store.changeTheSecond(page, "News");
        Long news = store.getTheFirstID("News");
        List<BookMarksSecond> inside = store.getAllSecondBookmarks(news);
        assertEquals("https://a.example/", inside.get(0).getUrl());
        assertEquals(2, store.getAllFirstBookmarks().size());
        store.changeTheStoF(inside.get(0));
        assertTrue(store.getAllSecondBookmarks(news).isEmpty());
        assertEquals(3, store.getAllFirstBookmarks().size());
    }

    @Test
    public void updateAllReplacesTheTiles() {
        HomeBookmarksPresenter tiles = new HomeBookmarksPresenter();
        tiles.addHomeBook(tile("Old", 1));
        // The tile at position 2 comes back before the one at position 1, and Old is gone.
        tiles.updateAll(Arrays.asList(tile("Low", 1), tile("High", 2)));
        List<HomeBookMarks> stored = tiles.getAllHomeBook();
        assertEquals(2, stored.size());
        assertEquals("High", stored.get(0).getTitle());
        assertEquals("Low", stored.get(1).getTitle());
    }

    /**
     * The url is built from the title, so each tile gets a distinct address.
     */
    private static HomeBookMarks tile(String title, int position) {
        HomeBookMarks tile = new HomeBookMarks();
        tile.setTitle(title);
        tile.setContentUrl("https://" + title + ".example/");
        tile.setIsAdd(false);
        tile.setIsDelete(false);
        tile.setPosition(position);
        return tile;
    }
}
