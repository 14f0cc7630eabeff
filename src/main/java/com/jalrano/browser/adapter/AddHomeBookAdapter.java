/*
 * Shows a list of HomeItem entries as rows that display each item's name. Tapping a row's
 * container hands that HomeItem to whatever listens on the default EventBus. The data list and the
 * inflater are inherited from the base adapter, and every row is inflated from one layout.
 */
package com.jalrano.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrano.browser.R;
import com.jalrano.browser.item.HomeItem;

import org.greenrobot.eventbus.EventBus;

public class AddHomeBookAdapter extends BaseAbstractAdapter<HomeItem> {

    public AddHomeBookAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent only supplies layout parameters.
        return new AddHomeBookViewHolder(mLayoutInflater.inflate(R.layout.item_add_home_bookmarks_viewholder,
                parent, false));
    }

    class AddHomeBookViewHolder extends BaseViewHolder<HomeItem> implements View.OnClickListener {

        @BindView(R.id.item_add_home_text)
        TextView textView;
        @BindView(R.id.item_add_home_relative)
        RelativeLayout relativeLayout;

        public AddHomeBookViewHolder(View itemView) {
            super(itemView);
            // Relies on the base constructor having bound the views; otherwise relativeLayout
            // would still be null here.
            relativeLayout.setOnClickListener(this);
        }

        @Override
        public void bindViewData(HomeItem data) {
            textView.setText(data.getName());
        }

        @Override
        public void onClick(View v) {
            // Posted sticky, so a subscriber that registers after the tap still receives the item.
            // A row being updated or removed has no position, and the tap is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                EventBus.getDefault().postSticky(mDataList.get(getAdapterPosition()));
            }
        }
    }
}
