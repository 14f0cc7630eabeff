/*
 * Lets the user add a home-page shortcut from a name and an address, either typed in or copied
 * from any HomeItem posted on the default EventBus. On commit the checks run in this order: both
 * fields are filled, fewer than 11 home bookmarks exist, the address matches Patterns.WEB_URL, and
 * no stored entry has the same address. Only when all of them pass is a new HomeBookMarks posted
 * as a sticky event; the presenter is only read here. The activity stays registered with EventBus
 * from onCreate to onDestroy so the HomeItem path works the whole time.
 */
package com.jalrano.browser.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrano.browser.R;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.item.HomeItem;
import com.jalrano.browser.view.AddHomeBookmarksDialog;
import com.jalrano.browser.view.ToastWindow;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class AddHomeBookmarsActivity extends SkinBaseActivity {
    @BindView(R.id.fragment_setting_toolbar_commit)
    ImageView mToolbarCommit;
    @BindView(R.id.fragment_setting_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.act_add_home_name_text)
    MaterialEditText mAddName;
    @BindView(R.id.act_add_home_https_text)
    MaterialEditText mAddHttps;
    @BindView(R.id.fragment_setting_toolbar_out)
    ImageView mToolbarOut;
    /**
     * Opened by the add-text button and dismissed by getHomeItem; it is created once in onCreate,
     * so it is null before then.
     */
    private AddHomeBookmarksDialog mDialog;
    /**
     * Read up to three times per commit: for the count check, the new position and the duplicate
     * scan.
     */
    private HomeBookmarksPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_home_bookmars);
        ButterKnife.bind(this);
        // Registered right after binding so getHomeItem can already write into the bound fields;
        // the handler is not sticky, so a HomeItem posted before this line is never delivered.
        EventBus.getDefault().register(this);
        overridePendingTransition(R.anim.anim_activity_bottom_in, R.anim.anim_activity_bottom_out);
        mToolbarCommit.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(getResources().getString(R.string.add_home_bookmars_toolbar_title));
        mDialog = new AddHomeBookmarksDialog(this);
        mPresenter = new HomeBookmarksPresenter();
        ToastWindow.getInstance(this).setView(mAddName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus holds a reference to each registered subscriber, so without this the finished
        // activity would stay reachable and keep receiving HomeItem events.
        EventBus.getDefault().unregister(this);
        ToastWindow.getInstance(this).cancelWindow();
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted; because it touches
     * views, HomeItem must be posted from the main thread.
     */
    @Subscribe
    public void getHomeItem(HomeItem homeItem) {
        mDialog.dismiss();
        mAddName.setText(homeItem.getName());
        mAddHttps.setText(homeItem.getUrl());
    }

    /**
     * The binding class routes all three views here, each through a debouncing listener.
     */
    @OnClick({R.id.act_add_home_add_text, R.id.fragment_setting_toolbar_out, R.id.fragment_setting_toolbar_commit})
    public void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.act_add_home_add_text:
                mDialog.show();
                break;
            case R.id.fragment_setting_toolbar_out:
                finish();
                break;
            case R.id.fragment_setting_toolbar_commit:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed first, whatever the outcome of the checks below.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String name = mAddName.getText().toString();
                String https = mAddHttps.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(https)) {
                    ToastWindow.getInstance(this).showMessage(getResources().getString(R.string.add_home_bookmarks_add_edit_empty));
                } else {
                    // With 11 or more stored entries the add is refused. For example, 10 stored
                    // entries let one more in, and 11 show the limit message, so this screen never
                    // takes the list past 11.
                    if ((mPresenter.getAllHomeBook()).size() >= 11) {
                        ToastWindow.getInstance(this).showMessage(getResources().getString(R.string.add_home_navigation_no));
                    } else {
                        // WEB_URL accepts a bare host without a scheme as well as one with a
                        // scheme, and the text is stored exactly as typed.
                        if (Patterns.WEB_URL.matcher(https).matches()) {
                            boolean isHave = false;
                            HomeBookMarks addData = new HomeBookMarks();
                            addData.setContentUrl(https);
                            addData.setIsDelete(false);
                            addData.setTitle(name);
                            addData.setBitmap(null);
                            addData.setIsAdd(false);
                            // Positions are one-based from the current count, so with 4 stored
                            // entries the new one gets position 5.
                            addData.setPosition(mPresenter.getAllHomeBook().size() + 1);
                            for (HomeBookMarks temp : mPresenter.getAllHomeBook()) {
                                // This is exact string equality, so a trailing slash or a
                                // different scheme makes the same site count as a new address.
                                if ((temp.getContentUrl()).equals(addData.getContentUrl())) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (isHave) {
                                ToastWindow.getInstance(this).showMessage(getResources().getString(R.string.add_home_bookmars_add_fail));
                            } else {
                                // A sticky post keeps this as the latest HomeBookMarks event, so a
                                // subscriber that registers later still receives it; the activity
                                // stays open after success.
                                EventBus.getDefault().postSticky(addData);
                                ToastWindow.getInstance(this).showMessage(getResources().getString(R.string.add_home_bookmars_add_succes));
                            }
                        } else {
                            ToastWindow.getInstance(this).showMessage(getResources().getString(R.string.add_home_bookmarks_add_edit_http_match));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
