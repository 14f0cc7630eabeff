/*
 * Shows the browsing history as a list under a toolbar with a back button and a title, and reloads
 * entries from HistoryPresenter each time the fragment resumes. The adapter and presenter are made
 * in onCreate, before initView wires the bound views, so the later calls can use them. onPause
 * closes any window the adapter has open.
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
import com.jalrano.browser.adapter.HistoryAdapter;
import com.jalrano.browser.database.history.HistoryPresenter;
import com.jalrano.browser.view.EmptyRecyclerView;

public class HistoryFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.superRecyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.id_empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.fragment_setting_toolbar_out)
    ImageView mBackImage;
    @BindView(R.id.fragment_setting_toolbar_title)
    TextView mTextView;
    private HistoryPresenter mPresenter;
    private HistoryAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new HistoryAdapter(getContext());
        mPresenter = new HistoryPresenter();
    }

    @Override
    protected int getFragmentLayoutRes() {
        // Reuses the bookmarks layout, so the bound ids are the same ones the bookmarks screen
        // binds.
        return R.layout.fragment_bookmarks;
    }

    @Override
    protected void initView() {
        mBackImage.setOnClickListener(this);
        mTextView.setText(getContext().getResources().getString(R.string.fragment_history_toolbar_text));
        mRecyclerView.setEmptyView(emptyView);
        mAdapter.clearItems();
        mAdapter.addItems(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because every resume reloads, history added while the fragment was away shows up on
        // return.
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.dismissWindow();
        }
    }

    public void update() {
        // Clears before adding so the list is replaced, not appended to, and notifyDataSetChanged
        // then redraws every row.
        if (mAdapter != null) {
            mAdapter.clearItems();
            mAdapter.addItems(mPresenter.getAllHistory());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back image is the only view given this listener, and a click acts like the back key on
     * the hosting activity.
     */
    @Override
    public void onClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }
}
