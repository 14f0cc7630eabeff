/*
 * Drives the activity from tests as a user would, then lets Robolectric run the main-looper work
 * each step queued before anything is read. Because each helper idles the looper itself, callers
 * can assert right after it returns. Rows are found by the text shown under a given view id, and
 * actions go to that text view.
 */
package com.jalrano.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrano.browser.view.ToastWindow;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the history, bookmark and home-tile tests: the user's menu, the
 * tab's page callbacks, list rows and the long-press popup.
 */
public abstract class UserSteps extends BrowserTestCase {
    /** The text of a history or bookmark row. */
    static final int TEXT = R.id.item_bah_text_content;

    /** Opens the address in the current tab as the search screen does; a title is then reported. */
    static WebView open(BrowserActivity activity, String url, String title) {
        EventBus.getDefault().post(url);
        // Runs the work the post queued on the main looper before the tab's WebView is read.
        ShadowLooper.idleMainLooper();
        WebView webView = tab(activity).getWebView();
        if (title != null) {
            // The title reaches the tab through the WebChromeClient it registered on its WebView,
            // as a loaded page would deliver it.
            shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        }
        return webView;
    }

    /** The rows' texts as the laid-out list shows them ("" for a row without that text). */
    static List<String> rows(RecyclerView list, int textId) {
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        // Only the children laid out now are read, so items scrolled out of view are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView list, int textId, String text) {
        // When several rows match, the first one is used, and the view returned is the text view,
        // not the whole row.
        int i = rows(list, textId).indexOf(text);
        if (i < 0) {
            fail("no row " + text);
        }
        return list.getChildAt(i).findViewById(textId);
    }

    /** Long-presses the view, then taps a button of the popup it opened. */
    static void longPressThen(View view, int button) {
        view.performLongClick();
        ShadowLooper.idleMainLooper();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button));
    }

    /** The text of the app's toast. */
    static String toast(Context context) {
        return ((TextView) ToastWindow.getInstance(context).getContentView().findViewById(R.id.custom_toast_content_text))
                .getText().toString();
    }
}
