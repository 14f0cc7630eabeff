/*
 * Gives BaseSearchEngine an icon file and an https search URL ending at q=.
 */
package com.jalrano.browser.search.engine

import acr.browser.lightning.search.engine.BaseSearchEngine

class SoSearch : BaseSearchEngine(
    "so.png",
    "https://www.so.com/s?q=")
