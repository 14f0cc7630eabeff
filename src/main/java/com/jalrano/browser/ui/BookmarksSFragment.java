/*
 * Uses the same layout as the top-level bookmarks screen but fills a second-level adapter with one
 * folder's entries. The folder id is kept in mId, so update() with no arguments can repeat the
 * last update(Long) each time the fragment resumes. Until an id is given, onResume loads nothing
 * and the list shows its empty view.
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
import com.jalrano.browser.adapter.BookmarkSAdapter;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.view.EmptyRecyclerView;

/**
 * Lists the bookmarks inside one folder. Entries appear once update is called with a folder id;
 * the list is reloaded from that id on resume.
 */
public class BookmarksSFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fragment_setting_toolbar_out)
    ImageView mBackImage;
    @BindView(R.id.fragment_setting_toolbar_title)
    TextView mTextView;
    @BindView(R.id.superRecyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.id_empty_view)
    RelativeLayout emptyView;

    private BookmarkSAdapter mAdapter;
    private BookMarksPresenter mPresenter ;
    /**
     * Null until the first update(Long); once set, it is the folder reloaded on resume.
     */
    private Long mId;


    @Override
    protected int getFragmentLayoutRes() {
        return R.layout.fragment_bookmarks;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new BookmarkSAdapter(getContext());
        mPresenter = new BookMarksPresenter() ;
    }


    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        if ( mAdapter !=null ){
            mAdapter.dismissWindow();
        }

    }

    @Override
    protected void getArgumentsForFragmentIntent(Bundle extras) {
        super.getArgumentsForFragmentIntent(extras);
    }

    @Override
    protected void initView() {
        mBackImage.setOnClickListener(this);
        mTextView.setText(getContext().getResources().getString(R.string.fragment_bookmarks_toolbar_text));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setEmptyView(emptyView);
        // The adapter is not cleared here, so rows already loaded by update(Long) stay in place.
        mAdapter.addItems(null);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void update(Long id ){
        // The id is stored before the null check, so a call made before onCreate still takes
        // effect at the next onResume.
        mId = id;
        if ( mAdapter != null ){
            mAdapter.clearItems();
            // Each call replaces the rows with folder id's bookmarks; clearing first stops
            // repeated calls from appending duplicates.
            mAdapter.addItems(mPresenter.getAllSecondBookmarks(id));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the folder that update last showed; does nothing before that.
     */
    public void update() {
        if (mId != null) {
            update(mId);
        }
    }
}
