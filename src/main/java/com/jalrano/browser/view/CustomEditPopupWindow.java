/*
 * Long-press popup for a bookmark or history entry with three actions: open in background, edit
 * and delete. The caller hands the item to setData, which stores it and shows only the buttons
 * that fit its type. The caller then calls showEditWindow with the pressed view, which places the
 * popup above or below it. onClick reads the stored item and calls the UIController (the context)
 * or the presenters, or starts BookmarksEditActivity, and it always dismisses the popup. Without a
 * prior setData, every button only closes the window.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalrano.browser.R;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.database.history.HistoryItem;
import com.jalrano.browser.database.history.HistoryPresenter;
import com.jalrano.browser.ui.BookmarksEditActivity;
import com.jalrano.browser.utils.AppScreenMgr;

/**
 * @Package com.jalrano.browser.view
 * @Description: 书签或者历史记录长按后的编辑事件
 */
public class CustomEditPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private Button mOpen;//后台打开
    private Button mEdit;//编辑
    private Button mDelete;//删除

    /**
     * Holds a BookMarks, BookMarksSecond or HistoryItem; setData refuses any other type, and
     * onClick casts based on that rule.
     */
    private Object mData;

    private UIController mController;

    private BookMarksPresenter mBookMarksPresenter;
    private HistoryPresenter mHistoryPresenter;

    public CustomEditPopupWindow(Context context) {
        this(context, null);
    }

    public CustomEditPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must implement UIController. Views are inflated before listeners are attached,
     * so the order of the init calls matters.
     */
    public CustomEditPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // A context that does not implement UIController throws ClassCastException here.
        this.mController = (UIController) context;
        mBookMarksPresenter = new BookMarksPresenter();
        mHistoryPresenter = new HistoryPresenter();
        initWindow();
        initView();
        initListener();
    }

    private void initListener() {
        mOpen.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mEdit.setOnClickListener(this);
    }

    private void initWindow() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //在宿主View外单击，弹窗消失
        setOutsideTouchable(true);
        //设置透明背景色
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView() {
        View mContent = LayoutInflater.from(mContext).inflate(R.layout.custom_bookmark_history_edit_layout, null);
        mOpen = mContent.findViewById(R.id.custom_edit_background_open);
        mEdit = mContent.findViewById(R.id.custom_edit_edit);
        mDelete = mContent.findViewById(R.id.custom_edit_delete);
        setContentView(mContent);
    }


    //由外部调用，决定显示的内容
    public void setEditVisibility(boolean visibility) {
        // GONE, not INVISIBLE, so a hidden button takes no space and the wrap-content popup
        // shrinks.
        mEdit.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setBOpenVisibility(boolean visibility) {
        mOpen.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    //控制点击事件
    @Override
    public void onClick(View v) {
        // url stays null unless the background-open branch finds an item.
        String url = null;
        switch (v.getId()) {
            case R.id.custom_edit_background_open:
                //后台打开
                //首先判断数据是否为空
                if (mData != null) {
                    if (mData instanceof BookMarks) {
                        url = ((BookMarks) mData).getUrl();
                    } else if (mData instanceof BookMarksSecond) {
                        url = ((BookMarksSecond) mData).getUrl();
                    } else {
                        // setData accepts only three types, so anything that is not a bookmark at
                        // this point is a HistoryItem.
                        url = ((HistoryItem) mData).getMUrl();
                    }
                    // The success toast is shown right after this call returns.
                    mController.openOnBackground(url);
                    ToastWindow.getInstance(v.getContext()).showMessage(v.getResources().getString(R.string.custom_edit_background_open_seccess));
                }
                break;
            case R.id.custom_edit_edit:
                //编辑
                if (null != mData) {
                    //跳转到编辑页面，并携带数据
                    Intent intent = new Intent(mContext, BookmarksEditActivity.class);
                    Bundle bundle = new Bundle();
                    // First-level bookmarks travel under "data_F" and second-level ones under
                    // "data_S". History items never get here, because setData hides the edit
                    // button for them.
                    if (mData instanceof BookMarks) {
                        bundle.putSerializable("data_F", (BookMarks) mData);
                    } else if (mData instanceof BookMarksSecond) {
                        bundle.putSerializable("data_S", (BookMarksSecond) mData);
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.custom_edit_delete:
                //删除
                if (null != mData) {
                    if (mData instanceof BookMarks) {
                        mBookMarksPresenter.deleteFBookmarks((BookMarks) mData);
                    } else if (mData instanceof BookMarksSecond) {
                        mBookMarksPresenter.deleteSBookmarks((BookMarksSecond) mData);
                    } else if (mData instanceof HistoryItem) {
                        mHistoryPresenter.deleteHistory((HistoryItem) mData);
                    }
                    //通知更新
                    mController.updateAdapter();
                }
                break;
            default:
                break;
        }
        // Every click, including unmatched ids, dismisses the window.
        dismiss();
    }

    //由外部调用决定数据内容
    public synchronized void setData(Object data) {
        // Any other type, null included, throws and leaves the previous data and button states in
        // place.
        if (data instanceof BookMarks) {
            //一级标签编辑
            mData = data;
            //根据是否文件决定是否显示后台打开
            setBOpenVisibility(((BookMarks) data).getIsFile());
            // Folders, created with isFile false, get no background-open button; edit stays
            // available for both folders and files.
            setEditVisibility(true);
        } else if (data instanceof BookMarksSecond) {
            //二级标签编辑
            mData = data;
            setBOpenVisibility(true);
            setEditVisibility(true);
        } else if (data instanceof HistoryItem) {
            //历史记录长按弹窗
            mData = data;
            // History entries have no edit screen, so only the open and delete buttons remain.
            setEditVisibility(false);
            setBOpenVisibility(true);
        } else {
            throw new IllegalArgumentException("don't has the content");
        }
    }

    //展示弹窗
    public void showEditWindow(View anchor) {
        // The popup is placed at that screen position, not relative to the anchor.
        int[] windowPos = calculatePopWindowPos(anchor);
        showAtLocation(anchor, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
    }

    /**
     * Returns absolute screen coordinates for showAtLocation with START|TOP gravity.
     */
    private int[] calculatePopWindowPos(View anchorView) {
        // Example: screen height 1920, anchor at y 1600 with height 100, and popup height 300.
        // Here 1920 − 1600 − 200 = 120 is less than 300, so the popup goes above at y 1300. With
        // the anchor at y 400, the room is 1320, which is enough, so it goes below at y 500.
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = AppScreenMgr.getScreenHeight(anchorView.getContext());
        final int screenWidth = AppScreenMgr.getScreenWidth(anchorView.getContext());
        // 测量View(由于anchorView可能尚未被加载到window中，因此需要测量以获得宽高)
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 获得PopWindow View的宽高
        final int windowHeight = getContentView().getMeasuredHeight();
        final int windowWidth = getContentView().getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight * 2) < windowHeight;
        if (isNeedShowUp) {
            // x is half the popup width in both branches, whatever the anchor's horizontal
            // position.
            windowPos[0] = windowWidth / 2;
            // Opening upward puts the popup's bottom edge on the anchor's top edge.
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = windowWidth / 2;
            // Opening downward puts the popup's top edge on the anchor's bottom edge.
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}
