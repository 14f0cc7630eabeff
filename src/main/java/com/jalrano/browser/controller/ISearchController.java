package com.jalrano.browser.controller;

import acr.browser.lightning.search.engine.BaseSearchEngine;

/**
 * 搜索
 */
public interface ISearchController {

    /**
     * 改变搜索品牌的logo
     */
    void changeTheLogo(BaseSearchEngine mSearchEngine);


}
