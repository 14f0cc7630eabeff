/*
 * Represents one browser tab as a home page view paired with a WebView. mCurrentView records which
 * of the two is showing. The home page holds a bookmark grid, a search bar, a logo and a
 * background, all styled from PreferenceManager by initSkin. The constructor builds both views and
 * then either stays on the home page or loads the given URL. goBack and goForward move through
 * WebView history and between the two views. Touches on the WebView show or hide the action bar
 * through the activity, which must implement UIController. After onDestroy, mWebView is null and
 * most WebView methods do nothing.
 */
package com.jalrano.browser.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrano.browser.R;
import com.jalrano.browser.adapter.HomeBookmarksAdapter;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.SearchActivity;
import com.jalrano.browser.utils.L;
import com.jalrano.browser.utils.Utils;
import com.jalrano.browser.utils.WebViewManager;
import com.jalrano.browser.view.BitmapCache;
import com.jalrano.browser.view.BrowserDownloadListener;
import com.jalrano.browser.view.BrowserWebChromeClient;
import com.jalrano.browser.view.BrowserWebClient;
import com.jalrano.browser.view.ItemTouchHelperCallback;

public class BrowserView implements View.OnClickListener {
    /**
     * Ten dp in pixels, computed once at class load. It serves both as the minimum vertical swipe
     * and as the maximum scroll offset for showing the action bar.
     */
    private static final int SCROLL_UP_THRESHOLD = Utils.dpToPx(10);
    private static final int API = android.os.Build.VERSION.SDK_INT;
    @NonNull
    private final Paint mPaint = new Paint();
    @NonNull
    private final UIController mUIController;
    private WebView mWebView;
    private WebViewManager mWebViewManager;
    private Activity mActivity;
    private PreferenceManager mPreference;
    private HomeBookmarksPresenter mPresenter;

    private HomeBookmarksAdapter mHomeAdapter;

    private View mHomePage;
    private RecyclerView mHomeRecyclerView;
    private ImageView mHomePageIcon;
    private RelativeLayout mHomePageBack;
    /**
     * Holds either mHomePage or mWebView. Callers read it to decide which of the two to display.
     */
    private View mCurrentView;
    private RelativeLayout search;
    /**
     * Set only by the constructor and goBack. loadURL, goForward and goHomePage leave it alone, so
     * it can disagree with mCurrentView.
     */
    private boolean isHomePage;

    private GestureDetector mGestureDetector;


