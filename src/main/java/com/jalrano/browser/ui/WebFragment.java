/*
 * Keeps one TabsManager per fragment, creating and selecting a first tab in onCreate, and swaps
 * the current tab's home page or web view into two containers whose visibility is toggled
 * together. Searches arrive as sticky String events. The handler makes sure the current tab has a
 * web view, loads the text and refreshes the search bar. Sticky HomeBookMarks events add a home
 * tile and refresh every tab's adapter. The host activity is cast to UIController and is told to
 * add web content and to apply night mode. showTop and hideTop slide the search bar by its height,
 * and cancelLoad with the back button's tag keeps the stop/reload button in step with loading.
 */
package com.jalrano.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.anthonycr.progress.AnimatedProgressBar;
import com.jalrano.browser.R;
import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.browser.TabsManager;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.utils.WebViewManager;
import com.jalrano.browser.view.BezierDecelerateInterpolator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.SkinConfig;

/**
 * Hosts the tab set, shows either the current tab's home page or its web view, and drives the top
 * search bar. It is registered on the default EventBus from onCreateView to onDestroy.
 */
public class WebFragment extends BaseFragment {
    /**
     * Shared match-parent params used whenever a tab's home page or web view is added to its
     * container.
     */
    private static final ViewGroup.LayoutParams MATCH_PARENT = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null outside
     * that span.
     */
    Unbinder unbinder;
    @BindView(R.id.act_browser_search_bar_image)
    ImageView mSearchBarImage;
    @BindView(R.id.act_browser_search_bar_image_back)
    ImageView mSearchBarImageBack;
    @BindView(R.id.act_browser_search_bar_edittext)
    TextView mSearchBarEdittext;
    @BindView(R.id.act_browser_search_bar_content)
    RelativeLayout mSearchBarContent;
    @BindView(R.id.act_browser_search_progress)
    AnimatedProgressBar mBrowserSearchProgress;
    @BindView(R.id.top)
    RelativeLayout mTop;
    @BindView(R.id.relative)
    RelativeLayout mWebViewPos;
    @BindView(R.id.my_homepage_webview)
    LinearLayout mHomepageWebview;
    @BindView(R.id.my_homepage_homepage)
    LinearLayout mHomepageHomepage;
    @BindView(R.id.my_webview_content)
    RelativeLayout mContent;
    /**
     * Tag values for the back button of the search bar; cancelLoad writes them and click reads
     * them back.
     */
    public final int REFRESHLOAD = 0x01;
    public final int REFRESHNOLOAD = 0x02;
    /**
     * Created in onAttach so onCreate can add and select the first tab; every other method reaches
     * the current tab through it.
     */
    private TabsManager mTabsManager;
    private UIController mUiController;
    private HomeBookmarksPresenter mHPresenter;
    private WebViewManager mManager;

