/*
 * Gives BaseSearchEngine an icon file name and a search URL that ends at its q= query parameter.
 */
package com.jalrano.browser.search.engine

import acr.browser.lightning.search.engine.BaseSearchEngine

class Aol : BaseSearchEngine(
    "aol.png",
    "https://search.aol.com/aol/search?q=")
