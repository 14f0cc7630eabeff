/*
 * Immutable carrier of one search string, set in the constructor and read through getSearch.
 */
package com.jalrano.browser.eventbus;

/**
 * Event: search this text again (a tapped search record).
 */
public class SearchEditBus {

    private String search;

    public SearchEditBus(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
