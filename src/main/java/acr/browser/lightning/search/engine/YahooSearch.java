/*
 * Registers Yahoo as one search engine, pairing its asset icon with its query address.
 */
package acr.browser.lightning.search.engine;

/**
 * This one ends in p= rather than q=, so the query follows that.
 */
public class YahooSearch extends BaseSearchEngine {

    public YahooSearch() {
        super("yahoo.png", "https://search.yahoo.com/search?p=");
    }
}
