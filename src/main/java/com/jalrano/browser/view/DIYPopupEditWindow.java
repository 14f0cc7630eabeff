/*
 * A two-choice dialog with two radio buttons whose labels, checked state and click actions the
 * caller fills in after showing it. The buttons are bound in onCreate, which runs on the first
 * show, so show(View) must come before any setter. A caller can keep one instance and replace its
 * listeners each time it opens it.
 */
package com.jalrano.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.jalrano.browser.R;
import com.jalrano.browser.utils.AppScreenMgr;

public class DIYPopupEditWindow extends Dialog {
    private RadioButton mDefault, mPicture;

    public DIYPopupEditWindow(@NonNull Context context) {
        this(context, R.style.DIYEditDialog);
    }

    public DIYPopupEditWindow(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_diy_edit_popupwindow);
        mDefault = findViewById(R.id.custom_edit_default);
        mPicture = findViewById(R.id.custom_edit_picture);
    }

    public void setmDefaultClick(View.OnClickListener onClickListener) {
        mDefault.setOnClickListener(onClickListener);
    }

    public void setmPictureClick(View.OnClickListener onClickListener) {
        mPicture.setOnClickListener(onClickListener);
    }

    /**
     * Calls show() before it reads the window attributes, because the window and its views are set
     * up by that call.
     */
    public void show(View rootView) {
        show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int x = (int) (rootView.getX());
        // The horizontal offset is the anchor's x minus one and a half anchor widths. For example,
        // x 300 and width 100 give 300 - 100 - 50 = 150.
        lp.x = x - rootView.getWidth() - rootView.getWidth() / 2;
        // The vertical offset is the real screen height minus the window's layout height.
        lp.y = AppScreenMgr.getRealScreenHeight(rootView.getContext()) - lp.height;
        dialogWindow.setAttributes(lp);
    }
    public void setmDefaultText(String text){
        mDefault.setText(text);
    }
    public void setmPictureText(String text){
        mPicture.setText(text);
    }
    public void setDefaultCheck(){
        mDefault.setChecked(true);
    }
    public void setPictureCheck(){
        mPicture.setChecked(true);
    }
}
