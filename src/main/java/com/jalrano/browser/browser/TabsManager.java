/*
 * Keeps the browser's open tabs as an ordered list of BrowserView objects plus a pointer to the
 * one being shown. Tabs are appended by newTab, and the shown tab is chosen by position through
 * switchToTab. When a tab is closed or all tabs are shut down, the tab is removed and its
 * onDestroy is called. onSaveState writes each titled WebView tab's state into one bundle file.
 * restoreLostTabs reads that file back on a background thread, rebuilds the tabs on the main
 * thread and then deletes the file.
 */
package com.jalrano.browser.browser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anthonycr.bonsai.Schedulers;
import com.anthonycr.bonsai.Stream;
import com.anthonycr.bonsai.StreamAction;
import com.anthonycr.bonsai.StreamOnSubscribe;
import com.anthonycr.bonsai.StreamSubscriber;
import com.jalrano.browser.BrowserApp;
import com.jalrano.browser.utils.FileUtils;
import com.jalrano.browser.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * 标签控制器
 *
 */
public class TabsManager {

    /**
     * Prefix for per-tab keys in the saved bundle; the tab's list index is appended, e.g.
     * "WEBVIEW_3".
     */
    private static final String URL_KEY = "URL_KEY";
    private static final String BUNDLE_KEY = "WEBVIEW_";
    private static final String BUNDLE_STORAGE = "SAVED_TABS.parcel";
    public static final String  Tag = TabsManager.class.getSimpleName();
    public static final String HOMEPAGE = "homepage";

    private BrowserView        mCurrentTab;
    /**
     * List order is the tab order, and positions used by the other methods are indexes into it.
     */
    private List<BrowserView>  mTabList = new ArrayList<>(1);

    @NonNull
    public List<BrowserView> getAllTabs() {
        // Returns the backing list itself, not a copy, so callers that add or remove through it
        // change the manager's tabs directly.
        return mTabList;
    }

    /**
     * Out-of-range positions, including negative ones, give null instead of throwing.
     */
    public synchronized BrowserView getTabAtPosition(int position) {
        return position >= 0 && position < mTabList.size()
                ? mTabList.get(position)
                : null;
    }

    /**
     * The new tab goes to the end of the list but is not made current; call switchToTab for that.
     */
    public synchronized BrowserView newTab(Activity activity, String url, boolean isIncognito) {
        BrowserView browserView = new BrowserView(activity, url, isIncognito);
        mTabList.add(browserView);
        return browserView;
    }

    @Nullable
    public synchronized BrowserView getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * An invalid position returns null and leaves the current tab unchanged.
     */
    public synchronized BrowserView switchToTab(int position) {
        BrowserView browserView = position >= 0 && position < mTabList.size()
                ? mTabList.get(position)
                : null;
        if (null != browserView) {
            mCurrentTab = browserView;
        }
        return browserView;
    }


    public synchronized int positionOf(BrowserView tab) {
        return mTabList.indexOf(tab);
    }

    /**
     * Before removing the tab that is currently shown, the current tab moves to its right-hand
     * neighbour, or to its left one if it is last. With 3 tabs, closing shown tab 2 switches to 1,
     * while closing shown tab 0 switches to 1, which then shifts to index 0. With a single tab,
     * switchToTab(-1) changes nothing and removeTab then sets the current tab to null. Returns
     * whether the closed tab was the shown one.
     */
    public synchronized boolean deleteBrowser(int position) {
        BrowserView currentBrowser = getCurrentTab();
        int currentIndex = positionOf(currentBrowser);
        boolean isShown = position == currentIndex;
        if (isShown) {
            if (currentIndex < getSize() - 1) {
                switchToTab(currentIndex + 1);
            } else {
                switchToTab(currentIndex - 1);
            }
        }
        removeTab(position);
        return isShown;
    }

    public int getSize() {
        return mTabList.size();
    }

    public void updateAdapter() {
        for (BrowserView tab : mTabList) {
            tab.updateAdapter();
        }
    }

