/*
 * Relays WebView page events from a browser tab to the hosting activity, which must implement
 * UIController because the constructor casts it. Load progress reaches the shared progress bar
 * only while this tab's view is shown. Each received title refreshes the URL bar and is posted on
 * the default EventBus as a HistoryItem for whichever subscriber stores history. Received favicons
 * are cached through FaviconModel on the I/O scheduler.
 */
package com.jalrano.browser.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.anthonycr.bonsai.Schedulers;
import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.database.history.HistoryItem;
import com.jalrano.browser.favicon.FaviconModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package com.jalrano.browser.view
 * @Description: 对WebView 感兴趣的事件进行了一下拦截
 */
public class BrowserWebChromeClient extends WebChromeClient {

    private Activity mActivity;

    private BrowserView mBrowserView;

    private UIController mUiController;

    //网站图标缓存相关
    private FaviconModel mFaviconModel;

    public BrowserWebChromeClient(Activity activity, BrowserView browserView) {
        this.mActivity = activity;
        this.mBrowserView = browserView;
        mUiController = (UIController) activity;
        mFaviconModel = new FaviconModel(activity.getApplication());
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        //通知设置进度条进度
        if (mBrowserView.isShown()) {
            // Background tabs keep loading but do not move the shared progress bar.
            mUiController.updateProgress(newProgress);
        }
    }

    //更新加载网页的标题，并记录历史
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null or empty title skips the URL refresh, yet history is still recorded below
        // whenever the view has a URL, with that title stored as is.
        if (null != title && !title.isEmpty()) {
            mUiController.updateUrl();
        }
        if (null != view && view.getUrl() != null) {
            //存储历史记录
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
            // The time is stored as formatted text in the device's default time zone, with three
            // spaces between the date and time parts.
            String date = simpleDateFormat.format(new Date());
            HistoryItem historyItem = new HistoryItem();
            historyItem.setMTitle(title);
            // The entry keeps the originally requested URL, which can differ from getUrl() after
            // redirects, even though the null check above tested getUrl().
            historyItem.setMUrl(view.getOriginalUrl());
            historyItem.setMTime(date);
            //发送给订阅者处理
            EventBus.getDefault().post(historyItem);
        }

    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        // Keyed by the view's current URL; cacheFavicon ignores the call if the URL or the icon is
        // null.
        cacheFavicon(view.getUrl(), icon);
    }

    private void cacheFavicon(@Nullable String url, @Nullable Bitmap icon) {
        if (null == icon || null == url) {
            return;
        }
        //在io线程缓存网站图标
        mFaviconModel.cacheFaviconForUrl(icon, url).subscribeOn(Schedulers.io()).subscribe();

    }


}
