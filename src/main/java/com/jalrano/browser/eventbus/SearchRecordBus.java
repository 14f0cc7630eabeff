package com.jalrano.browser.eventbus;

/**
 * Event: a search was submitted with this text, to be stored as a search record.
 */
public class SearchRecordBus {

    private String url;

    public SearchRecordBus(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
