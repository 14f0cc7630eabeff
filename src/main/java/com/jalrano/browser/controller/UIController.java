/*
 * Callbacks through which browser code asks the screen to change, such as load progress, the URL
 * bar, the action bar, drawers, bookmark and history views, sharing, and which BrowserView is
 * shown.
 */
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

    void setTran(int tran);

    void updateProgress(int progress);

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

    void setSearchBar(boolean isHale);

    void setLogoDefault();

    void addWebContent();

    void showDIY();

    void closeDrawer();

    void closeBottom();

    void hideActionBar();

    void showActionBar();
}
