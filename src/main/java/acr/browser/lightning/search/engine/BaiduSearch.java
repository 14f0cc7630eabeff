/*
 * Registers Baidu as one search engine, pairing its asset icon with its query address.
 */
package acr.browser.lightning.search.engine;

/**
 * The query text fills the trailing wd= parameter that ends this URL.
 */
public class BaiduSearch extends BaseSearchEngine {

    public BaiduSearch() {
        super("baidu.png", "https://www.baidu.com/s?wd=");
    }
}
