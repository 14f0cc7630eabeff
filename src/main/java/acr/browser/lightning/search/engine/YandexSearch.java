/*
 * Registers Yandex as one search engine, pairing its asset icon with its query address.
 */
package acr.browser.lightning.search.engine;

/**
 * This one ends in text= rather than q=, so the query follows that.
 */
public class YandexSearch extends BaseSearchEngine {

    public YandexSearch() {
        super("yandex.png", "https://yandex.com/search/?text=");
    }
}
