/*
 * Lists SearchRecordItem rows from the base adapter's list and sends each row's taps through one
 * listener. The delete button removes the record through a SearchRecordPresenter and posts an
 * Integer event. Any other tap on the row posts a SearchEditBus carrying the record's text. Both
 * events go on the default EventBus.
 */
package com.jalrano.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrano.browser.R;
import com.jalrano.browser.database.searchrecord.SearchRecordItem;
import com.jalrano.browser.database.searchrecord.SearchRecordPresenter;
import com.jalrano.browser.eventbus.SearchEditBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stored search records, one row each. A tap searches the record's text again; the row's delete
 * button removes that record and asks the search screen to reload the list.
 */
public class SearchRecordAdapter extends BaseAbstractAdapter<SearchRecordItem> {

    /**
     * One presenter for the whole adapter, made in the constructor and used only for deletes.
     */
    private SearchRecordPresenter mPresenter;

    public SearchRecordAdapter(Context context) {
        super(context);
        mPresenter = new SearchRecordPresenter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchRecordViewHolder(mLayoutInflater.inflate(
                R.layout.item_search_record, parent, false));
    }

    class SearchRecordViewHolder extends BaseViewHolder<SearchRecordItem> implements View.OnClickListener {

        @BindView(R.id.item_search_record_text)
        TextView mContentTextView;
        @BindView(R.id.item_search_record_delete)
        ImageView mDeleteImageView;

        public SearchRecordViewHolder(View itemView) {
            super(itemView);
            // Relies on the bound fields being set by the time super() returns.
            itemView.setOnClickListener(this);
            // The whole row and its delete button share this listener; onClick tells them apart by
            // view id.
            mDeleteImageView.setOnClickListener(this);
        }

        @Override
        public void bindViewData(SearchRecordItem data) {
            mContentTextView.setText(data.getSearchString());
        }

        @Override
        public void onClick(View view) {
            // Read at tap time, so the item matches the row's current place in the list.
            SearchRecordItem item = mDataList.get(getAdapterPosition());
            if (view.getId() == R.id.item_search_record_delete) {
                // Only this record leaves the store; Integer 0 makes SearchActivity reload the
                // list and its header.
                mPresenter.deleteSearch(item.getId());
                // mDataList is not changed here, so the deleted row stays on screen until the list
                // is reloaded.
                EventBus.getDefault().post(0);
            } else {
                // Not sticky: a later search screen must not receive it on registration.
                EventBus.getDefault().post(new SearchEditBus(item.getSearchString()));
            }
        }
    }
}
