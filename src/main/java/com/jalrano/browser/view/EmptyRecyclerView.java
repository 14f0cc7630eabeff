/*
 * Makes a RecyclerView and a separate empty view swap visibility according to the adapter's item
 * count. setAdapter moves one shared data observer from the old adapter to the new one.
 * setAdapter, setEmptyView and the observer's insert, remove and full-change callbacks all end in
 * checkIfEmpty. Once both the adapter and the empty view are set, exactly one of the two is
 * visible.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows an empty view instead of itself while its adapter holds no items. The
 * empty view may be set before or after the adapter; both are watched from then on.
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * Null until setEmptyView runs; while it is null, checkIfEmpty changes nothing.
     */
    private View mEmptyView;

    /**
     * Re-checks emptiness on every change the adapter reports.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The same observer object is moved rather than recreated. Unregistering it from the old
        // adapter stops that adapter's changes from toggling this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // This also runs for a null adapter; checkIfEmpty then leaves both visibilities as they
        // were.
        checkIfEmpty();
    }

    /**
     * The given view is shown, and this list hidden, whenever the adapter has no items.
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Nothing to decide until both the empty view and the adapter are known.
        if (mEmptyView != null && getAdapter() != null) {
            // Example: an adapter with 0 items shows the empty view and makes the list GONE, so it
            // takes no layout space. After one insert, onItemRangeInserted flips them back.
            boolean empty = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
