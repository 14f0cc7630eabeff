/*
 * Registers Ask as one search engine, pairing its asset icon with its query address.
 */
package acr.browser.lightning.search.engine;

/**
 * The query text fills the trailing q= parameter that ends this URL.
 */
public class AskSearch extends BaseSearchEngine {

    public AskSearch() {
        super("ask.png", "https://www.ask.com/web?q=");
    }
}
