/*
 * Shows a short, toast-like popup near the bottom of the screen with a logo, a message and an
 * optional action text that can post a bookmark on the default EventBus. One shared instance is
 * reached through getInstance, and a host view must be bound with setView before showMessage does
 * anything. Each message restarts a two-second CountDownTimer whose onFinish dismisses the window.
 * stop, the action click and the timer all close it through cancelWindow.
 */
package com.jalrano.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrano.browser.R;
import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.utils.AppScreenMgr;
import com.jalrano.browser.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class ToastWindow extends PopupWindow implements View.OnClickListener {
    private static int navigationHeight;
    private static ToastWindow instance;
    public static final String Tag =ToastWindow.class.getSimpleName();

    private View mView;
    private BookMarks mBookMarks;
    private Context mContext;

    private ImageView mLogoImage;
    private TextView mContentText;
    private TextView mEventText;

    /**
     * Built with the application context. navigationHeight is read only once, from the context of the first
     * call.
     */
    public static ToastWindow getInstance(Context context){
        if (instance==null){
            instance =new ToastWindow(context.getApplicationContext());
            navigationHeight= AppScreenMgr.getNavigationAreaHeight(context);
        }

        return instance;
    }

    public ToastWindow(Context context) {
        super(context);
        mContext =context.getApplicationContext();
        initView();
        initWindow();
        initListener();
    }

    /**
     * The root of this view hosts the popup. showMessage does nothing while it is null, and
     * unbind resets it to null.
     */
    public void setView(View view){
        this.mView =view;
    }

    private void initWindow() {
        setHeight(Utils.dpToPx(50));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.anim_style_custom_toast);

    }

    private void initListener() {
        mEventText.setOnClickListener(this);
    }

    private void initView() {
        View contentView =LayoutInflater.from(mContext).inflate(R.layout.custom_toast_content,null);
        mLogoImage =contentView.findViewById(R.id.custom_toast_logo_image);
        mContentText =contentView.findViewById(R.id.custom_toast_content_text);
        mEventText =contentView.findViewById(R.id.custom_toast_event_text);
        setContentView(contentView);
    }

    @SuppressLint("RtlHardcoded")
    public void showMessage(int resId,String text,String eventText,BookMarks book){
        if (mView !=null){
            // Closes any toast that is still showing and clears its bookmark, so showAtLocation
            // runs on a closed window and the countdown restarts from two seconds.
            stop();
            // Pinned to the bottom-left of the host's root view and raised 70dp plus the
            // navigation area height, so it sits above the navigation bar.
            showAtLocation(mView.getRootView(), Gravity.LEFT|Gravity.BOTTOM,0,Utils.dpToPx(70)+navigationHeight);
            timer.start();
            mLogoImage.setImageResource(resId);
            // An empty text leaves the previous message in place instead of clearing it.
            if (!TextUtils.isEmpty(text)){
                mContentText.setText(text);
            }

            // The bookmark is kept only when an action text is shown, because clicking the action
            // is what posts it.
            if (!TextUtils.isEmpty(eventText)){
                mBookMarks =book;
                mEventText.setText(eventText);
                mEventText.setVisibility(View.VISIBLE);
            }else{
                mEventText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Short form with the default notification logo and no action.
     */
    public void showMessage(String msgText){
        showMessage(R.drawable.ic_tosatwindow_notif_logo,msgText,null,null);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.custom_toast_event_text:
                if (mBookMarks !=null && mBookMarks.getUrl() !=null){
                    EventBus.getDefault().post(mBookMarks);
                }
                // Cancelling and then calling onFinish directly closes the popup at once instead
                // of waiting for the countdown.
                timer.cancel();
                timer.onFinish();
                break;
        }
    }

    /**
     * Runs 2000ms with a tick each second. onTick does nothing, so only onFinish matters.
     */
    CountDownTimer timer = new CountDownTimer(2000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            cancelWindow();
        }
    };


    public void cancelWindow() {
        // Acts only while the window is showing, so a second call, or a click and the timer both
        // firing, dismisses it once. It also drops the stored bookmark.
        if (isShowing()&&timer!=null){
            dismiss();
            timer.cancel();
            mBookMarks =null;
        }
    }

    public void stop() {
        if (isShowing()){
            timer.onFinish();
        }
    }


    public void unbind() {
        this.mView =null;
    }
}
