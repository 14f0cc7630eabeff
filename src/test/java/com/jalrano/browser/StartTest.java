/*
 * Launches the browser and checks its first screen: the home grid and search view are shown, the
 * grid lists seven items, and the stored home tiles begin with Amazon and end with the add tile at
 * index 6.
 */
package com.jalrano.browser;

import android.support.v7.widget.RecyclerView;

import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The browser starts with one tab on its home page, whose grid shows the tiles seeded once
 * on first install.
 */
public class StartTest extends BrowserTestCase {

    @Test
    public void startsOnHomePageWithSeededTiles() {
        BrowserActivity activity = launch(BrowserActivity.class);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.act_homepage_recyclerview);
        assertTrue(grid.isShown());
        assertTrue(activity.findViewById(R.id.act_homepage_search).isShown());
        // The grid's seven items match the seven stored tiles read back next.
        assertEquals(7, grid.getAdapter().getItemCount());
        List<HomeBookMarks> tiles = new HomeBookmarksPresenter().getAllHomeBook();
        assertEquals("Amazon", tiles.get(0).getTitle());
        assertTrue(tiles.get(6).getIsAdd());
    }
}
