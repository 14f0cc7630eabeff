/*
 * Registers Google as one search engine, pairing its asset icon with its query address.
 */
package acr.browser.lightning.search.engine;

/**
 * The query text fills the trailing q= parameter that ends this URL.
 */
public class GoogleSearch extends BaseSearchEngine {

    public GoogleSearch() {
        super("google.png", "https://www.google.com/search?q=");
    }
}
