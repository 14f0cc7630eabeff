/*
 * Wraps a search bar layout, inflated into this RelativeLayout, and exposes setters for its text,
 * its site icon and a single visibility applied to its children. The views are looked up once in
 * the constructor, and each setter writes straight to one or all of them.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrano.browser.R;

/**
 * @Package com.jalrano.browser.view
 * @Description: 抽取重复的过多布局，封装在自定义控件里
 */
public class CustomSearchBar extends RelativeLayout {

    private TextView mSearchBarEditText;
    private ImageView mSearchBarImageView;//展示网站Icon
    private ImageView mSearchBarImageBack;

    public CustomSearchBar(Context context) {
        super(context);
        initView(context);
        initListener();
    }

    private void initListener() {

    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as the attached root, so the lookups below find the bar's
        // children directly.
        inflater.inflate(R.layout.activity_browser_search_bar, this);
        mSearchBarEditText = findViewById(R.id.act_browser_search_bar_edittext);
        mSearchBarImageView = findViewById(R.id.act_browser_search_bar_image);
        mSearchBarImageBack = findViewById(R.id.act_browser_search_bar_image_back);
    }

    //设置可见性
    public void setGone(int visibility) {
        // Applies one visibility value to all three children but leaves the bar itself as it is;
        // pass View.VISIBLE, INVISIBLE or GONE.
        mSearchBarEditText.setVisibility(visibility);
        mSearchBarImageBack.setVisibility(visibility);
        mSearchBarImageView.setVisibility(visibility);
    }

    //设置文字内容
    public void setText(String text) {
        mSearchBarEditText.setText(text);
    }

    //设置图片
    public void setImage(Bitmap image) {
        mSearchBarImageView.setImageBitmap(image);
    }


}
