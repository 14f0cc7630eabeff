/*
 * Gives BaseSearchEngine an icon file and a DuckDuckGo HTML search URL ending at q=.
 */
package com.jalrano.browser.search.engine

import acr.browser.lightning.search.engine.BaseSearchEngine

class DuckSearch : BaseSearchEngine(
    "duck.png",
    "https://duckduckgo.com/html/?q=")
