/*
 * Registers Bing as one search engine, pairing its asset icon with its query address.
 */
package acr.browser.lightning.search.engine;

/**
 * The query text fills the trailing q= parameter that ends this URL.
 */
public class BingSearch extends BaseSearchEngine {

    public BingSearch() {
        super("bing.png", "https://www.bing.com/search?q=");
    }
}
