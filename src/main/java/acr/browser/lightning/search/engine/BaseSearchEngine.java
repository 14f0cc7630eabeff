/*
 * Holds an engine's two fixed strings, which a subclass constructor sets once and which are read
 * back through final getters that no subclass can override.
 */
package acr.browser.lightning.search.engine;

import android.support.annotation.NonNull;

/**
 * A search engine: the asset name of its icon and the query address that the search text is
 * appended to. Each engine is a subclass (Java or Kotlin) passing its own two values.
 */
public class BaseSearchEngine {

    @NonNull
    private final String mIconUrl;
    @NonNull
    private final String mQueryUrl;

    /**
     * @param iconUrl  the icon's file name in the assets, e.g. "baidu.png"
     * @param queryUrl the query address, ending at the open query parameter, e.g. "...?q="
     */
    public BaseSearchEngine(@NonNull String iconUrl, @NonNull String queryUrl) {
        mIconUrl = iconUrl;
        mQueryUrl = queryUrl;
    }

    @NonNull
    public final String getIconUrl() {
        return mIconUrl;
    }

    @NonNull
    public final String getQueryUrl() {
        return mQueryUrl;
    }
}
