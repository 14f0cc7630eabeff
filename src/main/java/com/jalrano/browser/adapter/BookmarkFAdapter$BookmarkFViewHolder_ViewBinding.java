/*
 * Binds the bookmark row holder's logo, arrow and title views by ID into its fields, and clears
 * them on unbind.
 */
package com.jalrano.browser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrano.browser.R;

public class BookmarkFAdapter$BookmarkFViewHolder_ViewBinding implements Unbinder {
    private BookmarkFAdapter.BookmarkFViewHolder target;

    @UiThread
    public BookmarkFAdapter$BookmarkFViewHolder_ViewBinding(BookmarkFAdapter.BookmarkFViewHolder target, View source) {
        this.target = target;

        target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.item_bah_image_logo, "field 'mLogoImageView'", ImageView.class);
        target.mGoImageView = Utils.findRequiredViewAsType(source, R.id.item_bah_image_go, "field 'mGoImageView'", ImageView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.item_bah_text_content, "field 'mContentTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking target and nulling it first makes a second unbind throw rather than repeat the
        // clearing.
        BookmarkFAdapter.BookmarkFViewHolder bookmarkFViewHolder = this.target;
        if (bookmarkFViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        bookmarkFViewHolder.mLogoImageView = null;
        bookmarkFViewHolder.mGoImageView = null;
        bookmarkFViewHolder.mContentTextView = null;
    }
}