    @Override
    protected int getFragmentLayoutRes() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mTabsManager = new TabsManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHPresenter = new HomeBookmarksPresenter();
        // The hosting context must implement UIController, otherwise this cast throws
        // ClassCastException.
        mUiController = (UIController) getContext();
        // Opens the first tab against the host activity, and switchToTab(0) selects it so the
        // later lifecycle calls and event handlers act on it.
        mTabsManager.newTab((Activity) getContext(),null,false);
        mTabsManager.switchToTab(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, parent);
        // The stop/reload button starts as "reload", so a tap before any page start reloads.
        cancelLoad(false);
        // Registered once a tab exists and the views are bound, as the sticky handlers need both.
        EventBus.getDefault().register(this);
        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the shown container from whether the current tab's current view is
        // a WebView.
        setCurrentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches both click listeners, as
        // WebFragment_ViewBinding.unbind shows.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each tab that has a home adapter gets its subscriptions cleaned up; tabs without one are
        // skipped.
        for (BrowserView browserView : getTabManager().getAllTabs()) {
                if (browserView.getmHomeAdapter() != null) {
                    browserView.getmHomeAdapter().cleanupSubscriptions();
                }
        }
    }

    @OnClick({R.id.act_browser_search_bar_image_back, R.id.act_browser_search_bar_edittext})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.act_browser_search_bar_edittext:
                // Tapping the search text opens SearchActivity with the current web view's URL as
                // the "url" extra, using a fade transition.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("url", mTabsManager.getCurrentTab().getWebView().getUrl());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.act_browser_search_bar_image_back:
                // The tag tells whether the button currently stops loading or reloads
                int i = (Integer) v.getTag();
                // REFRESHLOAD means cancelLoad(true) ran, so a load is under way: stop it and show
                // reload. Otherwise the current URL is loaded again through loadMessage and the
                // button shows stop.
                if (i == REFRESHLOAD) {
                    mTabsManager.getCurrentTab().stopLoading();
                    cancelLoad(false);
                } else {
                    loadMessage(mTabsManager.getCurrentTab().getWebView().getUrl());
                    cancelLoad(true);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSearchMessage(String message) {
        // Any running load in the current tab is stopped before the new text replaces it.
        mTabsManager.getCurrentTab().stopLoading();
            // A tab showing something other than a WebView drops its existing web view, so the
            // next check builds a fresh one for this search.
            if (!(mTabsManager.getCurrentTab().getmCurrentView() instanceof WebView) && mTabsManager.getCurrentTab().getWebView() != null) {
                mTabsManager.getCurrentTab().setWebviewNull();
            }
            if (mTabsManager.getCurrentTab().getWebView() == null) {
                mTabsManager.getCurrentTab().initWebview((Activity) getContext());
            }
        // The host adds its web content before the web view is placed and the text is loaded;
        // being sticky, this handler also runs at registration for the last posted String.
        mUiController.addWebContent();
            showHomePageWebview();
            loadMessage(message);
    }

    @Subscribe(sticky = true)
    public void onAddHomeNavigation(HomeBookMarks book) {
        // The presenter stores the tile first, then every tab's adapter is refreshed so each home
        // page shows it.
        mHPresenter.addHomeBook(book);
        for (BrowserView browserView : getTabManager().getAllTabs()) {
            browserView.updateAdapter();
        }
        // Added once: a web fragment made later does not add this tile again.
        EventBus.getDefault().removeStickyEvent(book);
    }

    private void loadMessage(String message) {
        // Loads the text in the current tab, then refreshes the search bar from the tab's title or
        // URL.
        BrowserView view = mTabsManager.getCurrentTab();
        view.loadURL(message);
        setTopText();
    }

    private void showHomePageHome() {
        // Clearing first keeps at most one home page in the container before the current tab's is
        // added at full size.
        mHomepageHomepage.removeAllViews();
        mHomepageHomepage.addView(mTabsManager.getCurrentTab().getHomePage(), MATCH_PARENT);
        setHomeAndWebVisi(true, false);
        // Night mode is applied again from the skin setting each time the home page is shown.
        mUiController.changeNight(SkinConfig.isInNightMode(getContext()));
    }

    private void showHomePageWebview() {
        // Clearing first keeps a single web view in the container before the current tab's is
        // added at full size.
        mWebViewPos.removeAllViews();
        mWebViewPos.addView(mTabsManager.getCurrentTab().getWebView(), MATCH_PARENT);
        setHomeAndWebVisi(false, true);
    }

    /**
     * The two show methods pass opposite flags, so exactly one of the two containers is visible
     * afterwards.
     */
    private void setHomeAndWebVisi(boolean homeVisible, boolean webVisible) {
        mHomepageHomepage.setVisibility(homeVisible ? View.VISIBLE : View.GONE);
        mHomepageWebview.setVisibility(webVisible ? View.VISIBLE : View.GONE);
    }

    public void setCurrentView() {
            // A WebView as the tab's current view selects the web container; anything else, null
            // included, selects the home page.
            if (mTabsManager.getCurrentTab().getmCurrentView() instanceof WebView) {
                    showHomePageWebview();
            } else {
                    showHomePageHome();
            }
    }

    public boolean getCurrentWebVisi() {
        // True once setCurrentView, onSearchMessage or changeTheBrowser has last chosen the web
        // container.
        return mHomepageWebview.getVisibility() == View.VISIBLE;
    }

    public void refreshTop() {
        setTopText();
    }

    public void changeTheBrowser(BrowserView view) {
        // A null view is ignored. The argument only decides whether the search bar is refreshed
        // and revealed; the container is chosen from the tab manager's current tab.
        if (view != null) {
            setCurrentView();
            if(view.getmCurrentView() instanceof WebView){
                setTopText();
                showTop();
            }
        }
    }

    public void updateProgress(int progress) {
        mBrowserSearchProgress.setProgress(progress);
    }

    public void showTop() {
        // Before layout getHeight returns 0, so the bar is measured with unspecified specs to get
        // a height to slide by.
        int topHeight = mTop.getHeight();
        final int height;
        if (topHeight == 0) {
            mTop.measure(0, 0);
            height = mTop.getMeasuredHeight();
        } else {
            height = topHeight;
        }
        // Runs only when the bar is fully hidden: with height 120, a translation of -120 is below
        // -119.99 and animates, while -60 does not.
        if (mTop.getTranslationY() < -(height-0.01f)) {
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Over 250 ms the bar moves from -height to 0; at interpolated time 0.5 and
                    // height 120 it sits at -60.
                    float trans = interpolatedTime * height;
                    mTop.setTranslationY(trans - height);
                    setWebViewTranslation(trans);
                }
            };
            animation.setDuration(250);
            animation.setInterpolator(new BezierDecelerateInterpolator());
            // The web container only drives the animation; applyTransformation leaves the
            // Transformation unchanged, so the container is not moved by it.
            mHomepageWebview.startAnimation(animation);
        }
    }

    public void hideTop() {
        // The laid-out height is used directly; a bar with height 0 is moved nowhere.
        final int height = mTop.getHeight();
        // Runs only while the bar is fully shown (translation above -0.01); it slides from 0 to
        // -height, e.g. -30 at interpolated time 0.5 for a 60-pixel bar.
        if (mTop.getTranslationY() > -0.01f) {
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    float trans = interpolatedTime * height;
                    mTop.setTranslationY(-trans);
                    setWebViewTranslation(height - trans);
                }
            };
            animation.setDuration(250);
            animation.setInterpolator(new BezierDecelerateInterpolator());
            mHomepageWebview.startAnimation(animation);

        }
    }

    private void setTopText() {
        // Text is chosen in order: the tab's stored title when the web view reports a non-empty
        // title, else the web view's URL, else the unknown-page string, which is also used when
        // there is no web view.
        if (mTabsManager.getCurrentTab().getWebView() != null && !TextUtils.isEmpty(mTabsManager.getCurrentTab().getWebView().getTitle())) {
            mSearchBarEdittext.setText(mTabsManager.getCurrentTab().getmTitle());
        } else if (mTabsManager.getCurrentTab().getWebView() != null && !TextUtils.isEmpty(mTabsManager.getCurrentTab().getWebView().getUrl())) {
            mSearchBarEdittext.setText(mTabsManager.getCurrentTab().getWebView().getUrl());
        } else {
            mSearchBarEdittext.setText(getResources().getString(R.string.search_text_unknown_page));
        }
    }

    public void cancelLoad(boolean loading) {
        // true shows the edit_delete icon and tag REFRESHLOAD so the next tap stops; false shows
        // the refresh icon and tag REFRESHNOLOAD so the next tap reloads.
        if (loading) {
            mSearchBarImageBack.setImageResource(R.drawable.edit_delete);
            mSearchBarImageBack.setTag(REFRESHLOAD);
        } else {
            mSearchBarImageBack.setImageResource(R.drawable.act_home_top_searchbar_refresh);
            mSearchBarImageBack.setTag(REFRESHNOLOAD);
        }
    }

    public TabsManager getTabManager() {
        // Returns the manager created in onAttach; onDestroy and onAddHomeNavigation also reach
        // the tabs through it.
        return mTabsManager;
    }

    // The web view is kept in place; the given translation is not applied
    private void setWebViewTranslation(float translation) {
            mHomepageWebview.setTranslationY(0);
    }
}
