/*
 * Sets a search-record row's text and delete-button fields from its layout, and clears them again
 * on unbind.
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

/**
 * Butter Knife binding for a search-record row: its text and its delete button.
 */
public class SearchRecordAdapter$SearchRecordViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run, which is what the check in unbind() tests.
     */
    private SearchRecordAdapter.SearchRecordViewHolder target;

    @UiThread
    public SearchRecordAdapter$SearchRecordViewHolder_ViewBinding(SearchRecordAdapter.SearchRecordViewHolder target, View source) {
        // The strings passed below name the field in the exception message when a lookup fails.
        this.target = target;

        // Each lookup throws if the id is missing from item_search_record or has another type.
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.item_search_record_text, "field 'mContentTextView'", TextView.class);
        target.mDeleteImageView = Utils.findRequiredViewAsType(source, R.id.item_search_record_delete, "field 'mDeleteImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so its fields can still be cleared after target is set to null.
        SearchRecordAdapter.SearchRecordViewHolder searchRecordViewHolder = this.target;
        if (searchRecordViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind() throw.
        this.target = null;

        // Leaves the holder with no references to the row's views.
        searchRecordViewHolder.mContentTextView = null;
        searchRecordViewHolder.mDeleteImageView = null;
    }
}
