/*
 * Shows a bottom popup menu of browser actions, inflated from a layout into this LinearLayout. The
 * hosting Context must implement UIController, because the constructor casts it. Clicks either
 * delegate to that controller or flip boolean settings in PreferenceManager, and each click ends
 * by asking the controller to close the menu. show() refreshes the toggle icons from the stored
 * settings each time the menu appears, so an icon reflects a setting only as of the last show().
 */
package com.jalrano.browser.view;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrano.browser.R;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.WebFragment;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * @Package com.jalrano.browser.view
 * @Description: 点击菜单栏显示的自定义view
 */
public class BottomMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for loading the show and hide animations and for starting the downloads activity.
     */
    private Context mContext;

    private int mPopupWidth;
    private int mPopupHeight;

    private LinearLayout mMenuDownload;//下载
    private LinearLayout mMenuHistory;//历史
    private LinearLayout mMenuCollect;//收藏
    private LinearLayout mMenuShare;//分享
    private LinearLayout mMenuNight;//夜间
    private LinearLayout mMenuAddCollect;//添加收藏
    private LinearLayout mMenuDiy;//换肤
    private LinearLayout mMenuPicture;//无图模式
    private LinearLayout mMenuIncognito;//隐私模式

    private LinearLayout mMenuRead;//阅读模式

    private ImageView mImageNight;
    private ImageView mImagePicture;
    private ImageView mImageIncognito;
    private ImageView mImageRead;
    private ImageView mImageShare;
    private ImageView mImageAdd;


    /**
     * Cast from the constructing Context; a Context that does not implement UIController fails
     * with ClassCastException during construction.
     */
    private UIController mUiController;
    private PreferenceManager mManager;

    private WebFragment mWebFragment;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mUiController = (UIController) context;
        mManager = new PreferenceManager(context);

        // Views must be looked up before listeners are attached, or initListener would hit null
        // fields.
        initView();
        initListener();
    }

    //初始化监听事件
    private void initListener() {
        // All ten menu rows, including mMenuCollect registered last, route to the single onClick
        // below.
        mMenuDownload.setOnClickListener(this);
        mMenuHistory.setOnClickListener(this);
        mMenuShare.setOnClickListener(this);
        mMenuNight.setOnClickListener(this);
        mMenuAddCollect.setOnClickListener(this);
        mMenuDiy.setOnClickListener(this);
        mMenuPicture.setOnClickListener(this);
        mMenuIncognito.setOnClickListener(this);
        mMenuRead.setOnClickListener(this);
        mMenuCollect.setOnClickListener(this);
    }

    private void initView() {
        // Inflates with this view as the attached root, so the findViewById calls below search the
        // inflated menu children directly.
        inflate(getContext(), R.layout.activity_browser_menu, this);

        mMenuDownload = findViewById(R.id.menu_download);
        mMenuHistory = findViewById(R.id.menu_history);
        mMenuShare = findViewById(R.id.menu_share);
        mMenuNight = findViewById(R.id.menu_night);
        mMenuAddCollect = findViewById(R.id.menu_add_collent);
        mMenuDiy = findViewById(R.id.menu_diy);
        mMenuPicture = findViewById(R.id.menu_picture);
        mMenuIncognito = findViewById(R.id.menu_incognito);
        mMenuRead = findViewById(R.id.menu_read);
        mMenuCollect = findViewById(R.id.menu_collect);

        //初始化图片
        mImageNight = findViewById(R.id.menu_night_image);
        mImagePicture = findViewById(R.id.menu_picture_image);
        mImageIncognito = findViewById(R.id.menu_item_incognito_image);
        mImageRead = findViewById(R.id.menu_item_read_image);
        mImageShare = findViewById(R.id.act_browser_menu_share_image);
        mImageAdd = findViewById(R.id.act_browser_menu_add_collent_image);

    }

    //显示菜单动画
    public void show() {
        // The view is made visible and its icons refreshed before the show animation is attached,
        // so it appears with the current settings.
        setVisibility(VISIBLE);
        // Icons are refreshed only here and not in onClick, so a toggled setting changes its icon
        // the next time the menu is shown.
        initPicture();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_menu_show);
        setAnimation(animation);
    }

    //隐藏菜单动画
    public void hide() {
        // The hide animation is attached first, so it still plays once the view is GONE.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_menu_hide);
        setAnimation(animation);
        setVisibility(GONE);
    }

    //根据实际情况刷新View
    private void initPicture() {
        // Each toggle row picks its yes or no drawable from its stored flag; the night row shows
        // ic_night_day while night mode is on and ic_night_night otherwise.
        if (mManager.getBlockImagesEnabled()) {
            mImagePicture.setImageResource(R.drawable.ic_nopicture_yes);
        } else {
            mImagePicture.setImageResource(R.drawable.ic_nopicture_no);
        }
        if (mManager.getReadingModeEnable()) {
            mImageRead.setImageResource(R.drawable.ic_read_yes);
        } else {
            mImageRead.setImageResource(R.drawable.ic_read_no);
        }
        if (mManager.getIncognitoEnable()) {
            mImageIncognito.setImageResource(R.drawable.ic_incognito_yes);
        } else {
            mImageIncognito.setImageResource(R.drawable.ic_incognito_no);
        }
        if (mManager.getNightEnable()) {
            mImageNight.setImageResource(R.drawable.ic_night_day);
        } else {
            mImageNight.setImageResource(R.drawable.ic_night_night);
        }
    }

    //监听事件回调
    @Override
    public void onClick(View v) {
        // Every id, matched or falling to default, reaches closeBottom after the switch, so any
        // click dismisses the menu.
        switch (v.getId()) {
            case R.id.menu_download:
                // The Handler posts to the looper of the thread handling the click, so closeBottom
                // below runs first and the system downloads list opens 150 ms later.
                final Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                //这里使用Handel延时
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.startActivity(intent);
                    }
                }, 150);
                break;
            case R.id.menu_history:
                mUiController.showHistory();
                break;
            case R.id.menu_collect:
                mUiController.showBookmarks();
                break;
            case R.id.menu_share:
                mUiController.shareTheUrl();
                break;
            case R.id.menu_night:
                // The stored flag is written first, then the skin is switched (default theme
                // restored or night skin applied), then the controller is told the new state.
                if (mManager.getNightEnable()) {
                    mManager.setNightEnable(false);
                    SkinManager.getInstance().restoreDefaultTheme();
                    mUiController.changeNight(false);
                } else {
                    mManager.setNightEnable(true);
                    SkinManager.getInstance().NightMode();
                    mUiController.changeNight(true);
                }
                break;
            case R.id.menu_add_collent:
                mUiController.addBookmarks();
                break;
            case R.id.menu_diy:
                mUiController.showDIY();
                break;
            case R.id.menu_picture://无图模式
                // Only the stored flag flips here; the row icon catches up on the next show().
                if (mManager.getBlockImagesEnabled()) {
                    mManager.setBlockImagesEnabled(false);
                } else {
                    mManager.setBlockImagesEnabled(true);
                }
                break;
            case R.id.menu_incognito:
                // Delegates to the public toggleIncognito, which flips the same stored flag;
                // closing the menu is still done by the closeBottom call below.
                toggleIncognito();
                break;
            case R.id.menu_read://阅读模式
                // Same pattern as the picture toggle: the setting flips now and the icon updates
                // on the next show().
                if (mManager.getReadingModeEnable()) {
                    mManager.setReadingModeEnable(false);
                } else {
                    mManager.setReadingModeEnable(true);
                }
                break;
            default:
                break;
        }
        //点击按钮关闭底部菜单
        mUiController.closeBottom();
    }

    /**
     * Visibility alone decides, so after hide() this returns false at once, even while the hide
     * animation is still playing.
     */
    public boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Flips the stored incognito flag; it neither refreshes the icon nor closes the menu on its
     * own.
     */
    public void toggleIncognito() {
        if (mManager.getIncognitoEnable()) {
            mManager.setIncognitoEnable(false);
        } else {
            mManager.setIncognitoEnable(true);
        }
    }

    public void setWebFragment(WebFragment fragment) {
        this.mWebFragment = fragment;
    }

}