    public BrowserView(Activity activity, String url, boolean isIncognito) {

        this.mActivity = activity;
        this.mUIController = (UIController) activity;
        mPreference = new PreferenceManager(activity);
        mPresenter = new HomeBookmarksPresenter();

        // Inflated without a parent view, so the home page is not attached to any layout here.
        mHomePage = LayoutInflater.from(activity).inflate(R.layout.activity_homepage, null);

        mHomeRecyclerView = mHomePage.findViewById(R.id.act_homepage_recyclerview);
        search = mHomePage.findViewById(R.id.act_homepage_search);
        mHomePageBack = mHomePage.findViewById(R.id.act_homepage_background);
        mHomePageIcon = mHomePage.findViewById(R.id.act_homepage_icon);

        mHomeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5));

        // The same ItemTouchHelper is given to the adapter and attached to the grid, which links
        // item drag gestures to the adapter.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        mHomeAdapter = new HomeBookmarksAdapter(activity, helper);

        helper.attachToRecyclerView(mHomeRecyclerView);
        mHomeAdapter.clearItems();
        mHomeAdapter.addItems(mPresenter.getAllHomeBook());

        mHomeRecyclerView.setAdapter(mHomeAdapter);

        mHomePageBack.setOnClickListener(this);
        search.setOnClickListener(this);

        mGestureDetector = new GestureDetector(activity, new CustomGestureListener());

        // Must run before the URL branch below, because loadURL does nothing while mWebView is
        // null.
        initWebview(activity);

        // The home page is the default. A non-null url replaces it with the WebView.
        mCurrentView = mHomePage;


        if (url == null) {
            this.isHomePage = true;
        } else {
            this.isHomePage = false;
            mCurrentView = mWebView;

            loadURL(url);
        }
        // Runs last because it styles home page views that were looked up above.
        initSkin(activity);

    }

    public void initWebview(final Activity activity) {
        mWebView = new WebView(activity);
        mWebViewManager = new WebViewManager(mWebView);

        // View.generateViewId is available from API 17, which is the first level above JELLY_BEAN.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.setId(View.generateViewId());
        }

        mWebView.setDrawingCacheBackgroundColor(Color.WHITE);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);
        mWebView.setDrawingCacheEnabled(false);
        mWebView.setWillNotCacheDrawing(true);
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mWebView.setAnimationCacheEnabled(false);
            mWebView.setAlwaysDrawnWithCacheEnabled(false);
        }
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setSaveEnabled(true);

        mWebView.setNetworkAvailable(true);

        mWebViewManager.enableJavaScript();
        mWebViewManager.enableCache();
        mWebViewManager.setMobileMode();
        mWebViewManager.domStorageEnabled();




        BrowserWebClient client = new BrowserWebClient(activity , this);
        BrowserWebChromeClient chrome = new BrowserWebChromeClient(activity , this);
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(chrome);
        mWebView.setDownloadListener(new BrowserDownloadListener(activity));
        // The listener returns false, so the WebView still handles every touch itself.
        mWebView.setOnTouchListener(new TouchListener());

        initializeSettings(mWebView);
    }
    /**
     * Allows to fine-tune Webview behavior
     */
    @SuppressWarnings("deprecation")
    private void initializeSettings(final WebView webView) {
        if (webView == null) {
            return;
        }
        final WebSettings mWebviewSetting = webView.getSettings();

        // raise cache limit
        if (API < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebviewSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        }
        // enable smooth transition for better performance during panning or zooming
        if (API < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebviewSetting.setEnableSmoothTransition(true);
        }
        // require a user gesture before media playback
        if (API > Build.VERSION_CODES.JELLY_BEAN) {
            mWebviewSetting.setMediaPlaybackRequiresUserGesture(true);
        }
        // mixed content handling
        if (API >= Build.VERSION_CODES.LOLLIPOP) {
            mWebviewSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else if (API >= Build.VERSION_CODES.LOLLIPOP) {
            mWebviewSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    @SuppressWarnings({"deprecation", "SuspiciousNameCombination"})
    private void initSkin(Activity activity) {
        // Logo and background follow the same path. The bitmap is looked up in BitmapCache by its
        // file path. On a miss it is decoded from that path and cached only if decoding succeeded.
        // The built-in default is used when no bitmap is available.
        if (mPreference.getDiyLogoEnable()) {
            Bitmap bitmap;
            if (BitmapCache.getInstance().getBitmapFromMemCache(mPreference.getDiyLogoPath()) == null) {
                bitmap = BitmapFactory.decodeFile(mPreference.getDiyLogoPath());
                if (bitmap != null) {
                    BitmapCache.getInstance().addBitmapToMemCache(mPreference.getDiyLogoPath(), bitmap);
                }
            } else {
                bitmap = BitmapCache.getInstance().getBitmapFromMemCache(mPreference.getDiyLogoPath());
            }
            if (bitmap != null) {
                setHomeImage(bitmap);
            } else {
                setHomeImageDefaultRes();
            }
            // A garbage collection is requested only when a usable, unrecycled bitmap was
            // obtained.
            if (bitmap != null && !bitmap.isRecycled()) {
                System.gc();
            }
        }
        if (mPreference.getDiyBackgroundEnable()) {
            Bitmap background;
            if (BitmapCache.getInstance().getBitmapFromMemCache(mPreference.getDiyBackgroundPath()) == null) {
                background = BitmapFactory.decodeFile(mPreference.getDiyBackgroundPath());
                if (background != null) {
                    BitmapCache.getInstance().addBitmapToMemCache(mPreference.getDiyBackgroundPath(), background);
                }
            } else {
                background = BitmapCache.getInstance().getBitmapFromMemCache(mPreference.getDiyBackgroundPath());
            }
            if (background != null) {
                setBackground(background);
            } else {
                setBackgroundDefault();
            }
            if (background != null && !background.isRecycled()) {
                System.gc();
            }
        }
        // When the custom search option is off, the smooth search bar background is used; when it
        // is on, the hale background is used.
        if (!mPreference.getDiySearchEnable()) {
            setSearchBarSmooth();
        } else {
            setSearchBarHale();
        }

        setBackgroundTran(mPreference.getTranCount());

    }


    @Nullable
    public synchronized WebView getWebView() {
        return mWebView;
    }


    @Nullable
    public synchronized View getHomePage() {
        return mHomePage;
    }


    public boolean getEdit() {
        return this.mHomeAdapter != null && mHomeAdapter.isEditMode();
    }

    public View getmCurrentView() {
        return this.mCurrentView;
    }

    public void setmCurrentView(View currentView) {
        mCurrentView = currentView;
    }

    /**
     * Three cases apply. If the WebView is current, it moves forward only when history allows and
     * returns true. If mCurrentView is null, nothing changes and false is returned. If the home
     * page is current, the method switches to the WebView without navigating, but only if the
     * WebView has a URL; otherwise it stays on the home page and returns false.
     */
    public boolean goForward() {
        boolean flag = false;

        if (mWebView != null) {
            if (mCurrentView == null || mCurrentView instanceof WebView) {
                if (mCurrentView != null && mWebView.canGoForward()) {
                    mCurrentView = mWebView;
                    mWebView.goForward();
                    flag = true;
                }
            } else {
                if (TextUtils.isEmpty(mWebView.getUrl())) {
                    mCurrentView = mHomePage;
                } else {
                    mCurrentView = mWebView;
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * If the WebView is current, it steps back in history when it can, and otherwise falls back to
     * the home page; true is returned either way. If the home page is already current, only
     * isHomePage is set and false is returned.
     */
    public boolean goBack() {
        boolean flag = false;

        if (mWebView != null) {
            if (mCurrentView != null && mCurrentView instanceof WebView) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    isHomePage = false;
                    mCurrentView = mWebView;
                } else {
                    isHomePage = true;
                    mCurrentView = mHomePage;
                }
                flag = true;
            } else {
                isHomePage = true;
            }
        }
        return flag;
    }

    public void goHomePage() {
        mCurrentView = mHomePage;
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    /**
     * load a url
     *
     * @param url the url to load
     */
    public synchronized void loadURL(final String url) {
        if (mWebView != null) {
            mWebViewManager.setBlockImageEnable(mPreference.getBlockImagesEnabled());
            mWebViewManager.setTextSize(mPreference.getTextSize());

            mWebView.loadUrl(url);
            this.mCurrentView = mWebView;
        }
    }

    /**
     * Reloads every bookmark from the presenter and redraws the whole grid.
     */
    public void updateAdapter() {
        mHomeAdapter.clearItems();
        mHomeAdapter.addItems(mPresenter.getAllHomeBook());
        mHomeAdapter.notifyDataSetChanged();
    }

    public synchronized void stopLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    public int getProgress() {
        // Reports 100 when there is no WebView, so a destroyed tab reads as fully loaded.
        return mWebView != null ? mWebView.getProgress() : 100;
    }

    public synchronized String getmTitle() {
        // Returns null whenever the home page is showing, even if the WebView still holds a loaded
        // page.
        if (getmCurrentView() instanceof WebView) {
            return mWebView.getTitle();
        } else {
            return null;
        }
    }


    private void setHardwareRendering() {
        if (mWebView != null) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
        }
    }

    private void setNormalRendering() {
        if (mWebView != null) {
            mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches leave bookmark edit mode and clear every delete flag. The search branch
        // also opens SearchActivity for a result, which comes back with request code 22.
        switch (view.getId()) {
            case R.id.act_homepage_search:
                Intent mIntent = new Intent(mActivity, SearchActivity.class);
                mActivity.startActivityForResult(mIntent, 22);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                if (getEdit()) {
                    mHomeAdapter.setNoEditMode();
                    setAllNoDelete();
                }
                break;
            case R.id.act_homepage_background:
                if (getEdit()) {
                    mHomeAdapter.setNoEditMode();
                    setAllNoDelete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the background resource of the search bar.
     *
     * @param res the background resource
     */
    public void changeTheSearchBack(int res) {
        search.setBackgroundResource(res);
    }

    /**
     * Removes the WebView from any parent before tearing it down. destroy is called only on API 18
     * and above. mWebView is then set to null, so null-checked methods become no-ops afterwards.
     */
    public synchronized void onDestroy() {
        if (mWebView != null) {
            final ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                L.e("debug", "WebView was not detached from window before onDestroy");
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.destroy();
            }
            mWebView = null;
        }
    }

    public boolean isShown() {
        // False once the WebView has been destroyed.
        return mWebView != null && mWebView.isShown();
    }


    public WebViewManager getWebViewManager() {
        return mWebViewManager;
    }

    /**
     * This method was deprecated in API level 19. Because internal changes made
     * in Android KitKat release make this method obsolete.
     */
    @Deprecated
    public synchronized void freeMemory() {
        if (null != mWebView &&
                android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.freeMemory();
        }
    }

    /**
     * Only the Y positions of down and up events matter; moves in between are ignored. For
     * example, with down at 400 and up at 460, distance is +60. If that is above the threshold and
     * the view is scrolled less than the threshold from the top, the action bar is shown. Up at
     * 340 gives -60, which hides it if that exceeds the threshold.
     */
    private class TouchListener implements View.OnTouchListener {

        float mLocation;
        float mY;
        int mAction;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(@Nullable final View view, @NonNull final MotionEvent event) {
            if (view == null) {
                return false;
            }
            // Takes focus on touch so that the WebView receives keyboard input.
            if (!view.hasFocus()) {
                view.requestFocus();
            }

            mAction = event.getAction();
            mY = event.getY();
            if (mAction == MotionEvent.ACTION_DOWN) {
                mLocation = mY;
            } else if (mAction == MotionEvent.ACTION_UP) {

                final float distance = (mY - mLocation);
                if (distance > SCROLL_UP_THRESHOLD && view.getScrollY() < SCROLL_UP_THRESHOLD) {
                    mUIController.showActionBar();
                } else if (distance < -SCROLL_UP_THRESHOLD) {
                    mUIController.hideActionBar();
                }

                mLocation = 0;
            }

            // Every event is also passed to the gesture detector, whatever the action.
            mGestureDetector.onTouchEvent(event);

            return false;
        }
    }

    /**
     * mCanTriggerLongPress is cleared by a double-tap event and set again by the next show-press.
     */
    private class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean mCanTriggerLongPress = true;

        private CustomGestureListener() {
            super();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Deprecated
        public synchronized void freeMemory() {
            if (null != mWebView &&
                    android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                mWebView.freeMemory();
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mCanTriggerLongPress) {
            }
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            mCanTriggerLongPress = false;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            mCanTriggerLongPress = true;
        }
    }

    /**
     * Requires a non-null mWebView. Calling this after onDestroy or a second time throws
     * NullPointerException.
     */
    public void setWebviewNull() {
        mWebView.destroy();
        mWebView = null;
    }

    public void setHomeImage(Bitmap bitmap) {
        mHomePageIcon.setImageBitmap(bitmap);
    }

    public void setHomeImageDefaultRes() {
        if (mPreference.getNightEnable()) {
            mHomePageIcon.setImageResource(R.drawable.act_home_logo_night);
        } else {
            mHomePageIcon.setImageResource(R.drawable.act_home_logo);
        }
    }

    public void setBackground(Bitmap bitmap) {

        // Wraps the bitmap with the activity's resources so the drawable uses the screen density.
        mHomePageBack.setBackground(new BitmapDrawable(mActivity.getResources(), bitmap));
    }

    public void setBackgroundDefault() {

        // Falls back to a plain color that matches the night-mode preference.
        if (mPreference.getNightEnable()){
            mHomePageBack.setBackgroundResource(R.color.background_night);
        }else {
            mHomePageBack.setBackgroundResource(R.color.background);
        }
    }

    public void setSearchBarSmooth() {
        search.setBackgroundResource(R.drawable.act_home_bar_background_smooth);
    }

    public void setSearchBarHale() {
        search.setBackgroundResource(R.drawable.act_home_bar_background_hale);
    }

    /**
     * Maps a 0–100 value to alpha. For example, 75 gives 0.75.
     */
    public void setBackgroundTran(int progress) {
        float alpha = progress / 100f;
        mHomePageBack.setAlpha(alpha);
    }

    public void setNoEdit() {
        mHomeAdapter.setNoEditMode();
    }

    /**
     * Clears the delete flag on every bookmark in the adapter, then saves the whole list through
     * the presenter.
     */
    public void setAllNoDelete() {
        for (HomeBookMarks bookMark : mHomeAdapter.getDataList()) {
            bookMark.setIsDelete(false);
        }
        mPresenter.updateAll(mHomeAdapter.getDataList());
    }

    public HomeBookmarksAdapter getmHomeAdapter() {
        return mHomeAdapter != null ? mHomeAdapter : null;

    }
}
