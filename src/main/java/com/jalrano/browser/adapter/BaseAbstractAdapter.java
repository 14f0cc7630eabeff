/*
 * Keeps the rows in one list that backs both getItemCount and onBindViewHolder, and redraws the
 * whole list after each change made through its methods.
 */
package com.jalrano.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters. It holds the rows in mDataList; subclasses create their holders
 * (each a BaseViewHolder), and every row is shown through its holder's bindViewData.
 */
public abstract class BaseAbstractAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Starts empty rather than null.
     */
    protected List<T> mDataList = new ArrayList<>();

    public BaseAbstractAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, so changes made through it show only after a notify.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Empties the list and redraws it.
     */
    public void clearItems() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a copy of the given items (null adds nothing) and redraws the list.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            mDataList.addAll(items);
        }
        // Runs even when items is null, redrawing the unchanged list.
        notifyDataSetChanged();
    }

    /**
     * The cast needs every holder from a subclass's onCreateViewHolder to be a BaseViewHolder of
     * T; any other holder throws ClassCastException here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder<T>) holder).bindViewData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
