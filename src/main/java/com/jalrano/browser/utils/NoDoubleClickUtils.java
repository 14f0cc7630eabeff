/*
 * Reports whether a click comes within 500 ms of the previous one, using a static last-click time
 * that all callers share.
 */
package com.jalrano.browser.utils;

/**
 * <pre>
 *     desc  : 防止 View 频繁点击的工具类
 * </pre>
 */
public class NoDoubleClickUtils {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    /**初始化上次点击的时间*/
    public static void initLastClickTime(){
        // A zero time makes the next call count as a fresh click.
        lastClickTime = 0;
    }

    /**是否被重复点击*/
    public synchronized static boolean isDoubleClick(){
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        }else {
            isClick2 = true;
        }
        // Updated on every call, so clicks at 1000, 1400 and 1800 ms give false, true, true.
        lastClickTime = currentTime;
        return isClick2;
    }

}
