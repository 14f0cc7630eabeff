/*
 * Shows second-level bookmarks as rows that all look like files, with the file icon and no arrow.
 * Tapping a title posts the entry's URL on the default EventBus, or shows a toast when it has
 * none. Long-pressing loads the entry into a single shared edit popup and shows it. dismissWindow
 * closes that popup if it is open.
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
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.view.CustomEditPopupWindow;
import com.jalrano.browser.view.ToastWindow;

import org.greenrobot.eventbus.EventBus;

public class BookmarkSAdapter extends BaseAbstractAdapter<BookMarksSecond> {

    private CustomEditPopupWindow mWindow;

    public BookmarkSAdapter(Context context) {
        super(context);
        // Built once in the constructor and reused for every row's long press.
        mWindow = new CustomEditPopupWindow(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkSViewHolder(mLayoutInflater.inflate(
                R.layout.item_bah, parent, false
        ));
    }

    class BookmarkSViewHolder extends BaseViewHolder<BookMarksSecond> implements
            View.OnClickListener,
            View.OnLongClickListener {

        @BindView(R.id.item_bah_image_logo)
        ImageView mLogoImageView;
        @BindView(R.id.item_bah_image_go)
        ImageView mGoImageView;
        @BindView(R.id.item_bah_text_content)
        TextView mContentTextView;

        public BookmarkSViewHolder(View itemView) {
            super(itemView);
            mContentTextView.setOnClickListener(this);
            // The arrow gets no listener; it is hidden on every bind.
            mContentTextView.setOnLongClickListener(this);
        }

        @Override
        public void bindViewData(BookMarksSecond data) {
            // There is no folder case here: every entry is drawn as a file whatever its data
            // holds.
            mGoImageView.setVisibility(View.GONE);
            mLogoImageView.setImageResource(R.drawable.ic_bookmark_file);
            mContentTextView.setText(data.getTitle());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_bah_text_content: {
                    if (mDataList.get(getAdapterPosition()).getUrl() != null) {
                        // A plain, non-sticky post, so only subscribers registered at that moment
                        // get the URL.
                        EventBus.getDefault().post(mDataList.get(getAdapterPosition()).getUrl());
                        return;
                    }
                    ToastWindow.getInstance(mContext).showMessage
                            (mContext.getResources().getString(R.string.toast_delete_fail));
                }
                break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            mWindow.setData(mDataList.get(getAdapterPosition()));
            mWindow.showEditWindow(v);
            // True consumes the event, so the title's click does not also fire after a long press.
            return true;
        }
    }

    public void dismissWindow() {
        if (mWindow != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            }
        }
    }
}
