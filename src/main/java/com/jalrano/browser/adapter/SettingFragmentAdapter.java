/*
 * Binds the settings screen's expandable list. Each group row shows its title and exactly one
 * control chosen by item type, and that checkbox or button is then wired by group position to a
 * PreferenceManager setting or an EventBus post. Children reuse one FlowLayout of five CheckBoxes:
 * under group 4 the first four choose which data to clean, and under group 6 all five form a
 * single-choice font size picker. A box writes its preference as soon as it changes, so the stored
 * settings are the only record of the choices.
 */
package com.jalrano.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrano.browser.R;
import com.jalrano.browser.item.SettingAdapterExpandableItem;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.view.FlowLayout;

import brivatia.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import brivatia.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Expandable settings list with SettingAdapterExpandableItem groups and String children. Behaviour
 * is tied to fixed group positions: 0 ad block, 1 anti, 2 back button hidden, 3 Wi-Fi-only
 * download, 4 clean data, 5 back icon, 6 font size.
 */
public class SettingFragmentAdapter extends BaseRecyclerViewAdapter<SettingAdapterExpandableItem, String, SettingFragmentAdapter.SettingExpandViewHolder> {

    private Context mContext;
    private List mDatas;
    private PreferenceManager mPreferenceManager;
    private LayoutInflater mInflater;
    /**
     * Font size labels; the index is the stored text size, so getTextSize must return 0 to 4.
     */
    private String[] mFontName;
    /**
     * Clean-data labels; index i labels child box i and is the tag its listener switches on.
     */
    private String[] mCleanName;
    private boolean onBind;

    public SettingFragmentAdapter(Context context, List<RecyclerViewData> receivedData) {
        super(context, receivedData);
        mContext = context;
        mDatas = receivedData;
        mPreferenceManager = new PreferenceManager(context);
        mInflater = LayoutInflater.from(context);
        mFontName = new String[]{mContext.getResources().getString(R.string.over_size)
                , mContext.getResources().getString(R.string.large_size)
                , mContext.getResources().getString(R.string.medium_size)
                , mContext.getResources().getString(R.string.trumpet_size)
                , mContext.getResources().getString(R.string.small_size)};
        mCleanName = new String[]{mContext.getResources().getString(R.string.setting_clean_acount)
                , mContext.getResources().getString(R.string.setting_clean_history)
                , mContext.getResources().getString(R.string.setting_clean_cookies)
                , mContext.getResources().getString(R.string.setting_clean_cache)};
    }


