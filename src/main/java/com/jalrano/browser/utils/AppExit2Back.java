/*
 * Implements press-twice-to-exit: the first call sets a shared static flag, shows a tip and starts
 * a timer that clears the flag after time milliseconds. A second call while the flag is still set
 * closes every activity through the activity manager.
 */
package com.jalrano.browser.utils;

import android.content.Context;

import com.jalrano.browser.R;
import com.jalrano.browser.view.ToastWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *     desc  : 双击退出应用程序
 * </pre>
 */
public class AppExit2Back {

    private static Boolean isExit = false;
    private static int time = 2000;

    public static boolean exitApp(Context context){
        if(!isExit){
            isExit = true;
            ToastWindow.getInstance(context).showMessage(context.getResources().getString(R.string.sys_exit_tip));
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread once the window has passed.
                    isExit = false; // 取消退出
                }
            },time);
        }else {
            AppDalvikActivityMgr.getScreenManager().removeAllActivity();
        }
        return isExit;
    }

}
