/*
 * Plain value holder for one settings group row: the constructor stores title and type unchecked,
 * and getmTitle and getmType only read them back.
 */
package com.jalrano.browser.item;

/**
 * A group row of the settings list: its title and its type (0 image button, 1 size text, any other
 * value a checkbox; see SettingFragmentAdapter).
 */
public class SettingAdapterExpandableItem {
    private String mTitle;
    private int mType;

    public SettingAdapterExpandableItem(String title, int type) {
        mTitle = title;
        mType = type;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmType() {
        return mType;
    }
}
