/*
 * Shows a drop-down popup of radio buttons for picking the search engine, saves the pick through
 * SearchEngineAdmin and tells the hosting controller to swap its logo. The constructor builds the
 * index-to-button table, inflates the layout and checks the current engine before it attaches the
 * change listener, so that first check doesn't save a preference or dismiss the popup. Each show
 * call first chooses which buttons are visible from the app's channel meta-data. Engine indexes 0
 * to 11 are shared by mContent, the switch in onCheckedChanged and the engine list from
 * SearchEngineAdmin, so all three must keep the same order.
 */
package com.jalrano.browser.view;

import acr.browser.lightning.search.engine.BaseSearchEngine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrano.browser.R;
import com.jalrano.browser.controller.ISearchController;
import com.jalrano.browser.search.SearchEngineAdmin;
import com.jalrano.browser.ui.MetaUtils;

public class SearchChooseMenu extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mGroup;
    private RadioButton mButton_360;
    private RadioButton mButton_google;
    private RadioButton mButton_baidu;
    private RadioButton mButton_sougou;
    private RadioButton mButton_bing;
    private RadioButton mButton_ask;
    private RadioButton mButton_yahoo;
    private RadioButton mButton_shenma;
    private RadioButton mButton_Aol;
    private RadioButton mButton_duck;

    private Context context;
    /**
     * Maps engine index to radio button id. Keys run from 0 to 11 with no gaps, so a key's
     * position in the array equals the key, which setDefault relies on when it calls valueAt.
     */
    private SparseIntArray mContent;
    private ISearchController mController;
    private SearchEngineAdmin mAdmin;


    public SearchChooseMenu(Context context) {
        super(context);
        this.context = context;
        // The context must implement ISearchController, or this cast throws ClassCastException
        // when the menu is built.
        mController = (ISearchController) context;
        mAdmin = new SearchEngineAdmin(context);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Order matters: initView reads mContent through setDefault, and initListener needs
        // mGroup, which initView assigns.
        initContent();
        initView(context);
        initListener();
        setOutsideTouchable(true);

    }

    private void initContent() {
        mContent = new SparseIntArray();
        mContent.put(0, R.id.act_search_menu_ask);
        mContent.put(1, R.id.act_search_menu_bing);
        mContent.put(2, R.id.act_search_menu_baidu);
        mContent.put(3, R.id.act_search_menu_google);
        mContent.put(4, R.id.act_search_menu_sougou);
        mContent.put(5, R.id.act_search_menu_yahoo);
        mContent.put(6, R.id.act_search_menu_yandex);
        mContent.put(7, R.id.act_search_menu_shenme);
        mContent.put(8, R.id.act_search_menu_so);
        mContent.put(9, R.id.act_search_menu_aol);
        mContent.put(10, R.id.act_search_menu_quora);
        mContent.put(11, R.id.act_search_menu_duck);

    }

    private void initListener() {
        mGroup.setOnCheckedChangeListener(this);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_search_choose_web_menu, null);
        mGroup = view.findViewById(R.id.act_search_menu_group);
        mButton_baidu = view.findViewById(R.id.act_search_menu_baidu);
        mButton_google = view.findViewById(R.id.act_search_menu_google);
        mButton_sougou = view.findViewById(R.id.act_search_menu_sougou);
        mButton_bing = view.findViewById(R.id.act_search_menu_bing);
        mButton_ask = view.findViewById(R.id.act_search_menu_ask);
        mButton_yahoo = view.findViewById(R.id.act_search_menu_yahoo);
        mButton_360 = view.findViewById(R.id.act_search_menu_so);
        mButton_shenma = view.findViewById(R.id.act_search_menu_shenme);
        mButton_Aol = view.findViewById(R.id.act_search_menu_aol);
        mButton_duck = view.findViewById(R.id.act_search_menu_duck);
        setDefault();

        setContentView(view);

    }

    /**
     * Syncs the controller's logo and the checked button with the saved engine. For example, an
     * engine at index 3 gives valueAt(3), the google button id. It runs before the listener is
     * set, so this check fires no callback.
     */
    private void setDefault() {
        mController.changeTheLogo(mAdmin.getCurrentSearchEngine());
        int searchEngineIndex = mAdmin.getIndexForEngine(mAdmin.getCurrentSearchEngine());
        mGroup.check(mContent.valueAt(searchEngineIndex));
    }


    /**
     * Resets button visibility for the channel on every call, then anchors the popup below the
     * given view.
     */
    public void show(View view) {
        initSearchLogo(view);
        showAsDropDown(view);
    }

    //按渠道显示可选的搜索引擎：google渠道与其他渠道各显示一组
    private void initSearchLogo(View view) {
        String channelName = MetaUtils.getMetaDataValue(context, "CHANNEL_NAME");
        // Any channel other than google shows baidu, sougou, bing, yahoo, so and shenme. The
        // google channel shows google, bing, ask, yahoo, aol and duck, so bing and yahoo are the
        // only buttons shown in both.
        if (!channelName.equals("google")) {
            mButton_baidu.setVisibility(View.VISIBLE);
            mButton_google.setVisibility(View.GONE);
            mButton_sougou.setVisibility(View.VISIBLE);
            mButton_bing.setVisibility(View.VISIBLE);
            mButton_ask.setVisibility(View.GONE);
            mButton_yahoo.setVisibility(View.VISIBLE);
            mButton_360.setVisibility(View.VISIBLE);
            mButton_shenma.setVisibility(View.VISIBLE);
            mButton_Aol.setVisibility(View.GONE);
            mButton_duck.setVisibility(View.GONE);
        } else {
            mButton_baidu.setVisibility(View.GONE);
            mButton_google.setVisibility(View.VISIBLE);
            mButton_sougou.setVisibility(View.GONE);
            mButton_bing.setVisibility(View.VISIBLE);
            mButton_ask.setVisibility(View.VISIBLE);
            mButton_yahoo.setVisibility(View.VISIBLE);
            mButton_360.setVisibility(View.GONE);
            mButton_shenma.setVisibility(View.GONE);
            mButton_Aol.setVisibility(View.VISIBLE);
            mButton_duck.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Each case gives the key that mContent uses for the same button; bing, for example, gives
        // 1. An id that matches no case keeps 0, the ask entry.
        int selectId = 0;
        switch (checkedId) {
            case R.id.act_search_menu_baidu:
                selectId = 2;
                break;
            case R.id.act_search_menu_google:
                selectId = 3;
                break;
            case R.id.act_search_menu_sougou:
                selectId = 4;
                break;
            case R.id.act_search_menu_bing:
                selectId = 1;
                break;
            case R.id.act_search_menu_yahoo:
                selectId = 5;
                break;
            case R.id.act_search_menu_ask:
                selectId = 0;
                break;
            case R.id.act_search_menu_so:
                selectId = 8;
                break;
            case R.id.act_search_menu_shenme:
                selectId = 7;
                break;
            case R.id.act_search_menu_aol:
                selectId = 9;
                break;
            case R.id.act_search_menu_quora:
                selectId = 10;
                break;
            case R.id.act_search_menu_duck:
                selectId = 11;
                break;
        }
        // The index picks from the full engine list. That engine is saved as the preference and
        // passed to the controller for the logo before the popup closes.
        mAdmin.setPreference(mAdmin.getAllSearchEngines().get(selectId));
        mController.changeTheLogo(mAdmin.getAllSearchEngines().get(selectId));
        dismiss();
    }
}