    private synchronized void removeTab(int position) {
        if (position < mTabList.size()) {
            BrowserView tab = mTabList.remove(position);
            // Keeps mCurrentTab from pointing at a destroyed tab; in deleteBrowser this only
            // happens when no neighbour tab existed.
            if (mCurrentTab == tab) {
                mCurrentTab = null;
            }
            tab.onDestroy();
        }
    }

    public synchronized void shutdown() {
        for (BrowserView tab : mTabList) {
            tab.onDestroy();
        }
        mTabList.clear();
        mCurrentTab = null;
    }

    /**
     * Only tabs with a non-empty title whose current view is a WebView are saved. The key uses the
     * tab's list index, so skipped tabs leave gaps, e.g. WEBVIEW_0 and WEBVIEW_2. The file is
     * written even when no tab qualifies.
     */
    public void onSaveState() {
        Bundle bundle = new Bundle(ClassLoader.getSystemClassLoader());
        for (int i = 0; i < mTabList.size(); i++) {
            BrowserView browserView = mTabList.get(i);
            if (!TextUtils.isEmpty(browserView.getmTitle())) {
                Bundle saveState = new Bundle(ClassLoader.getSystemClassLoader());
                if (browserView.getWebView() != null && browserView.getmCurrentView() instanceof WebView) {
                    browserView.getWebView().saveState(saveState);
                    bundle.putBundle(BUNDLE_KEY + i, saveState);
                }
            }
        }
        FileUtils.writeBundleToStorage((Application) BrowserApp.getContext(), bundle, BUNDLE_STORAGE);
    }

    private Stream<Bundle> restoreState() {
        return Stream.create(new StreamAction<Bundle>() {
            @Override
            public void onSubscribe(@NonNull StreamSubscriber<Bundle> subscriber) {
                Bundle savedState = FileUtils.readBundleFromStorage((Application) BrowserApp.getContext(), BUNDLE_STORAGE);
                if (savedState != null) {
                    Set<String> keys = savedState.keySet();
                    // Bundles are emitted in the order of their keys' numeric suffix, the tabs'
                    // order when saved.
                    TreeMap<Integer, Bundle> tabs = new TreeMap<>();
                    // The suffix is parsed as an integer so "WEBVIEW_10" sorts after "WEBVIEW_2";
                    // as plain strings it would come first.
                    for (String key : keys) {
                        if (key.startsWith(BUNDLE_KEY)) {
                            tabs.put(Integer.valueOf(key.substring(BUNDLE_KEY.length())), savedState.getBundle(key));
                        }
                    }
                    for (Bundle tab : tabs.values()) {
                        subscriber.onNext(tab);
                    }
                }
                // The file is deleted after reading, whether or not it existed, so saved tabs are
                // restored at most once.
                FileUtils.deleteBundleInStorage((Application) BrowserApp.getContext(), BUNDLE_STORAGE);
                subscriber.onComplete();
            }
        });
    }

    public void restoreLostTabs(@NonNull final Activity activity) {
        // Reading the file runs on the IO scheduler; each tab is created on the main thread
        // because it builds views from the activity.
        restoreState().subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe(new StreamOnSubscribe<Bundle>() {
            @Override
            public void onNext(@Nullable Bundle item) {
                // Each restored bundle becomes a new non-incognito tab with an empty URL, which
                // the WebView state then fills; none is made current here.
                BrowserView newTab = newTab(activity, "", false);
                if (null == item) {
                    L.e(Tag + "restoreLostTabs: Bundle is null");
                }
                if (newTab.getWebView() != null) {
                    newTab.getWebView().restoreState(item);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public synchronized void freeMemory() {
        for (BrowserView tab : mTabList) {
            tab.freeMemory();
        }
    }

    /**
     * Destroys and drops every tab, then leaves exactly one fresh tab as the current one. The
     * context is cast to Activity, so it must be one.
     */
    public void closeAll(Context context) {
        for (int i = 0; i < getAllTabs().size();i++) {
            getAllTabs().get(i).onDestroy();
        }
        getAllTabs().clear();
        newTab((Activity) context,null,false);
        switchToTab(0);
    }
}
