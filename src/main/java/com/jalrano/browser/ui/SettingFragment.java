/*
 * Builds the settings screen as an expandable list of seven groups, two of which carry one child
 * row, and reacts to group taps: one opens a download-location dialog and one starts an e-mail
 * compose intent. The group data and the adapter are rebuilt on every resume. The fragment joins
 * the EventBus on its first resume so it can refresh a row when the Integer 66 arrives. Group
 * positions in onGroupItemClick depend on the order in which initDatas adds the groups.
 */
package com.jalrano.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrano.browser.R;
import com.jalrano.browser.adapter.SettingFragmentAdapter;
import com.jalrano.browser.item.SettingAdapterExpandableItem;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.view.DownloadLocationDialog;
import com.jalrano.browser.view.ToastWindow;

import brivatia.expandablerecyclerview.bean.RecyclerViewData;
import brivatia.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingFragment extends BaseFragment implements OnRecyclerViewListener.OnItemClickListener {
    @BindView(R.id.fragment_setting_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_setting_toolbar_out)
    ImageView mOutImage;
    @BindView(R.id.fragment_setting_toolbar_title)
    TextView mTitleView;
    /**
     * A single empty child list shared by every group that has no children.
     */
    private List<String> nullList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private SettingFragmentAdapter mAdapter;
    private List<RecyclerViewData> mDatas;
    private DownloadLocationDialog mDialog;
    private PreferenceManager manager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PreferenceManager(getContext());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mDatas = new ArrayList<>();
        mDialog = new DownloadLocationDialog(getContext());
    }

    @Override
    protected int getFragmentLayoutRes() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @OnClick(R.id.fragment_setting_toolbar_out)
    public void click() {
        ((Activity) getContext()).onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because mDatas is rebuilt before the new adapter is created, each resume starts from a
        // fresh group list.
        initDatas();
        ToastWindow.getInstance(getContext()).setView(mRecyclerView);
        mAdapter = new SettingFragmentAdapter(getActivity(), mDatas);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Registered on the first resume, once the list and its adapter exist, and unregistered in
        // onDestroy. Sticky events posted before registration still arrive here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        SettingAdapterExpandableItem intercept = new SettingAdapterExpandableItem(getActivity().getString(R.string.act_setting_intercept_ads), 2);
        SettingAdapterExpandableItem anti = new SettingAdapterExpandableItem(getActivity().getString(R.string.act_setting_anti), 2);
        SettingAdapterExpandableItem online = new SettingAdapterExpandableItem(getActivity().getString(R.string.act_setting_online_feedback), 0);
        SettingAdapterExpandableItem wifi = new SettingAdapterExpandableItem(getActivity().getString(R.string.act_setting_clear_wifi_download), 2);
        SettingAdapterExpandableItem clear = new SettingAdapterExpandableItem(getActivity().getString(R.string.act_setting_clear_data), 0);
        SettingAdapterExpandableItem directory = new SettingAdapterExpandableItem(getActivity().getString(R.string.act_setting_clear_download_director), 0);
        SettingAdapterExpandableItem font = new SettingAdapterExpandableItem(getActivity().getString(R.string.act_setting_font_size), 1);
        List<String> clearList = new ArrayList<>();
        clearList.add("clear");
        List<String> fontList = new ArrayList<>();
        fontList.add("font");
        // Cleared so that repeated resumes do not add the groups again, and then filled in display
        // order.
        mDatas.clear();
        RecyclerViewData d1 = new RecyclerViewData<>(intercept, nullList);
        RecyclerViewData d2 = new RecyclerViewData<>(anti, nullList);
        RecyclerViewData d3 = new RecyclerViewData<>(online, nullList);
        RecyclerViewData d4 = new RecyclerViewData<>(wifi, nullList);
        // The clear-data group here and the font group below each carry a one-element child list
        // instead of nullList.
        RecyclerViewData d5 = new RecyclerViewData<>(clear, clearList, true);
        RecyclerViewData d6 = new RecyclerViewData<>(directory, nullList);
        RecyclerViewData d7 = new RecyclerViewData<>(font, fontList);

        // The add order sets positions 0 to 6. onGroupItemClick relies on the feedback group being
        // at 2 and the directory group at 5.
        mDatas.add(d1);
        mDatas.add(d2);
        mDatas.add(d3);
        mDatas.add(d4);
        mDatas.add(d5);
        mDatas.add(d6);
        mDatas.add(d7);
    }

    @Override
    public void onGroupItemClick(int position, int groupPosition, View view) {
        // Both checks run on every tap, but at most one of the two positions can match.
        if (5 == groupPosition) {
            downPicker();
        }
        if (2 == groupPosition) {
            Intent i = new Intent();
            // ACTION_SENDTO with a mailto URI opens an e-mail app addressed to the feedback
            // address, and startActivity throws if no app handles it.
            i.setAction(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:feedback@mail.example"));
            startActivity(i);
        }
    }

    @Override
    public void onChildItemClick(int position, int groupPosition, int childPosition, View view) {

    }

    /**
     * 选择目录
     */
    private void downPicker() {
        // The dialog is created once in onCreate and shown again on each tap.
        mDialog.show();
    }

    @Subscribe(sticky = true)
    public void refreshFont(Integer position) {
        // Only the Integer 66 is handled here. Other Integers on the bus, such as the 0 that
        // SearchActivity uses, are ignored.
        if (position == 66) {
            // RecyclerView throws if an adapter change is notified while it computes layout, so
            // the refresh is skipped while scrolling or laying out, and that event then has no
            // effect.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
                // Refreshes the item at count minus 2, for example index 5 when the adapter
                // reports 7 items.
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the guarded register in onResume.
        EventBus.getDefault().unregister(this);
    }
}
