/*
 * Plain value holder: the constructor sets name and url once, and the two getters only read them,
 * with no null checks.
 */
package com.jalrano.browser.item;

/**
 * A bookmark offered as a home tile: its name and address.
 */
public class HomeItem {

    private String name;
    private String url;

    public HomeItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
