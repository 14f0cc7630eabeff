/*
 * Gives BaseSearchEngine an icon file and a search URL whose query parameter is keyword.
 */
package com.jalrano.browser.search.engine

import acr.browser.lightning.search.engine.BaseSearchEngine

class SougouSearch : BaseSearchEngine(
    "sougou.png",
    "https://m.sogou.com/web/searchList.jsp?keyword=")
