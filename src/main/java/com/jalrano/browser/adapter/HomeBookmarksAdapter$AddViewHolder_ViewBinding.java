/*
 * Butter Knife binding for the add tile's holder: the constructor looks up two required views in
 * the inflated layout and stores them in the holder's fields, and unbind clears them again.
 */
package com.jalrano.browser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrano.browser.R;
import com.jalrano.browser.view.CircleImageView;

public class HomeBookmarksAdapter$AddViewHolder_ViewBinding implements Unbinder {
    private HomeBookmarksAdapter.AddViewHolder target;

    @UiThread
    public HomeBookmarksAdapter$AddViewHolder_ViewBinding(HomeBookmarksAdapter.AddViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has another type, so a layout mismatch shows up when the holder is created.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_home_bookmarks_image_holder_image, "field 'imageView'", CircleImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.item_home_bookmarks_image_fragemnt, "field 'frameLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBookmarksAdapter.AddViewHolder target = this.target;
        // The binding is single-use: the first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.frameLayout = null;
    }
}
