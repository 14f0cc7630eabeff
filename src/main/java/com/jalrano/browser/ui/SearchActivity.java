/*
 * Runs the search screen. The user types a query or URL and picks a search engine from a menu, and
 * the text is turned into a URL that is posted on the EventBus together with a record of the
 * search. Past searches from SearchRecordPresenter fill a list, and the header holding the delete
 * button is visible only while that list has rows. Three sticky subscribers let other code add
 * records, refresh the list or start a search here. Views are bound before initView and
 * initListener run, and bus registration comes last in onCreate.
 */
package com.jalrano.browser.ui;

import acr.browser.lightning.search.engine.BaseSearchEngine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrano.browser.R;
import com.jalrano.browser.adapter.SearchRecordAdapter;
import com.jalrano.browser.controller.ISearchController;
import com.jalrano.browser.database.history.HistoryPresenter;
import com.jalrano.browser.database.searchrecord.SearchRecordItem;
import com.jalrano.browser.database.searchrecord.SearchRecordPresenter;
import com.jalrano.browser.eventbus.SearchEditBus;
import com.jalrano.browser.eventbus.SearchRecordBus;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.utils.L;
import com.jalrano.browser.utils.UrlUtils;
import com.jalrano.browser.view.SearchChooseMenu;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class SearchActivity extends SkinBaseActivity implements TextView.OnEditorActionListener, ISearchController {
    public final static String Tag = SearchActivity.class.getSimpleName();

    @BindView(R.id.search_record_delete_btn)
    ImageView mDeleteImageView;
    @BindView(R.id.act_search_bar_image)
    ImageView mSearchBarImage;
    @BindView(R.id.act_search_bar_image_logo)
    ImageView mSearchBarImageLogo;
    @BindView(R.id.act_search_bar_edittext)
    EditText mSearchBarEdittext;
    @BindView(R.id.act_search_recyclerview)
    RecyclerView mSearchRecyclerview;
    @BindView(R.id.search_record_content_relate)
    RelativeLayout mLayout;

    private SearchChooseMenu mMenu;
    /**
     * Query URL of the selected engine, set only in changeTheLogo and used as the prefix of the
     * search pattern in setMessage.
     */
    private String baseUrl;
    private SearchRecordAdapter mAdapter;
    private SearchRecordPresenter mSearchPresenter;
    private HistoryPresenter mPresenter;
    private PreferenceManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
        initListener();
        getData();
        // Registered here, once the views, adapter and presenters exist, and unregistered in
        // onDestroy. With sticky subscribers, the latest sticky event of each type is delivered on
        // registration.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        mSearchBarEdittext.setOnEditorActionListener(this);
    }

    private void getData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mSearchBarEdittext.setText(url);
        }
    }

    private void initView() {
        manager = new PreferenceManager(this);
        mSearchPresenter = new SearchRecordPresenter();
        mPresenter = new HistoryPresenter();
        mMenu = new SearchChooseMenu(this);
        mAdapter = new SearchRecordAdapter(this);
        // The list is filled before showTheDelete runs, so the header's visibility matches the
        // stored records.
        mAdapter.addItems(mSearchPresenter.getAllSearch());
        mSearchRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSearchRecyclerview.setAdapter(mAdapter);
        showTheDelete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with a fade and returns true, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.search_record_delete_btn, R.id.act_search_bar_image, R.id.act_search_bar_image_logo})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.search_record_delete_btn:
                // Storage is cleared first and the adapter is emptied next, so showTheDelete sees
                // zero items and hides the header.
                mSearchPresenter.deleteAllSearch();
                mAdapter.clearItems();
                showTheDelete();
                break;
            case R.id.act_search_bar_image:
                mMenu.show(mSearchBarImage);
                break;
            case R.id.act_search_bar_image_logo:
                // The logo acts as the search button. Empty text posts nothing in setMessage, but
                // the screen still closes.
                String search = mSearchBarEdittext.getText().toString();
                setMessage(search);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard's search key reuses the logo's click path. Returning false leaves the
            // action to default handling as well.
            mSearchBarImageLogo.performClick();
        }
        return false;
    }

    public void setMessage(String message) {
        if (!message.isEmpty()) {
            // The engine's query URL gets a %s slot for the query. For example, a query URL ending
            // in q= becomes ...q=%s, which smartUrlFilter receives along with the raw text.
            String encode = baseUrl + "%s";
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchBarEdittext.getWindowToken(), 0);
            // With default posting, this reaches this activity's own insertRecord synchronously,
            // so the query is saved and the list refreshed before the URL event below is posted.
            EventBus.getDefault().post(new SearchRecordBus(message));
            EventBus.getDefault().post(UrlUtils.smartUrlFilter(message, true, encode));
        }
    }

    @Override
    public void changeTheLogo(BaseSearchEngine baseSearchEngine) {
        // The same query URL is kept for this session in baseUrl and stored through
        // PreferenceManager.
        baseUrl = baseSearchEngine.getQueryUrl();
        manager.setSearchUrl(baseSearchEngine.getQueryUrl());
        mSearchBarImage.setImageBitmap(getImageFromAssets(baseSearchEngine.getIconUrl()));
    }

    public Bitmap getImageFromAssets(String imagePath) {
        AssetManager am = getAssets();
        InputStream is = null;
        // If the asset cannot be opened, is stays null and the failure is only logged under Tag.
        try {
            is = am.open(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
            L.d(Tag + "***** getImageFromAssets: not find the png");
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private SearchRecordItem newSearch(String search) {
        SearchRecordItem item = new SearchRecordItem();
        item.setSearchString(search);
        return item;
    }

    @Subscribe(sticky = true)
    public void insertRecord(SearchRecordBus bus) {
        // Empty search strings are skipped. Each accepted event inserts a record and then reloads
        // the whole list from storage, rather than adding one row.
        if (bus != null && !bus.getSearch().isEmpty()) {
            mSearchPresenter.insertSearch(newSearch(bus.getSearch()));
            mAdapter.clearItems();
            mAdapter.addItems(mSearchPresenter.getAllSearch());
            showTheDelete();
        }
    }

    @Subscribe(sticky = true)
    public void deleteToUpdate(Integer position) {
        // Only the Integer 0 triggers a reload here, and any other Integer posted on the bus is
        // ignored. SettingFragment also subscribes to Integer and reacts to 66.
        if (position == 0) {
            mAdapter.clearItems();
            mAdapter.addItems(mSearchPresenter.getAllSearch());
            showTheDelete();
        }
    }

    @Subscribe(sticky = true)
    public void searchTheText(SearchEditBus bus) {
        // Runs a search for text sent from elsewhere and closes the screen the same way a tap on
        // the logo does, but only when the text is non-empty.
        if (bus != null && !bus.getSearch().isEmpty()) {
            setMessage(bus.getSearch());
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void showTheDelete() {
        // The header with the delete button shows only while at least one record is listed.
        if (mAdapter.getItemCount() > 0) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
    }
}
