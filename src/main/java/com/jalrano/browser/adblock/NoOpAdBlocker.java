/*
 * Reports no URL as an ad, including null.
 */
package com.jalrano.browser.adblock;

public class NoOpAdBlocker implements AdBlocker {

    @Override
    public boolean isAd(String url) {
        return false;
    }

}
