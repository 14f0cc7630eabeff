package com.jalrano.browser.browser;

import android.support.annotation.NonNull;

import com.jalrano.browser.controller.BrowserController;

import java.util.List;

/**
 * The browser presenter, which acts as the mediator between
 * the browser model and the browser view.
 */
public class BrowserPresenter {

    private TabsManager mTabsManager;
    private BrowserController mBrowserController;
    private BrowserView mBrowserView;


    /**
     * The tabs manager is fetched once here; later calls keep using that instance.
     */
    public BrowserPresenter(BrowserController browserController) {
        mBrowserController = browserController;
        mTabsManager = browserController.getTabModel();
    }

    /**
     * A method that allows other parts of the app to load
     * a URL in the current WebView.
     *
     * @param url the URL to load.
     */
    public void loadUrlInCurrentView(@NonNull String url) {

        // With no current tab, the URL is dropped without any error.
        BrowserView currentTab = mTabsManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.loadURL(url);
        }
    }

    /**
     * Returns all the tabs managed by the tabs manager.
     *
     * @return the list of all tabs
     */
    public List<BrowserView> getAllTabList() {
        return mTabsManager.getAllTabs();
    }


}
