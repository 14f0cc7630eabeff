/*
 * Binds a row's annotated views when the holder is made and leaves the drawing of each item to
 * bindViewData.
 */
package com.jalrano.browser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder of the app's list adapters. Its ButterKnife fields are bound in the constructor, so
 * they are set by the time a subclass constructor continues after super().
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Binds by the object's runtime class, so a subclass's @BindView fields are found too.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows one item of the adapter's list in this row.
     */
    public abstract void bindViewData(T data);
}
