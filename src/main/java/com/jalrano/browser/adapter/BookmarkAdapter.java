/*
 * Lists BrowserView tabs in a drawer, and each row shows the page title or a fallback string.
 * Tapping a row switches the WebFragment's tab manager to that position and passes the resulting
 * view to the UI controller. Tapping the close icon removes the tab from both the tab manager and
 * this adapter's list. It then refreshes the fragment, the URL and the list, and closes the
 * drawer. Row positions are used as tab indices, so this list must stay in the same order as the
 * tab manager's tabs.
 */
package com.jalrano.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrano.browser.R;
import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.ui.WebFragment;

public class BookmarkAdapter extends BaseAbstractAdapter<BrowserView> {

    private UIController mUiController;
    private WebFragment mWebFragment;

    public BookmarkAdapter(Context context, WebFragment webFragment, UIController controller) {
        super(context);
        this.mWebFragment = webFragment;
        this.mUiController = controller;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkHolder(mLayoutInflater.inflate(R.layout.item_drawaer_bookmark, parent, false));
    }

    public class BookmarkHolder extends BaseViewHolder<BrowserView> implements View.OnClickListener {

        @BindView(R.id.item_drawaer_bookmark_image)
        ImageView mImageLogo;
        @BindView(R.id.item_drawaer_bookmark_text)
        TextView mTextTitle;
        @BindView(R.id.item_drawaer_bookmark_close)
        ImageView mImageClose;
        @BindView(R.id.item_drawaer_bookmark_content)
        RelativeLayout mContent;

        public BookmarkHolder(View itemView) {
            super(itemView);
            mContent.setOnClickListener(this);
            mImageClose.setOnClickListener(this);
        }

        @Override
        public void bindViewData(BrowserView data) {

            // A null title shows the fallback string resource; an empty but non-null title is
            // shown as it is.
            if (data.getmTitle() == null) {
                mTextTitle.setText(mContext.getResources().getString(R.string.item_drawaer_bookmark_text_title));
            } else {
                mTextTitle.setText(data.getmTitle());
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_drawaer_bookmark_content: {
                    BrowserView view1 = mWebFragment.getTabManager().switchToTab(getLayoutPosition());
                    mUiController.changeTheBrowser(view1);


                }
                break;
                case R.id.item_drawaer_bookmark_close: {
                    // keep at least one tab open when closing the last one
                    if (getDataList().size() == 1) {
                        mWebFragment.getTabManager().newTab((Activity) mContext, null, false);
                    }
                    // The tab manager and the list are trimmed at the same index, because the
                    // layout position does not change until notifyDataSetChanged lays the rows out
                    // again.
                    mWebFragment.getTabManager().deleteBrowser(getLayoutPosition());
                    mDataList.remove(getLayoutPosition());
                    // The fragment and the URL are refreshed only after the removal, so they
                    // reflect whichever tab is now current.
                    mWebFragment.setCurrentView();
                    mUiController.updateUrl();
                    notifyDataSetChanged();
                    mUiController.closeDrawer();
                }
                break;
                default: {
                }
            }
        }
    }

}
