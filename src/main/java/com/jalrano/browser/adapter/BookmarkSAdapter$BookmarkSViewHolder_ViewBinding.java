/*
 * Binds the second-level bookmark row holder's logo, arrow and title views by ID into its fields,
 * and nulls them on unbind.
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

public class BookmarkSAdapter$BookmarkSViewHolder_ViewBinding implements Unbinder {
    private BookmarkSAdapter.BookmarkSViewHolder target;

    @UiThread
    public BookmarkSAdapter$BookmarkSViewHolder_ViewBinding(BookmarkSAdapter.BookmarkSViewHolder target, View source) {
        this.target = target;

        target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.item_bah_image_logo, "field 'mLogoImageView'", ImageView.class);
        target.mGoImageView = Utils.findRequiredViewAsType(source, R.id.item_bah_image_go, "field 'mGoImageView'", ImageView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.item_bah_text_content, "field 'mContentTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Once target is null the bindings are gone, and any further unbind call throws.
        BookmarkSAdapter.BookmarkSViewHolder bookmarkSViewHolder = this.target;
        if (bookmarkSViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        bookmarkSViewHolder.mLogoImageView = null;
        bookmarkSViewHolder.mGoImageView = null;
        bookmarkSViewHolder.mContentTextView = null;
    }
}
