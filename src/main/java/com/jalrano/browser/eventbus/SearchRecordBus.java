/*
 * Holds one search string, fixed at construction, for subscribers to read via getSearch; it may be
 * null.
 */
package com.jalrano.browser.eventbus;

/**
 * Event: a search was submitted with this text, to be stored as a search record.
 */
public class SearchRecordBus {

    private String search;

    public SearchRecordBus(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