    @Override
    public View getGroupView(ViewGroup parent) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        return mInflater.inflate(R.layout.item_activity_setting_parent, parent, false);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_activity_setting_child, parent, false);
    }

    @Override
    public SettingExpandViewHolder createRealViewHolder(Context context, View view, int viewType) {
        return new SettingExpandViewHolder(context, view, viewType);
    }

    @Override
    public void onBindGroupHolder(final SettingExpandViewHolder groupHolder, int position, final int groupPosition, final SettingAdapterExpandableItem dataEntry) {

        // Visibility is set first because the checks below test it to decide which control this
        // group has.
        setVisible(dataEntry.getmType(), groupHolder);
        groupHolder.mTitleView.setText(dataEntry.getmTitle());
        if (groupHolder.mCheckBox.getVisibility() == View.VISIBLE) {
            // A recycled holder still has the listener of the group it showed before.
            groupHolder.mCheckBox.setOnCheckedChangeListener(null);
            // Only groups 0, 1 and 3 restore a saved value; a visible checkbox at any other
            // position keeps its earlier state, and its listener writes nothing.
            if (groupPosition == 0) {
                groupHolder.mCheckBox.setChecked(mPreferenceManager.getAdBlockEnable());
            }
            if (groupPosition == 1) {
                groupHolder.mCheckBox.setChecked(mPreferenceManager.getAntiEnable());
            }
            if (groupPosition == 3) {
                groupHolder.mCheckBox.setChecked(mPreferenceManager.getDownloadWIFIEnable());
            }
            // The listener is attached after the saved value is restored, so restoring the value
            // does not write it back to preferences.
            groupHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (groupPosition == 0) {
                        mPreferenceManager.setAdBlockEnable(isChecked);
                    } else if (groupPosition == 1) {
                        mPreferenceManager.setAntiEnable(isChecked);
                    } else if (groupPosition == 3) {
                        mPreferenceManager.setDownloadWIFIEnable(isChecked);
                    }
                }
            });

        }

        if (groupHolder.mSizeView.getVisibility() == View.VISIBLE) {
            // Example: a stored size of 2 shows the third label, the medium size string.
            groupHolder.mSizeView.setText(mFontName[mPreferenceManager.getTextSize()]);
        }
        if (groupHolder.mBackView.getVisibility() == View.VISIBLE) {
            // Group 4's button posts Boolean true on the default EventBus.
            if (groupPosition == 4) {
                groupHolder.mBackView.setImageResource(R.drawable.fragment_settign_toolbar_btn_delete);
                groupHolder.mBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(true);
                    }
                });
            }
            if (groupPosition == 5) {
                groupHolder.mBackView.setImageResource(R.drawable.fragment_settign_toolbar_btn_back);
                // Clearing the listener keeps a recycled holder from still posting group 4's
                // event.
                groupHolder.mBackView.setOnClickListener(null);
            }
            if (groupPosition == 2) {
                // Group 2 hides the back button even when its type made it visible.
                groupHolder.mBackView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onBindChildHolder(final SettingExpandViewHolder childHolder, int childGroupPosition, int childPosition, int position, String text) {

        // Group 4 child: boxes 0 to 3 become clean-data options tagged with their index, and box 4
        // is hidden.
        if (childGroupPosition == 4) {

            for (int i = 0; i < 5; i++) {
                if (i != 4) {
                    final CheckBox view = (CheckBox) childHolder.mChildView.getChildAt(i);
                    view.setText(mCleanName[i]);
                    view.setTag(i);
                    view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The tag set in the loop chooses which clean setting this box writes.
                            int tag = (int) view.getTag();
                            switch (tag) {
                                case 0:
                                    mPreferenceManager.setCleanAccountEnable(isChecked);
                                    break;
                                case 1:
                                    mPreferenceManager.setCleanHistoryEnable(isChecked);
                                    break;
                                case 2:
                                    mPreferenceManager.setCleanCookiesEnable(isChecked);
                                    break;
                                case 3:
                                    mPreferenceManager.setCleanCacheEnable(isChecked);
                                    break;
                            }
                        }
                    });
                } else {
                    childHolder.mChildView.getChildAt(i).setVisibility(View.GONE);
                }
            }
            onBind = true;
            ((CheckBox) childHolder.mChildView.getChildAt(0)).setChecked(mPreferenceManager.getCleanAccountEnable());
            ((CheckBox) childHolder.mChildView.getChildAt(1)).setChecked(mPreferenceManager.getCleanHistoryEnable());
            ((CheckBox) childHolder.mChildView.getChildAt(2)).setChecked(mPreferenceManager.getCleanCookiesEnable());
            ((CheckBox) childHolder.mChildView.getChildAt(3)).setChecked(mPreferenceManager.getCleanCacheEnable());
            onBind = false;
        }
        if (childGroupPosition == 6) {

            // Group 6 child: all five boxes become size options; setting each visible undoes the
            // hidden fifth box that a recycled group-4 child may carry.
            for (int i = 0; i < 5; i++) {
                final CheckBox view = (CheckBox) childHolder.mChildView.getChildAt(i);
                view.setText(mFontName[i]);
                view.setVisibility(View.VISIBLE);
                view.setTag(i);

                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a check acts: the tapped index is saved, its box stays checked, the
                        // other four are unchecked and 66 is posted. The unchecks fire listeners
                        // with false, which do nothing, so this does not recurse. Example: tapping
                        // box 1 stores 1 and clears boxes 0, 2, 3 and 4.
                        if (isChecked) {
                            int tag = (int) view.getTag();
                            for (int j = 0; j < 5; j++) {
                                if (j == tag) {
                                    mPreferenceManager.setTextSize(tag);
                                    ((CheckBox) childHolder.mChildView.getChildAt(j)).setChecked(true);
                                    EventBus.getDefault().post(66);
                                } else {
                                    ((CheckBox) childHolder.mChildView.getChildAt(j)).setChecked(false);
                                }
                            }
                        }
                    }
                });
                // A recycled child may hold checked clean-data boxes; only the saved size's box
                // is checked below.
                view.setChecked(false);
            }
            onBind = true;
            ((CheckBox) childHolder.mChildView.getChildAt(mPreferenceManager.getTextSize())).setChecked(true);
            onBind = false;
        }
    }

    /**
     * Type 0 shows the back button, type 1 the size label and any other type the checkbox; the two
     * controls not chosen are set GONE, so a recycled row shows only one.
     */
    private void setVisible(int type, SettingExpandViewHolder groupHolder) {
        boolean back = false, checkBoxVisible = false, sizeVisible = false;
        if (type == 0) {
            back = true;
            sizeVisible = false;
            checkBoxVisible = false;
        } else if (type == 1) {
            sizeVisible = true;
            back = false;
            checkBoxVisible = false;
        } else {
            back = false;
            sizeVisible = false;
            checkBoxVisible = true;
        }
        groupHolder.mBackView.setVisibility(back ? View.VISIBLE : View.GONE);
        groupHolder.mSizeView.setVisibility(sizeVisible ? View.VISIBLE : View.GONE);
        groupHolder.mCheckBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);

    }


    /**
     * One holder class serves both group and child rows; a view missing from a row's layout comes
     * back null from findViewById, so only the fields of that layout may be used.
     */
    class SettingExpandViewHolder extends brivatia.expandablerecyclerview.holder.BaseViewHolder {

        private TextView mTitleView, mSizeView;
        private ImageButton mBackView;
        private CheckBox mCheckBox;
        private FlowLayout mChildView;


        public SettingExpandViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            mTitleView = itemView.findViewById(R.id.item_parent_title_textview);
            mBackView = itemView.findViewById(R.id.item_parent_image_back);
            mSizeView = itemView.findViewById(R.id.item_parent_size_textview);
            mCheckBox = itemView.findViewById(R.id.item_parent_checkbox);
            mChildView = itemView.findViewById(R.id.child);
        }

        @Override
        public int getChildViewResId() {
            // The same id the constructor uses to find the FlowLayout.
            return R.id.child;
        }

        @Override
        public int getGroupViewResId() {
            return R.id.parent;
        }
    }
}
