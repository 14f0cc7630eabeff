/*
 * Shows the top-level bookmarks in a RecyclerView whose empty view appears when the adapter has no
 * rows. The adapter and presenter are created in onCreate, initView wires up the toolbar and the
 * list, and update refills the adapter from getAllFirstBookmarks. onPause asks the adapter to
 * dismiss its window, and the toolbar back button passes control to the host activity.
 */
package com.jalrano.browser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrano.browser.R;
import com.jalrano.browser.adapter.BookmarkFAdapter;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.view.EmptyRecyclerView;

public class BookmarksFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fragment_setting_toolbar_out)
    ImageView mBackImage;
    @BindView(R.id.superRecyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.fragment_setting_toolbar_title)
    TextView mTextView;
    @BindView(R.id.id_empty_view)
    RelativeLayout emptyView;

    private BookmarkFAdapter mAdapter;
    private BookMarksPresenter mPresenter ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here instead of in initView, so update can fill the adapter as soon as the
        // fragment exists, even before its view is built.
        mAdapter = new BookmarkFAdapter(getContext());
        mPresenter = new BookMarksPresenter();
    }

    @Override
    protected void initView() {
        mBackImage.setOnClickListener(this);
        mTextView.setText(getContext().getResources().getString(R.string.fragment_bookmarks_toolbar_text));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setEmptyView(emptyView);
        // The list starts empty here. Real data is loaded only by update, which onResume and
        // BrowserActivity.showBookmarks call.
        mAdapter.clearItems();
        mAdapter.addItems(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getFragmentLayoutRes() {
        return R.layout.fragment_bookmarks;
    }



    public void update() {
        // update is public, so it guards against being called before onCreate has created the
        // adapter.
        if (mAdapter != null) {
            mAdapter.clearItems();
            // Clearing first makes repeated updates replace the rows instead of appending to them.
            mAdapter.addItems(mPresenter.getAllFirstBookmarks());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Asks the adapter to dismiss its window on every pause; the null check matches the one in
        // update.
        if ( mAdapter != null ){
            mAdapter.dismissWindow();
        }

    }


    /**
     * The toolbar back button behaves like the system back key; the cast assumes the fragment's
     * context is its host Activity.
     */
    @Override
    public void onClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }

}
