/*
 * Runs the browser's main screen. A web fragment shares one container with the bookmark,
 * second-level bookmark and history fragments, and whichever of them is showing decides how back,
 * forward, bookmarking and sharing behave. A bottom toolbar swaps between two inflated bars using
 * layout-transition slides, while a right drawer lists the open tabs through a BookmarkAdapter.
 * EventBus subscriptions open bookmark folders, record history, clear data and show the category
 * dialog. Picked logo and background images are decoded on the io scheduler, saved to the files
 * directory, cached and pushed to the open tabs. onCreate must build fields in initView before
 * initListener wires them, and must queue the fragment adds before tabs are restored.
 */
package com.jalrano.browser;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anthonycr.bonsai.Schedulers;
import com.anthonycr.bonsai.Single;
import com.anthonycr.bonsai.SingleAction;
import com.anthonycr.bonsai.SingleOnSubscribe;
import com.anthonycr.bonsai.SingleSubscriber;
import com.anthonycr.bonsai.Subscription;
import com.jalrano.browser.adapter.BookmarkAdapter;
import com.jalrano.browser.browser.BrowserView;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.database.history.HistoryItem;
import com.jalrano.browser.database.history.HistoryPresenter;
import com.jalrano.browser.database.searchrecord.SearchRecordPresenter;
import com.jalrano.browser.eventbus.SecondBookmarksID;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.BookmarksFragment;
import com.jalrano.browser.ui.BookmarksSFragment;
import com.jalrano.browser.ui.HistoryFragment;
import com.jalrano.browser.ui.MetaUtils;
import com.jalrano.browser.ui.SettingActivity;
import com.jalrano.browser.ui.WebFragment;
import com.jalrano.browser.utils.AppDalvikActivityMgr;
import com.jalrano.browser.utils.AppExit2Back;
import com.jalrano.browser.utils.AppScreenMgr;
import com.jalrano.browser.utils.BitmapUtils;
import com.jalrano.browser.utils.Utils;
import com.jalrano.browser.utils.WebViewManager;
import com.jalrano.browser.view.AddCategoryDialog;
import com.jalrano.browser.view.BitmapCache;
import com.jalrano.browser.view.BottomMenuView;
import com.jalrano.browser.view.DIYPopupWindow;
import com.jalrano.browser.view.ToastWindow;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.base.SkinBaseActivity;

