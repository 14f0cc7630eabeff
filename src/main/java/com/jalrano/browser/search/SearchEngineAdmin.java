/*
 * Translates between search engine objects and the int that PreferenceManager saves as the search
 * choice. getAllSearchEngines builds a list in which position i holds the engine numbered i.
 * setPreference saves an engine's number, and getCurrentSearchEngine reads it back as a new engine
 * instance. getIndexForEngine gives an engine's position in that list. Every call creates fresh
 * engine objects, so the index checks go by instanceof, which matches across separate instances.
 */
package com.jalrano.browser.search;

import acr.browser.lightning.search.engine.AskSearch;
import acr.browser.lightning.search.engine.BaiduSearch;
import acr.browser.lightning.search.engine.BaseSearchEngine;
import acr.browser.lightning.search.engine.BingSearch;
import acr.browser.lightning.search.engine.GoogleSearch;
import acr.browser.lightning.search.engine.YahooSearch;
import acr.browser.lightning.search.engine.YandexSearch;

import android.content.Context;

import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.search.engine.Aol;
import com.jalrano.browser.search.engine.DuckSearch;
import com.jalrano.browser.search.engine.QuoraSearch;
import com.jalrano.browser.search.engine.ShenmaSearch;
import com.jalrano.browser.search.engine.SoSearch;
import com.jalrano.browser.search.engine.SougouSearch;
import com.jalrano.browser.ui.MetaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps search engines to the int saved through PreferenceManager.setSearchChoose. Four places
 * share one numbering: the list order in getAllSearchEngines, the switch in
 * getCurrentSearchEngine, getIndexForEngine and setPreference. All four must change together.
 */
public class SearchEngineAdmin {
    
    /**
     * Each admin makes its own PreferenceManager, but all of them share the same settings file.
     */
    private PreferenceManager mManager;
    /**
     * Used only to read manifest metadata in the fallback branch of getCurrentSearchEngine.
     */
    private Context mContext;
    
    public SearchEngineAdmin(Context context) {
        mManager = new PreferenceManager(context);
        mContext = context;
    }
    
    public List<BaseSearchEngine> getAllSearchEngines() {
        // A new list is built on each call; its order, AskSearch at 0 through DuckSearch at 11,
        // defines the saved numbering.
        List<BaseSearchEngine> result = new ArrayList<>();
        result.add(new AskSearch());
        result.add(new BingSearch());
        result.add(new BaiduSearch());
        result.add(new GoogleSearch());
        result.add(new SougouSearch());
        result.add(new YahooSearch());
        result.add(new YandexSearch());
        result.add(new ShenmaSearch());
        result.add(new SoSearch());
        result.add(new Aol());
        result.add(new QuoraSearch());
        result.add(new DuckSearch());
        return result;
    }
    
    public BaseSearchEngine getCurrentSearchEngine() {
        BaseSearchEngine mCurrentSearch;
        // Worked case: with nothing saved, getSearchChoose returns -1 and control reaches default,
        // as it does for any stored value above 11.
        switch (mManager.getSearchChoose()) {
            case 0:
                mCurrentSearch = new AskSearch();
                break;
            case 1:
                mCurrentSearch = new BingSearch();
                break;
            case 2:
                mCurrentSearch = new BaiduSearch();
                break;
            case 3:
                mCurrentSearch = new GoogleSearch();
                break;
            case 4:
                mCurrentSearch = new SougouSearch();
                break;
            case 5:
                mCurrentSearch = new YahooSearch();
                break;
            case 6:
                mCurrentSearch = new YandexSearch();
                break;
            case 7:
                mCurrentSearch = new ShenmaSearch();
                break;
            case 8:
                mCurrentSearch = new SoSearch();
                break;
            case 9:
                mCurrentSearch = new Aol();
                break;
            case 10:
                mCurrentSearch = new QuoraSearch();
                break;
            case 11:
                mCurrentSearch = new DuckSearch();
                break;
            default:
                // The channel value decides the fallback: "google" gives GoogleSearch and any
                // other value gives BaiduSearch. The choice is not written back, so each later
                // call repeats this check.
                if (!MetaUtils.getMetaDataValue(mContext, "CHANNEL_NAME").equals("google")) {
                    mCurrentSearch = new BaiduSearch();
                } else {
                    mCurrentSearch = new GoogleSearch();
                }
                break;
        }
        return mCurrentSearch;
    }
    
    public int getIndexForEngine(BaseSearchEngine engine) {
        // The first matching instanceof wins, so if one engine class extended another, branch
        // order would decide its number.
        if (engine instanceof AskSearch) {
            return 0;
        } else if (engine instanceof BingSearch) {
            return 1;
        } else if (engine instanceof BaiduSearch) {
            return 2;
        } else if (engine instanceof GoogleSearch) {
            return 3;
        } else if (engine instanceof SougouSearch) {
            return 4;
        } else if (engine instanceof YahooSearch) {
            return 5;
        } else if (engine instanceof YandexSearch) {
            return 6;
        } else if (engine instanceof ShenmaSearch) {
            return 7;
        } else if (engine instanceof SoSearch) {
            return 8;
        } else if (engine instanceof Aol) {
            return 9;
        } else if (engine instanceof QuoraSearch) {
            return 10;
        } else if (engine instanceof DuckSearch) {
            return 11;
        }
        // Engines outside the twelve known types get -1, the same value getSearchChoose returns
        // when nothing is saved.
        return -1;
    }
    
    
    public void setPreference(BaseSearchEngine engine) {
        // For each of the twelve known engines, this chain saves the same number that
        // getIndexForEngine returns for it.
        int count = 0;
        if (engine instanceof AskSearch) {
            count = 0;
        } else if (engine instanceof BingSearch) {
            count = 1;
        } else if (engine instanceof BaiduSearch) {
            count = 2;
        } else if (engine instanceof GoogleSearch) {
            count = 3;
        } else if (engine instanceof SougouSearch) {
            count = 4;
        } else if (engine instanceof YahooSearch) {
            count = 5;
        } else if (engine instanceof YandexSearch) {
            count = 6;
        } else if (engine instanceof ShenmaSearch) {
            count = 7;
        } else if (engine instanceof SoSearch) {
            count = 8;
        } else if (engine instanceof Aol) {
            count = 9;
        } else if (engine instanceof QuoraSearch) {
            count = 10;
        } else if (engine instanceof DuckSearch) {
            count = 11;
        }
        // Because the write goes through apply, a getCurrentSearchEngine call made right after
        // already reads the new number from memory.
        mManager.setSearchChoose(count);
    }
}
