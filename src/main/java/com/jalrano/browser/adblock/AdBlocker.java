package com.jalrano.browser.adblock;

/**
 * Implementations decide per request URL whether it should be treated as an ad.
 */
public interface AdBlocker {

    /**
     * Given a {@link String} representing the url, discover
     * if the url is an advertisement.
     *
     * @param url the url to check.
     * @return true if the url is an ad, otherwise false.
     */
    boolean isAd(String url);
}
