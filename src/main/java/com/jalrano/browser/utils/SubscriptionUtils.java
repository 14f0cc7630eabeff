/*
 * Holds a null-tolerant helper that cancels a Bonsai subscription; the private constructor blocks
 * instantiation.
 */
package com.jalrano.browser.utils;

import android.support.annotation.Nullable;

import com.anthonycr.bonsai.Subscription;

/**
 * <pre>
 *     desc  :rxBonsai的订阅的工具类
 * </pre>
 */
public class SubscriptionUtils {

    private SubscriptionUtils() {}

    /**订阅取消*/
    public static void safeUnsubscribe(@Nullable Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
