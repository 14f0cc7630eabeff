package com.jalrano.browser.controller;

import com.jalrano.browser.browser.BrowserView;

/**
 * 界面控制器
 */
public interface UIController {

    /**
     * 改变menu item的皮肤
     */
    void changeNight(boolean isNight);

    void setTran(int position);

    void updateProgress(int position);

    void updateAdapter();

    void addBookmarks();

    void updateUrl();

    void showHistory();

    void showBookmarks();

    void shareTheUrl();

    void changeTheBrowser(BrowserView browserView);

    void openOnBackground(String url);

    void cancelLoad(boolean isLoad);

    void setBackgroundDefault();

    void setSearchBar(boolean isBlack);

    void setLogoDefault();

    void addWebContent();

    void showDIY();

    void closeDrawer();

    void closeBottom();

    void hideActionBar();

    void showActionBar();
}
