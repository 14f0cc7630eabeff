/*
 * Shows top-level bookmarks, where each BookMarks entry is either a file holding a URL or a
 * folder. Taps become EventBus posts. A file's URL is posted as a plain event, and a folder's ID
 * is posted sticky, wrapped in SecondBookmarksID. A file with no URL shows a toast instead. A long
 * press loads the entry into one shared edit popup and shows it, and dismissWindow lets the owner
 * close that popup.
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
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.eventbus.SecondBookmarksID;
import com.jalrano.browser.view.CustomEditPopupWindow;
import com.jalrano.browser.view.ToastWindow;

import org.greenrobot.eventbus.EventBus;

public class BookmarkFAdapter extends BaseAbstractAdapter<BookMarks> {

    private UIController mController;
    private CustomEditPopupWindow mWindow;

    public BookmarkFAdapter(Context context) {
        super(context);
        // The context must implement UIController; any other context makes this cast throw
        // ClassCastException.
        mController = (UIController) context;
        // One popup per adapter is shared by all rows; each long press overwrites its data before
        // showing it.
        mWindow = new CustomEditPopupWindow(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkFViewHolder(mLayoutInflater.inflate(
                R.layout.item_bah, parent, false));
    }

    class BookmarkFViewHolder extends BaseViewHolder<BookMarks> implements
            View.OnClickListener,
            View.OnLongClickListener {

        @BindView(R.id.item_bah_image_logo)
        ImageView mLogoImageView;
        @BindView(R.id.item_bah_image_go)
        ImageView mGoImageView;
        @BindView(R.id.item_bah_text_content)
        TextView mContentTextView;

        public BookmarkFViewHolder(View itemView) {
            super(itemView);
            mContentTextView.setOnClickListener(this);
            mContentTextView.setOnLongClickListener(this);
            // Only the title listens for long presses, so holding the arrow does nothing, and the
            // icon has no listener at all.
            mGoImageView.setOnClickListener(this);
        }

        @Override
        public void bindViewData(BookMarks data) {
            // Rows are recycled, so the arrow and icon are set on every bind. Folders show the
            // arrow that opens them; files hide it.
            mGoImageView.setVisibility(data.getIsFile() ? View.GONE : View.VISIBLE);
            mLogoImageView.setImageResource(data.getIsFile() ?
                    R.drawable.ic_bookmark_file : R.drawable.ic_bookmark_folder);
            mContentTextView.setText(data.getTitle());
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_bah_image_go:
                    if (!mDataList.get(getAdapterPosition()).getIsFile()) {
                        // performClick runs this same onClick with the title view, which for a
                        // folder posts the sticky SecondBookmarksID.
                        mContentTextView.performClick();
                    }
                    break;

                case R.id.item_bah_text_content:
                    if (mDataList.get(getAdapterPosition()).getIsFile()) {
                        if (mDataList.get(getAdapterPosition()).getUrl() != null) {
                            // Posted non-sticky, so only subscribers already registered receive
                            // the URL.
                            EventBus.getDefault().post(mDataList.get(getAdapterPosition()).getUrl());
                            return;
                        }
                        ToastWindow.getInstance(mContext).showMessage
                                (mContext.getResources().getString(R.string.toast_delete_fail));
                    } else {
                        // a folder: open its second-level bookmarks
                        EventBus.getDefault().postSticky(new SecondBookmarksID(mDataList
                                .get(getAdapterPosition()).getId()));
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            mWindow.setData(mDataList.get(getAdapterPosition()));
            mWindow.showEditWindow(v);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    /**
     * Does nothing unless the popup is currently showing.
     */
    public void dismissWindow() {
        if (mWindow != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            }
        }
    }
}
