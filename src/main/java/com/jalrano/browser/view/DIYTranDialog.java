/*
 * A slider dialog for a percentage, with a seek bar and a label, stretched to the full screen
 * width. Its views are bound in onCreate on the first show, so show(View) must come before
 * setSeekbarCount, setText and setSeekbarListener. The caller's listener drives the label updates.
 */
package com.jalrano.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrano.browser.R;
import com.jalrano.browser.utils.AppScreenMgr;

public class DIYTranDialog extends Dialog {
    private SeekBar mSeekbar;
    private TextView mTextView;

    public DIYTranDialog(@NonNull Context context) {
        this(context, R.style.DIYEditDialog);
    }

    public DIYTranDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.DIYEditDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_diy_tran_dialog);
        mSeekbar = findViewById(R.id.custom_diy_tran_dialog_seekbar);
        mTextView = findViewById(R.id.custom_diy_tran_dialog_textview);
    }

    public void show(View rootView) {
        show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // With CENTER gravity, x and y are offsets from the centred position. Here y is the real
        // screen height minus half the window's layout height.
        lp.y = AppScreenMgr.getRealScreenHeight(rootView.getContext()) - lp.height / 2;
        lp.gravity = Gravity.CENTER;
        lp.width = AppScreenMgr.getScreenWidth(rootView.getContext());
        dialogWindow.setAttributes(lp);

    }

    public void setSeekbarListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        mSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void setText(int text) {
        // Joining "%" builds a String, so the int shows as a number and is never looked up as a
        // string resource. For example, 40 shows "40%".
        mTextView.setText(text + "%");
    }

    public void setSeekbarCount(int count) {
        mSeekbar.setProgress(count);
    }
}
