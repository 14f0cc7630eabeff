/*
 * Butter Knife binding that fills a bookmark tile holder's one view field from its layout at
 * construction and clears it on unbind.
 */
package com.jalrano.browser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrano.browser.R;
import com.jalrano.browser.view.HomeItemView;

public class HomeBookmarksAdapter$HomeBookmarksViewHolder_ViewBinding implements Unbinder {
    private HomeBookmarksAdapter.HomeBookmarksViewHolder target;

    @UiThread
    public HomeBookmarksAdapter$HomeBookmarksViewHolder_ViewBinding(HomeBookmarksAdapter.HomeBookmarksViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a HomeItemView.
        target.HitemView = Utils.findRequiredViewAsType(source, R.id.item_home_bookmarks_viewHolder, "field 'HitemView'", HomeItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBookmarksAdapter.HomeBookmarksViewHolder target = this.target;
        // The first unbind nulls target, so a second call throws; the holder must not use
        // HitemView after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.HitemView = null;
    }
}
