/*
 * Gives callers the TabsManager that holds the browser's tabs.
 */
package com.jalrano.browser.controller;

import com.jalrano.browser.browser.TabsManager;

/**
 * 控制接口
 */
public interface BrowserController {

    TabsManager getTabModel();



}
