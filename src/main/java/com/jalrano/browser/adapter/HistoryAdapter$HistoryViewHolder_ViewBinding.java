/*
 * Sets a history row's two view fields from the row's layout, and clears them again on unbind.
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
 * Butter Knife binding for a history row, using the item_bah ids shared with the bookmark rows.
 */
public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run.
     */
    private HistoryAdapter.HistoryViewHolder target;

    @UiThread
    public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target, View source) {
        // The strings passed below name the field in the exception message when a lookup fails.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mGoImageView = Utils.findRequiredViewAsType(source, R.id.item_bah_image_go, "field 'mGoImageView'", ImageView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.item_bah_text_content, "field 'mContentTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after target is set to null.
        HistoryAdapter.HistoryViewHolder historyViewHolder = this.target;
        if (historyViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind() throw.
        this.target = null;

        // Leaves the holder with no references to the row's views.
        historyViewHolder.mGoImageView = null;
        historyViewHolder.mContentTextView = null;
    }
}
