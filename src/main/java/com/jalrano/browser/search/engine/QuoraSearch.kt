/*
 * Gives BaseSearchEngine an icon file and a search URL whose query parameter is wd.
 */
package com.jalrano.browser.search.engine

import acr.browser.lightning.search.engine.BaseSearchEngine

class QuoraSearch : BaseSearchEngine(
    "ask.png",
    "https://www.baidu.com/s?wd=")