public class BrowserActivity extends SkinBaseActivity implements View.OnClickListener, UIController {
    /**
     * ButterKnife.bind in onCreate fills these views from activity_browser; they are null until
     * that call, so no code may touch them earlier.
     */
    @BindView(R.id.left_slide)
    RelativeLayout mLeftSlide;
    @BindView(R.id.right_slide)
    RelativeLayout mRightSlide;
    @BindView(R.id.frame)
    FrameLayout mFrameLayout;
    @BindView(R.id.linearlayout)
    LinearLayout mToolbarLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.my_fragment_layout)
    FrameLayout mFragmentContent;
    @BindView(R.id.act_browser_right_new_tab)
    ImageView mNewTab;
    @BindView(R.id.act_browser_right_in)
    ImageView mStealth;
    @BindView(R.id.act_browser_right_close_all)
    ImageView mCloseAll;
    @BindView(R.id.activity_browser_bottom_menu_view)
    BottomMenuView mMenuView;
    @BindView(R.id.right_slide_recyclerview)
    RecyclerView mRightRecycler;

    /**
     * One shared LayoutParams object is given to both toolbar bars in initView, so each bar fills
     * mToolbarLayout.
     */
    private static final ViewGroup.LayoutParams MATCH_PARENT = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /* 底部弹出栏按钮加载*/
    private View mBtnToolbarMenu;
    /**
     * Bar shown while the bottom menu is open; it holds the hide, quit and setting buttons.
     * mBtnToolbarMenu is the normal bar and is the one first added to the toolbar.
     */
    private View mBtnToolbarMenuChange;
    /**
     * btn_hide, btn_quit and btn_setting are looked up in mBtnToolbarMenuChange; btn_menu,
     * btn_left, btn_right, btn_home and btn_drawer come from mBtnToolbarMenu. All of them are
     * routed to onClick by view id.
     */
    private ImageButton btn_hide;
    private ImageButton btn_menu;
    private ImageButton btn_quit;
    private ImageButton btn_setting;
    private ImageButton btn_left;
    private ImageButton btn_right;
    private ImageButton btn_home;
    private ImageButton btn_drawer;
    /* 菜单显示/隐藏 Transition*/
    private LayoutTransition show = new LayoutTransition();
    /**
     * show gets only an APPEARING animator and hide only a DISAPPEARING one. Both animators are
     * set in initView after the toolbar is laid out, so any transition before then uses the
     * LayoutTransition defaults.
     */
    private LayoutTransition hide = new LayoutTransition();

    /**
     * All four fragments and the presenters below are created in initView. onBackPressed and
     * onClick read the fragments' hidden and added flags to decide what a button does.
     */
    private WebFragment mWebFragment;
    private BookmarksFragment mBMFFragment;
    private BookmarksSFragment mBMSFragment;
    private HistoryFragment mHistoryFragment;
    private HistoryPresenter mPresenter;
    private SearchRecordPresenter mRecordPresenter;
    private BookMarksPresenter mBookMarksPresenter;
    private HomeBookmarksPresenter mHBookmarksPresenter;
    private PreferenceManager mPreferenceManager;
    /**
     * Support FragmentManager used for the fragment transactions and for the back-stack entries,
     * which are named after each fragment's simple class name.
     */
    private FragmentManager fragmentManager;
    private String mSearchText;
    /**
     * Logo and background loads, keyed by the picked Uri string; picking the same Uri again
     * overwrites its entry. cleanupSubscriptions unsubscribes the held loads in onDestroy.
     */
    private final Map<String, Subscription> mDIYSubscriptions = new ConcurrentHashMap<>();

    /**
     * Right-drawer list of open tabs; it is refilled from the tab manager by the new-tab button
     * and on every drawer slide frame.
     */
    private BookmarkAdapter adapter;

    private AddCategoryDialog mDialog;
    private DIYPopupWindow mDIYPopupWindow;

    /**
     * Order matters here. initView creates the fragments, presenters and toolbar buttons that
     * initListener wires up. initFragment then queues the fragment adds, and restoreLostTab forces
     * those adds through before restoring tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        //register
        EventBus.getDefault().register(this);
        AppDalvikActivityMgr.getScreenManager().addActivity(this);
        //init
        initView();
        initListener();
        initFragment();
        restoreLostTab();
    }

    /**
     * Each press of back resolves one layer, in this order: close the bottom menu after 200 ms;
     * pop the visible second-level bookmark fragment; then, on the web fragment, dismiss the DIY
     * popup, close the tab drawer, leave tab edit mode, or go back in the tab, handing off to
     * AppExit2Back when goBack returns false. If bookmarks or history is showing instead,
     * addContent returns to the web fragment.
     */
    @Override
    public void onBackPressed() {
        if (mMenuView != null && mMenuView.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeBottom();
                }
            }, 200);
        } else if (mBMSFragment.isAdded() && !mBMSFragment.isHidden()) {
            // Pops inclusively: the named entry and every entry above it.
            fragmentManager.popBackStack(mBMSFragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().hide(mBMSFragment).commit();
        } else if (mBMFFragment.isHidden() && mHistoryFragment.isHidden()) {
            if (mDIYPopupWindow != null && mDIYPopupWindow.isShowing()) {
                mDIYPopupWindow.dismiss();
            } else if (mDrawerLayout.isDrawerOpen(mRightSlide)) {
                mDrawerLayout.closeDrawer(mRightSlide);
            } else if (mWebFragment.getTabManager().getCurrentTab() != null
                    && mWebFragment.getTabManager().getCurrentTab().getEdit()) {
                // Edit mode is left before any page navigation, so a press made while editing only
                // ends the editing.
                mWebFragment.getTabManager().getCurrentTab().setNoEdit();
                mWebFragment.getTabManager().getCurrentTab().setAllNoDelete();
            } else {
                // goBack returning false means the tab had nothing to go back to, and only then
                // does AppExit2Back.exitApp run. A back step that lands on the home page also
                // calls setCurrentView on the fragment.
                if (mWebFragment.getTabManager().getCurrentTab().goBack()) {
                    if (mWebFragment.getTabManager().getCurrentTab().isHomePage()) {
                        mWebFragment.setCurrentView();
                    }
                } else
                    AppExit2Back.exitApp(this);
            }
        } else {
            addContent();
        }
    }

    /**
     * Reapplies night-mode styling to every tab on each resume, so a mode changed while another
     * activity was in front is picked up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        changeNight(SkinConfig.isInNightMode(this));
        // Anchors the toast window to the toolbar. onDestroy releases it with unbind().
        ToastWindow.getInstance(this).setView(mToolbarLayout);
    }

    /**
     * Tab state is written first through saveOpenTabs. The current tab then leaves edit mode and
     * clears its delete marks, the same reset that back and drawer opening perform.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveOpenTabs();

        if (mWebFragment != null) {
            mWebFragment.getTabManager().getCurrentTab().setNoEdit();
            mWebFragment.getTabManager().getCurrentTab().setAllNoDelete();
        }
    }

    /**
     * Writes nothing and does not call super, so no fragment or view state goes into outState;
     * tabs are kept by saveOpenTabs in onPause and by restoreLostTab in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Dispatches the views registered in initListener by id. The frame layer and the hide button
     * both just close the bottom menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame:
            case R.id.bottom_hide:
                closeBottom();
                break;

            // changeTheBrowser shows whichever tab is current after closeAll, and it also closes
            // the drawers.
            case R.id.act_browser_right_close_all:
                mWebFragment.getTabManager().closeAll(BrowserActivity.this);
                changeTheBrowser(mWebFragment.getTabManager().getCurrentTab());
                break;
            // The new tab is appended last, so switching to size minus one selects it: with three
            // tabs open, the new fourth tab sits at index 3. The drawer list is then rebuilt from
            // the full tab list.
            case R.id.act_browser_right_new_tab:
                mWebFragment.getTabManager().newTab(BrowserActivity.this, null, false);
                mWebFragment.getTabManager().switchToTab(mWebFragment.getTabManager().getAllTabs().size() - 1);
                changeTheBrowser(mWebFragment.getTabManager().getCurrentTab());

                adapter.clearItems();
                adapter.addItems(mWebFragment.getTabManager().getAllTabs());
                adapter.notifyDataSetChanged();
                break;
            case R.id.act_browser_right_in:
                mMenuView.toggleIncognito();
                // toggleIncognito flips the preference, so the icon is read back from it
                // afterwards.
                if (mPreferenceManager.getIncognitoEnable()) {
                    mStealth.setImageResource(R.drawable.ic_incognito_yes);
                } else {
                    mStealth.setImageResource(R.drawable.ic_incognito_no);
                }
                break;
            // The 200 ms delay lets closeBottom, called right after, run first; the settings
            // screen then opens with the platform fade animations.
            case R.id.bottom_setting:
                final Intent intentSetting = new Intent(BrowserActivity.this, SettingActivity.class);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BrowserActivity.this.startActivity(intentSetting);
                        BrowserActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 200);

                closeBottom();
                break;
            // Finishes every activity held by AppDalvikActivityMgr, the manager where onCreate
            // registered this one.
            case R.id.bottom_quit:
                AppDalvikActivityMgr.getScreenManager().removeAllActivity();
                break;
            // The test reads: not (bookmarks hidden, history hidden, and second-level bookmarks
            // either hidden or never added). When any overlay shows, left acts as back; otherwise
            // it only steps back in the tab and, unlike onBackPressed, does not exit the app. The
            // isAdded check is needed because a fragment that was never added reports isHidden as
            // false.
            case R.id.bottom_left:

                if (!(mBMFFragment.isHidden() && mHistoryFragment.isHidden() && ((mBMSFragment.isHidden() && mBMSFragment.isAdded()) || !mBMSFragment.isAdded()))) {
                    onBackPressed();
                } else {
                    if (mWebFragment.getTabManager().getCurrentTab().goBack()) {
                        if (mWebFragment.getTabManager().getCurrentTab().isHomePage()) {
                            mWebFragment.setCurrentView();
                        }
                    }
                }
                break;
            // Forward acts only when no overlay fragment is showing, using the same test as
            // bottom_left. After a successful step forward, setCurrentView runs when
            // getCurrentWebVisi reports false.
            case R.id.bottom_right:
                if (mBMFFragment.isHidden() && mHistoryFragment.isHidden() && ((mBMSFragment.isHidden() && mBMSFragment.isAdded()) || !mBMSFragment.isAdded())) {
                    if (mWebFragment.getTabManager().getCurrentTab().goForward()) {
                        if (!mWebFragment.getCurrentWebVisi()) {
                            mWebFragment.setCurrentView();
                        }
                    }
                }
                break;

            // Opening the menu: the normal bar slides down out of the toolbar via hide, and 200 ms
            // later, matching the animator duration, the menu bar is added and slides up via show.
            // The frame is made visible so a tap on it reaches onClick and closes the menu.
            case R.id.bottom_menu:
                mMenuView.show();
                mToolbarLayout.setLayoutTransition(hide);
                mToolbarLayout.removeView(mBtnToolbarMenu);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mToolbarLayout.setLayoutTransition(show);
                        mToolbarLayout.removeAllViews();
                        mToolbarLayout.addView(mBtnToolbarMenuChange);
                    }
                }, 200);
                mFrameLayout.setVisibility(View.VISIBLE);
                break;
            // Home sends the tab to its home page, refreshes the shown view and dismisses any
            // bookmark or history overlay through addContent. It then drops the tab's WebView if
            // that WebView has a non-empty URL.
            case R.id.bottom_home:
                mWebFragment.getTabManager().getCurrentTab().goHomePage();
                mWebFragment.setCurrentView();
                addContent();
                //关闭正在运行的网页
                if (mWebFragment.getTabManager().getCurrentTab().getWebView() != null &&
                        !TextUtils.isEmpty(mWebFragment.getTabManager().getCurrentTab().getWebView().getUrl())) {
                    mWebFragment.getTabManager().getCurrentTab().setWebviewNull();
                }
                break;
            case R.id.bottom_drawer:
                mDrawerLayout.openDrawer(mRightSlide);
                break;

        }
    }

    /**
     * The UIController methods from here through cancelLoad forward straight to WebFragment, which
     * owns the top bar and the progress display; changeTheBrowser also closes the drawers first.
     */
    @Override
    public void showActionBar() {
        mWebFragment.showTop();
    }

    @Override
    public void hideActionBar() {
        mWebFragment.hideTop();
    }

    @Override
    public void changeTheBrowser(BrowserView view) {
        mDrawerLayout.closeDrawers();
        mWebFragment.changeTheBrowser(view);
    }

    @Override
    public void updateUrl() {
        mWebFragment.refreshTop();
    }

    @Override
    public void updateProgress(int progress) {
        mWebFragment.updateProgress(progress);
    }

    @Override
    public void cancelLoad(boolean loading) {
        mWebFragment.cancelLoad(loading);
    }

    /**
     * Reverses the menu opening: the menu bar slides out via hide, and 20 ms later the toolbar is
     * emptied and the normal bar slides back in via show. This also runs when the menu bar is
     * absent; removing it then does nothing, and the toolbar is still rebuilt with only the normal
     * bar. The frame layer is hidden at once.
     */
    @Override
    public void closeBottom() {
        mToolbarLayout.setLayoutTransition(hide);
        mToolbarLayout.removeView(mBtnToolbarMenuChange);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mToolbarLayout.setLayoutTransition(show);
                if (mToolbarLayout.getChildCount() != 0) {
                    mToolbarLayout.removeAllViews();
                }
                mToolbarLayout.addView(mBtnToolbarMenu);
            }
        }, 20);
        if (mMenuView != null && mMenuView.isShowing()) {
            mMenuView.hide();
        }
        mFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Shows bookmarks over the web content and records a back-stack entry named after
     * BookmarksFragment, which addContent later pops by that name. The web and history fragments
     * are hidden in a separate transaction, and then the list reloads.
     */
    @Override
    public void showBookmarks() {
        getFragmentManager().popBackStack(mHistoryFragment.getClass().getSimpleName(), 0);
        fragmentManager.beginTransaction().show(mBMFFragment).addToBackStack(mBMFFragment.getClass().getSimpleName()).commit();
        fragmentManager.beginTransaction().hide(mWebFragment).hide(mHistoryFragment).commit();
        mBMFFragment.update();
    }

    /**
     * A visible second-level bookmark folder is popped inclusively and hidden first; otherwise the
     * top entry of getFragmentManager() is popped. History is then shown with its own named
     * back-stack entry, and the web and bookmark fragments are hidden.
     */
    @Override
    public void showHistory() {
        if (mBMSFragment.isAdded() && !mBMSFragment.isHidden()) {
            fragmentManager.popBackStack(mBMSFragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().hide(mBMSFragment).commit();
        } else {
            getFragmentManager().popBackStack(null, 0);
        }

        fragmentManager.beginTransaction().show(mHistoryFragment).addToBackStack(mHistoryFragment.getClass().getSimpleName()).commit();
        fragmentManager.beginTransaction().hide(mWebFragment).hide(mBMFFragment).commit();
        mHistoryFragment.update();
    }

    /**
     * Bookmarks only a page: the current tab must show a WebView and no overlay fragment may be
     * visible, otherwise a failure toast appears. The entry is saved with setIsFile(true) only
     * when both title and URL are non-empty, so a page with no title yet is skipped without any
     * toast. The success toast is handed the new BookMarks object.
     */
    @Override
    public void addBookmarks() {
        if (mWebFragment.getTabManager().getCurrentTab().getmCurrentView() != null && mWebFragment.getTabManager().getCurrentTab().getmCurrentView() instanceof WebView && mBMFFragment.isHidden() && mHistoryFragment.isHidden() && ((mBMSFragment.isHidden() && mBMSFragment.isAdded()) || !mBMSFragment.isAdded())) {
            BookMarks bookMarks = new BookMarks();
            bookMarks.setTitle(mWebFragment.getTabManager().getCurrentTab().getWebView().getTitle());
            bookMarks.setUrl(mWebFragment.getTabManager().getCurrentTab().getWebView().getUrl());
            bookMarks.setIsFile(true);
            if (!TextUtils.isEmpty(bookMarks.getTitle()) && !TextUtils.isEmpty(bookMarks.getUrl())) {
                mBookMarksPresenter.insertFBookmarks(bookMarks);
                ToastWindow.getInstance(BrowserActivity.this).showMessage(R.drawable.ic_toast_logo, getResources().getString(R.string.toast_add_bookmarks), getResources().getString(R.string.toast_select_category), bookMarks);
            }
        } else {
            ToastWindow.getInstance(BrowserActivity.this).showMessage(getResources().getString(R.string.menu_item_add_bookmark_fail));
        }
    }

    /**
     * Uses the same page-visible test as addBookmarks; the current URL is sent as plain text
     * through the system chooser.
     */
    @Override
    public void shareTheUrl() {
        if (mWebFragment.getTabManager().getCurrentTab().getmCurrentView() != null && mWebFragment.getTabManager().getCurrentTab().getmCurrentView() instanceof WebView && mBMFFragment.isHidden() && mHistoryFragment.isHidden() && ((mBMSFragment.isHidden() && mBMSFragment.isAdded()) || !mBMSFragment.isAdded())) {
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_TEXT, mWebFragment.getTabManager().getCurrentTab().getWebView().getUrl());
            startActivity(Intent.createChooser(textIntent, "Share"));
        } else {
            ToastWindow.getInstance(BrowserActivity.this).showMessage(getResources().getString(R.string.share_error));
        }
    }

    /**
     * Sends the current tab to its home page and refreshes the shown view before the DIY popup
     * opens over the fragment container.
     */
    @Override
    public void showDIY() {
        mWebFragment.getTabManager().getCurrentTab().goHomePage();
        mWebFragment.setCurrentView();
        mDIYPopupWindow.show(mFragmentContent);
    }

    /**
     * Adds a tab for url through newTab without calling switchToTab, unlike the new-tab button.
     */
    @Override
    public void openOnBackground(String url) {
        mWebFragment.getTabManager().newTab(BrowserActivity.this, url, false);
    }

    @Override
    public void updateAdapter() {
        mBMFFragment.update();
        mHistoryFragment.update();
        if (mBMSFragment.isAdded()) {
            mBMSFragment.update();
        }
    }

    /**
     * This setter and the three after it each walk every tab from the tab manager and apply one
     * home-page look change to each tab.
     */
    @Override
    public void setLogoDefault() {
        for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
            browserView.setHomeImageDefaultRes();
        }
    }

    @Override
    public void setBackgroundDefault() {
        for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {

            browserView.setBackgroundDefault();
        }
    }

    @Override
    public void setSearchBar(boolean isHale) {
        for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
            // isHale picks the hale search-bar style when true and the smooth style when false, for
            // every tab.
            if (isHale) {
                browserView.setSearchBarHale();
            } else {
                browserView.setSearchBarSmooth();
            }
        }
    }

    @Override
    public void setTran(int tran) {
        for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
            browserView.setBackgroundTran(tran);
        }
    }

    /**
     * The logo and background bitmaps load from BitmapCache on the io scheduler and are applied on
     * the main thread, but only when their DIY preference is on; a null bitmap falls back to the
     * default resource. The loop below runs at once, so the async results land after it and can
     * overwrite the default background it set. The search-bar background is one of four drawables:
     * hale or smooth by getDiySearchEnable, then day or night by isNight.
     */
    @Override
    public void changeNight(final boolean isNight) {
        BitmapCache.getInstance().getCacheBitmap(mPreferenceManager.getDiyLogoPath()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new SingleOnSubscribe<Bitmap>() {
                    @Override
                    public void onItem(@Nullable Bitmap item) {
                        if (mPreferenceManager.getDiyLogoEnable()) {
                            for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
                                if (item != null) {
                                    browserView.setHomeImage(item);
                                } else {
                                    browserView.setHomeImageDefaultRes();
                                }
                            }
                        }
                    }
                });

        BitmapCache.getInstance().getCacheBitmap(mPreferenceManager.getDiyBackgroundPath()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new SingleOnSubscribe<Bitmap>() {
                    @Override
                    public void onItem(@Nullable Bitmap item) {
                        if (mPreferenceManager.getDiyBackgroundEnable()) {
                            for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
                                if (item != null) {
                                    browserView.setBackground(item);
                                } else {
                                    browserView.setBackgroundDefault();
                                }
                            }
                        }
                    }
                });

        for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
            // Without a picked background, the default one follows the mode too.
            if (!mPreferenceManager.getDiyBackgroundEnable()) {
                browserView.setBackgroundDefault();
            }
            if (isNight) {
                if (mPreferenceManager.getDiySearchEnable()) {
                    browserView.changeTheSearchBack(R.drawable.act_home_bar_background_hale_night);
                } else {
                    browserView.changeTheSearchBack(R.drawable.act_home_bar_background_smooth_night);
                }
            } else {
                if (mPreferenceManager.getDiySearchEnable()) {
                    browserView.changeTheSearchBack(R.drawable.act_home_bar_background_hale);
                } else {
                    browserView.changeTheSearchBack(R.drawable.act_home_bar_background_smooth);
                }
            }
            browserView.updateAdapter();
        }
    }

    @Override
    public void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(mRightSlide)) {
            mDrawerLayout.closeDrawer(mRightSlide);
        }
    }

    @Override
    public void addWebContent() {
        addContent();
    }


    /**
     * Unregisters from EventBus, then closes every tab. A failure while closing is only printed,
     * so ToastWindow is still unbound and the DIY loads are still cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            mWebFragment.getTabManager().closeAll(BrowserActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastWindow.getInstance(BrowserActivity.this).unbind();
        cleanupSubscriptions();
    }

    /**
     * Subscribe 打开二级书签目录
     *
     * @param bookMark 二级目录的ID
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void skipTheSFragment(SecondBookmarksID bookMark) {
        // Once the second-level fragment has been added, later events remove it before adding
        // it again.
        if (mBMSFragment.isAdded()) {
            fragmentManager.beginTransaction().remove(mBMSFragment).commit();
        }
        // The add carries a back-stack entry named after BookmarksSFragment, which onBackPressed
        // and showHistory pop inclusively. executePendingTransactions attaches the fragment at
        // once, so update can then load the folder by its id.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.my_fragment_layout, mBMSFragment).show(mBMSFragment).addToBackStack(BookmarksSFragment.class.getSimpleName()).commit();
        fragmentManager.executePendingTransactions();
        mBMSFragment.update(bookMark.getmId());
        // Handled once: a browser started later does not reopen this folder.
        EventBus.getDefault().removeStickyEvent(bookMark);
    }

    /**
     * Subscribe 历史记录更新
     *
     * @param item 历史记录参数
     */
    @Subscribe(sticky = true)
    public void addHistory(HistoryItem item) {
        // No threadMode is set, so this is delivered on the posting thread; being sticky, it also
        // receives the last item posted before registration. Nothing is stored while incognito is
        // on, and a null item is ignored.
        if (item != null && !mPreferenceManager.getIncognitoEnable())
            mPresenter.insertHistory(item);
    }

    /**
     * Subscribe 清理缓存
     *
     * @param clean boolean true
     */
    @Subscribe(sticky = true)
    public synchronized void cleanData(Boolean clean) {
        // Each preference selects one independent cleanup, and all four can run in the same call.
        // The method is synchronized on the activity, so overlapping posts run one after another.
        if (mPreferenceManager.getCleanCacheEnable()) {
            // One live WebView clears the whole app's cache; a tab back on its home page has
            // destroyed its own, so the current tab gets a new one then.
            BrowserView browserView = mWebFragment.getTabManager().getCurrentTab();
            if (browserView.getWebView() == null) {
                browserView.initWebview(this);
            }
            browserView.getWebViewManager().clearCache();
        }
        // History and search records are both cleared under the one history preference.
        if (mPreferenceManager.getCleanHistoryEnable()) {
            mPresenter.deleteAllHistory();
            mRecordPresenter.deleteAllSearch();
        }
        if (mPreferenceManager.getCleanCookiesEnable()) {
            WebViewManager.clearCookies(this);
        }
        if (mPreferenceManager.getCleanAccountEnable()) {
            WebViewManager.clearWebStorage();
        }

    }

    /**
     * Opens the category dialog for the posted bookmark. This event stays sticky, unlike the
     * folder event, which removes itself after handling.
     */
    @Subscribe(sticky = true)
    public void showBookmarkCategory(BookMarks bookMark) {
        mDialog.showTheView(bookMark);
    }

    /**
     * 初始化Fragment，打开就显示WebFragment
     */
    private void initFragment() {
        // The first transaction adds the web fragment with a back-stack entry named WebFragment.
        // The second adds bookmarks and history already hidden, with no back-stack entry, so no
        // back-stack pop reverses their add.
        fragmentManager.beginTransaction().add(R.id.my_fragment_layout, mWebFragment).hide(mBMFFragment).addToBackStack(mWebFragment.getClass().getSimpleName()).commit();
        fragmentManager.beginTransaction().add(R.id.my_fragment_layout, mBMFFragment).add(R.id.my_fragment_layout, mHistoryFragment).hide(mBMFFragment).hide(mHistoryFragment).commit();
    }

    private void initSkin() {
        changeNight(SkinConfig.isInNightMode(this));
    }

    private void restoreLostTab() {
        // The web fragment makes its TabsManager when attached, so the pending add runs first.
        fragmentManager.executePendingTransactions();
        mWebFragment.getTabManager().restoreLostTabs(this);
    }

    /**
     * 初始化全局View
     */
    private void initView() {
        // Fields are built here before any listener or fragment code runs. getFirstInstall gates
        // the seeding of the home shortcuts, and initSQL clears that flag afterwards.
        mPreferenceManager = new PreferenceManager(this);
        fragmentManager = getSupportFragmentManager();
        mWebFragment = new WebFragment();
        mBMFFragment = new BookmarksFragment();
        mBMSFragment = new BookmarksSFragment();
        mHistoryFragment = new HistoryFragment();
        mPresenter = new HistoryPresenter();
        mRecordPresenter = new SearchRecordPresenter();
        mBookMarksPresenter = new BookMarksPresenter();
        mHBookmarksPresenter = new HomeBookmarksPresenter();
        mMenuView.setWebFragment(mWebFragment);

        if (mPreferenceManager.getFirstInstall()) {
            initSQL();
        }

        adapter = new BookmarkAdapter(this, mWebFragment, this);
        // The real tab list arrives later, from onDrawerSlide or the new-tab button.
        adapter.addItems(null);
        mRightRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRightRecycler.setAdapter(adapter);

        mDialog = new AddCategoryDialog(this, R.style.dialog);
        mDIYPopupWindow = new DIYPopupWindow(this);

        // Both bars are inflated with no parent, so their size comes from the MATCH_PARENT params
        // set below; only the normal bar starts inside the toolbar.
        mBtnToolbarMenu = LayoutInflater.from(this).inflate(R.layout.browser_bottom_toolbar, null);
        mBtnToolbarMenuChange = LayoutInflater.from(this).inflate(R.layout.activity_browser_menu_change, null);

        btn_hide = mBtnToolbarMenuChange.findViewById(R.id.bottom_hide);
        btn_quit = mBtnToolbarMenuChange.findViewById(R.id.bottom_quit);
        btn_setting = mBtnToolbarMenuChange.findViewById(R.id.bottom_setting);

        btn_menu = mBtnToolbarMenu.findViewById(R.id.bottom_menu);
        btn_left = mBtnToolbarMenu.findViewById(R.id.bottom_left);
        btn_right = mBtnToolbarMenu.findViewById(R.id.bottom_right);
        btn_home = mBtnToolbarMenu.findViewById(R.id.bottom_home);
        btn_drawer = mBtnToolbarMenu.findViewById(R.id.bottom_drawer);

        mBtnToolbarMenu.setLayoutParams(MATCH_PARENT);
        mBtnToolbarMenuChange.setLayoutParams(MATCH_PARENT);
        mToolbarLayout.addView(mBtnToolbarMenu);

        //init Transition
        mToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that getHeight returns the laid-out height. The show animator moves
                // translationY from the toolbar height to 0 and the hide animator from 0 to the
                // height, each over 200 ms; with a 150 px toolbar, an appearing bar slides up 150
                // px into place. LayoutTransition sets the target on the view it animates, so the
                // null target is fine.
                Animator animatorShow = ObjectAnimator.ofFloat(null, "translationY", mToolbarLayout.getHeight(), 0f).setDuration(200);
                Animator animatorHide = ObjectAnimator.ofFloat(null, "translationY", 0f, mToolbarLayout.getHeight()).setDuration(200);
                show.setAnimator(LayoutTransition.APPEARING, animatorShow);
                hide.setAnimator(LayoutTransition.DISAPPEARING, animatorHide);
            }
        });
    }

    /**
     * 初始化各种监听器
     */
    private void initListener() {
        // Every button and the frame layer share onClick. The drawer listener keeps the left
        // panel, the tab list and the incognito icon in step with the right drawer.
        btn_menu.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_hide.setOnClickListener(this);
        btn_quit.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        mFrameLayout.setOnClickListener(this);
        mNewTab.setOnClickListener(this);
        mStealth.setOnClickListener(this);
        mCloseAll.setOnClickListener(this);
        btn_drawer.setOnClickListener(this);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Shifts the left panel along with the drawer: scrollX is the screen width minus
                // the drawer's left edge. On a 1080 px screen with an 800 px drawer fully open
                // (left edge at 280), scrollX is 800, moving the content 800 px left; with the
                // drawer closed it is 0.
                mLeftSlide.scrollTo(-mRightSlide.getLeft() + AppScreenMgr.getScreenWidth(BrowserActivity.this), 0);
                // Rebuilt on every slide frame while tabs exist; with no tabs the old list is
                // kept.
                if (adapter != null && mWebFragment.getTabManager().getAllTabs().size() != 0) {
                    adapter.clearItems();
                    adapter.addItems(mWebFragment.getTabManager().getAllTabs());
                    adapter.notifyDataSetChanged();
                }
                if (mPreferenceManager.getIncognitoEnable()) {
                    mStealth.setImageResource(R.drawable.ic_incognito_yes);
                } else {
                    mStealth.setImageResource(R.drawable.ic_incognito_no);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer ends edit mode on the current tab and refreshes its adapter,
                // as back does.
                if (mWebFragment != null && mWebFragment.getTabManager().getCurrentTab().getEdit()) {
                    mWebFragment.getTabManager().getCurrentTab().setNoEdit();
                    mWebFragment.getTabManager().getCurrentTab().setAllNoDelete();
                    mWebFragment.getTabManager().getCurrentTab().updateAdapter();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Hardware layers are used only while dragging; at idle both panels drop back to
                // no layer.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    mLeftSlide.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    mRightSlide.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if (newState == DrawerLayout.STATE_IDLE) {
                    mLeftSlide.setLayerType(View.LAYER_TYPE_NONE, null);
                    mRightSlide.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        });
    }

    /**
     * 保存标签
     */
    protected void saveOpenTabs() {
        // Called from onPause; the saving itself is done by the tab manager's onSaveState.
        mWebFragment.getTabManager().onSaveState();
    }


    /**
     * Acts only if bookmarks or history is showing: both named back-stack entries are popped
     * inclusively, then the web fragment is shown and the other two are hidden. The second-level
     * bookmark fragment is not touched here.
     */
    private void addContent() {
        if (!mBMFFragment.isHidden() || !mHistoryFragment.isHidden()) {
            fragmentManager.popBackStack(mBMFFragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack(mHistoryFragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().show(mWebFragment).hide(mBMFFragment).hide(mHistoryFragment).commit();
        }
    }

    /**
     * Request 1000 returns a picked logo image and 2000 a background; a missing Intent or Uri
     * leaves everything unchanged. In either case the popup closes, a progress toast shows and the
     * image is processed on the io scheduler. Back on the main thread, the current tab gets the
     * image through changeCurrentLogo or changeCurrentBack, the DIY flag is turned on, and the
     * other tabs receive it directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    mDIYPopupWindow.dismiss();
                    ToastWindow.getInstance(BrowserActivity.this).showMessage(getResources().getString(R.string.diy_changediy));
                    Subscription logoSubscription = getLogoBitmap(uri, "logo").subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.main())
                            .subscribe(new SingleOnSubscribe<Bitmap>() {
                                @Override
                                public void onItem(@Nullable Bitmap item) {
                                    changeCurrentLogo(item);
                                    mPreferenceManager.setDiyLogoEnable(true);
                                    for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
                                        if (browserView != mWebFragment.getTabManager().getCurrentTab())
                                            browserView.setHomeImage(item);
                                    }
                                    ToastWindow.getInstance(BrowserActivity.this).showMessage(getResources().getString(R.string.setting_succ));
                                }
                            });
                    // Kept so that onDestroy can cancel a load that is still running.
                    mDIYSubscriptions.put(uri.toString(), logoSubscription);
                }
            }
        } else if (requestCode == 2000 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                mDIYPopupWindow.dismiss();
                ToastWindow.getInstance(BrowserActivity.this).showMessage(getResources().getString(R.string.diy_changediy));
                Subscription backSubscription = getBackgroundBitmap(uri, "background")
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.main())
                        .subscribe(new SingleOnSubscribe<Bitmap>() {
                            @Override
                            public void onItem(@Nullable Bitmap item) {
                                changeCurrentBack(item);
                                mPreferenceManager.setDiyBackgroundEnable(true);
                                for (BrowserView browserView : mWebFragment.getTabManager().getAllTabs()) {
                                    if (browserView != mWebFragment.getTabManager().getCurrentTab())
                                        browserView.setBackground(item);
                                }
                                ToastWindow.getInstance(BrowserActivity.this).showMessage(getResources().getString(R.string.setting_succ));
                            }
                        });
                mDIYSubscriptions.put(uri.toString(), backSubscription);
            }
        }
    }

    /**
     * isMenuShowing and isMenuOpen both report the bottom menu's isShowing.
     */
    public boolean isMenuShowing() {
        return mMenuView.isShowing();
    }

    /**
     * Resolves a picked Uri to a file path by querying its content provider for the media DATA
     * column; when the query returns no cursor, the Uri's own path is used.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // A provider with no row or no DATA column also gives the Uri path.
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();
        }
        return result;
    }

    public boolean isMenuOpen() {
        return mMenuView.isShowing();
    }

    /**
     * Seeds the home shortcut grid on first install with seven entries at positions 1 to 7.
     * Position 1 is the add tile (isAdd true, URL and title "add", no bitmap), and six site
     * entries with bundled icons fill positions 2 to 7. The CHANNEL_NAME meta-data value decides
     * which set of six is used. Positions are set explicitly on each entry, independent of the
     * insert order below.
     */
    private void initSQL() {
        if (!MetaUtils.getMetaDataValue(this, "CHANNEL_NAME").equals("google")) {
            HomeBookMarks taobao = new HomeBookMarks();
            taobao.setIsAdd(false);
            taobao.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_taobao));
            taobao.setContentUrl("https://h5.m.taobao.com/#index");
            taobao.setTitle("淘宝");
            taobao.setIsDelete(false);
            taobao.setPosition(7);
            HomeBookMarks taobaoDeals = new HomeBookMarks();
            taobaoDeals.setIsAdd(false);
            taobaoDeals.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_youhui));
            taobaoDeals.setContentUrl("http://deals.example/");
            taobaoDeals.setTitle("淘宝优选");
            taobaoDeals.setIsDelete(false);
            taobaoDeals.setPosition(6);
            HomeBookMarks qiushibaike = new HomeBookMarks();
            qiushibaike.setIsAdd(false);
            qiushibaike.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_qiushi));
            qiushibaike.setContentUrl("https://www.qiushibaike.com/");
            qiushibaike.setTitle("糗事");
            qiushibaike.setIsDelete(false);
            qiushibaike.setPosition(5);
            HomeBookMarks qidian = new HomeBookMarks();
            qidian.setIsAdd(false);
            qidian.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_qidian));
            qidian.setContentUrl("https://www.qidian.com/");
            qidian.setTitle("起点");
            qidian.setIsDelete(false);
            qidian.setPosition(4);
            HomeBookMarks habitTracker = new HomeBookMarks();
            habitTracker.setIsAdd(false);
            habitTracker.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_aixiguan));
            habitTracker.setContentUrl("http://tracker-app.example/public/html/download/");
            habitTracker.setTitle("爱习惯");
            habitTracker.setIsDelete(false);
            habitTracker.setPosition(3);
            HomeBookMarks douban = new HomeBookMarks();
            douban.setIsAdd(false);
            douban.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_touban));
            douban.setContentUrl("https://www.douban.com/");
            douban.setTitle("豆瓣");
            douban.setIsDelete(false);
            douban.setPosition(2);
            HomeBookMarks addBookMarks = new HomeBookMarks();
            addBookMarks.setIsAdd(true);
            addBookMarks.setContentUrl("add");
            addBookMarks.setTitle("add");
            addBookMarks.setIsDelete(false);
            addBookMarks.setPosition(1);

            mHBookmarksPresenter.addHomeBook(addBookMarks);
            mHBookmarksPresenter.addHomeBook(taobaoDeals);
            mHBookmarksPresenter.addHomeBook(qidian);
            mHBookmarksPresenter.addHomeBook(habitTracker);
            mHBookmarksPresenter.addHomeBook(douban);
            mHBookmarksPresenter.addHomeBook(qiushibaike);
            mHBookmarksPresenter.addHomeBook(taobao);
        } else {
            HomeBookMarks amazon = new HomeBookMarks();
            amazon.setIsAdd(false);
            amazon.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_amazon));
            amazon.setContentUrl("https://www.amazon.com/");
            amazon.setTitle("Amazon");
            amazon.setIsDelete(false);
            amazon.setPosition(7);
            HomeBookMarks youtube = new HomeBookMarks();
            youtube.setIsAdd(false);
            youtube.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_youtube));
            youtube.setContentUrl("http://www.youtube.com/");
            youtube.setTitle("Youtube");
            youtube.setIsDelete(false);
            youtube.setPosition(6);
            HomeBookMarks musicPlayer = new HomeBookMarks();
            musicPlayer.setIsAdd(false);
            musicPlayer.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_music));
            musicPlayer.setContentUrl("https://play.google.com/store/apps/details?id=edu.musicplayer.mp3player.freemusic.musicfreepmp3pro");
            musicPlayer.setTitle("Music Player");
            musicPlayer.setIsDelete(false);
            musicPlayer.setPosition(5);
            HomeBookMarks kakaKeyboard = new HomeBookMarks();
            kakaKeyboard.setIsAdd(false);
            kakaKeyboard.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_kaka));
            kakaKeyboard.setContentUrl("https://play.google.com/store/apps/details?id=com.hikeyboard.inputmethod");
            kakaKeyboard.setTitle("Kaka Keyboard");
            kakaKeyboard.setIsDelete(false);
            kakaKeyboard.setPosition(4);
            HomeBookMarks themes = new HomeBookMarks();
            themes.setIsAdd(false);
            themes.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_theme));
            themes.setContentUrl("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
            themes.setTitle("Themes");
            themes.setIsDelete(false);
            themes.setPosition(3);
            HomeBookMarks netflix = new HomeBookMarks();
            netflix.setIsAdd(false);
            netflix.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.custom_home_item_view_netflix));
            netflix.setContentUrl("https://www.netflix.com/");
            netflix.setTitle("NetFlix");
            netflix.setIsDelete(false);
            netflix.setPosition(2);
            HomeBookMarks addBookMarks = new HomeBookMarks();
            addBookMarks.setIsAdd(true);
            addBookMarks.setContentUrl("add");
            addBookMarks.setTitle("add");
            addBookMarks.setIsDelete(false);
            addBookMarks.setPosition(1);

            mHBookmarksPresenter.addHomeBook(addBookMarks);
            mHBookmarksPresenter.addHomeBook(themes);
            mHBookmarksPresenter.addHomeBook(musicPlayer);
            mHBookmarksPresenter.addHomeBook(kakaKeyboard);
            mHBookmarksPresenter.addHomeBook(netflix);
            mHBookmarksPresenter.addHomeBook(youtube);
            mHBookmarksPresenter.addHomeBook(amazon);
        }
        // Cleared after the inserts are issued, so the next launch skips seeding.
        mPreferenceManager.setFirstInstall(false);
    }


    /**
     * Does its work on the subscribing scheduler, io in onActivityResult. It decodes the file,
     * centre-scales it to 190 by 90 dp, compresses it and saves it in the files directory under
     * name. It then records that path as the DIY logo path and caches the bitmap under the same
     * key, where changeNight looks it up by path.
     */
    private Single<Bitmap> getLogoBitmap(final Uri uri, final String name) {
        return Single.create(new SingleAction<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull SingleSubscriber<Bitmap> subscriber) {
                Bitmap bit = BitmapFactory.decodeFile(getRealPathFromURI(uri));
                bit = BitmapUtils.compressImage(BitmapUtils.centerScaleBitmap(bit, Utils.dpToPx(190), Utils.dpToPx(90)));
                BitmapUtils.saveBitmap(bit, name, getFilesDir().getPath());
                mPreferenceManager.setDiyLogoPath(getFilesDir().getPath() + File.separatorChar + name);
                BitmapCache.getInstance().addBitmapToMemCache(getFilesDir().getPath() + File.separatorChar + name, bit);
                subscriber.onItem(bit);
                subscriber.onComplete();
            }
        });
    }

    /**
     * Same pipeline as the logo, except the image is read through getSmallBitmap bounded by the
     * screen width and height instead of being centre-scaled, and the path goes to the background
     * preference.
     */
    private Single<Bitmap> getBackgroundBitmap(final Uri uri, final String name) {
        return Single.create(new SingleAction<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull SingleSubscriber<Bitmap> subscriber) {
                Bitmap bit = BitmapUtils.getSmallBitmap(getRealPathFromURI(uri), AppScreenMgr.getScreenWidth(BrowserActivity.this), AppScreenMgr.getScreenHeight(BrowserActivity.this));
                bit = BitmapUtils.compressImage(bit);
                BitmapUtils.saveBitmap(bit, name, getFilesDir().getPath());
                mPreferenceManager.setDiyBackgroundPath(getFilesDir().getPath() + File.separatorChar + name);
                BitmapCache.getInstance().addBitmapToMemCache(getFilesDir().getPath() + File.separatorChar + name, bit);
                subscriber.onItem(bit);
                subscriber.onComplete();
            }
        });
    }

    private void cleanupSubscriptions() {
        for (Subscription subscription : mDIYSubscriptions.values()) {
            subscription.unsubscribe();
        }
        mDIYSubscriptions.clear();
    }

    /**
     * performClick on home runs the bottom_home branch, which sends the tab to its home page and
     * closes any overlay, so the new background is visible at once.
     */
    private void changeCurrentBack(Bitmap back) {
        mWebFragment.getTabManager().getCurrentTab().setBackground(back);
        btn_home.performClick();
    }

    /**
     * Goes through the same home click as changeCurrentBack, so the new logo shows on the home
     * page right away.
     */
    private void changeCurrentLogo(Bitmap logo) {
        mWebFragment.getTabManager().getCurrentTab().setHomeImage(logo);
        btn_home.performClick();
    }
}
