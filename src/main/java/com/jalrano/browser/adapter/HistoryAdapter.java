/*
 * Shows HistoryItem rows from the base adapter's list, binding each row's title and passing taps
 * on. A tap posts the item's URL on the default EventBus. A long press hands the item to one
 * shared CustomEditPopupWindow, anchored at the tapped view.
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
import com.jalrano.browser.database.history.HistoryItem;
import com.jalrano.browser.view.CustomEditPopupWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * History list, one item_bah row per visited page. A tap opens the page the way a bookmark row
 * does; a long press opens the edit popup (open in background, delete).
 */
public class HistoryAdapter extends BaseAbstractAdapter<HistoryItem> {

    private CustomEditPopupWindow mWindow;

    public HistoryAdapter(Context context) {
        super(context);
        // One popup is shared by all rows' long presses; the context must implement UIController.
        mWindow = new CustomEditPopupWindow(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params, and false leaves the attaching to the
        // RecyclerView.
        return new HistoryViewHolder(mLayoutInflater.inflate(
                R.layout.item_bah, parent, false));
    }

    /**
     * Not static, so each holder can read the adapter's mDataList and mWindow.
     */
    class HistoryViewHolder extends BaseViewHolder<HistoryItem> implements
            View.OnClickListener,
            View.OnLongClickListener {

        @BindView(R.id.item_bah_image_go)
        ImageView mGoImageView;
        @BindView(R.id.item_bah_text_content)
        TextView mContentTextView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // Relies on the bound fields being set by the time super() returns.
            mContentTextView.setOnClickListener(this);
            // Only the title text takes taps; the arrow image has no listener.
            mContentTextView.setOnLongClickListener(this);
        }

        @Override
        public void bindViewData(HistoryItem data) {
            // A history row never shows the folder arrow of the shared item_bah layout.
            mGoImageView.setVisibility(View.GONE);
            // Shows only the title; the URL is used when the row is tapped.
            mContentTextView.setText(data.getMTitle());
        }

        /**
         * getAdapterPosition() is read at tap time, so the item matches the row's current place in
         * the list.
         */
        @Override
        public void onClick(View view) {
            // The URL is posted as a plain String event, which the web fragment loads.
            EventBus.getDefault().post(mDataList.get(getAdapterPosition()).getMUrl());
        }

        @Override
        public boolean onLongClick(View v) {
            // setData comes before showEditWindow, so the popup has the item before it shows.
            mWindow.setData(mDataList.get(getAdapterPosition()));
            mWindow.showEditWindow(v);
            // Returning true consumes the long press, so no click follows.
            return true;
        }
    }

    /**
     * Dismisses the popup only if it exists and is showing.
     */
    public void dismissWindow() {
        if (mWindow != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            }
        }
    }
}
