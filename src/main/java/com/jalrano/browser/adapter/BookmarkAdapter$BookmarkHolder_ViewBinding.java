/*
 * Binds the row holder's logo, title, close button and content container by ID into its fields,
 * and nulls them all on unbind.
 */
package com.jalrano.browser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrano.browser.R;

public class BookmarkAdapter$BookmarkHolder_ViewBinding implements Unbinder {
    private BookmarkAdapter.BookmarkHolder target;

    @UiThread
    public BookmarkAdapter$BookmarkHolder_ViewBinding(BookmarkAdapter.BookmarkHolder target, View source) {
        this.target = target;

        target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.item_drawaer_bookmark_image, "field 'mImageLogo'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.item_drawaer_bookmark_text, "field 'mTextTitle'", TextView.class);
        target.mImageClose = Utils.findRequiredViewAsType(source, R.id.item_drawaer_bookmark_close, "field 'mImageClose'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.item_drawaer_bookmark_content, "field 'mContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target reference is dropped before the fields are nulled, so a second unbind finds
        // null and throws instead of clearing twice.
        BookmarkAdapter.BookmarkHolder bookmarkHolder = this.target;
        if (bookmarkHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        bookmarkHolder.mImageLogo = null;
        bookmarkHolder.mTextTitle = null;
        bookmarkHolder.mImageClose = null;
        bookmarkHolder.mContent = null;
    }
}
