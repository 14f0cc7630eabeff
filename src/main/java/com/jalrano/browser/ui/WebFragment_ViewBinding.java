/*
 * Binds WebFragment's view fields from the inflated layout and routes taps on the back button and
 * the search text to its click method. The constructor looks up each view by id, failing when a
 * required view is missing or of the wrong type. It keeps the two clickable views so unbind can
 * detach their listeners. unbind must run once: it nulls every bound field on the fragment and
 * throws IllegalStateException on a second call.
 */
package com.jalrano.browser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anthonycr.progress.AnimatedProgressBar;
import com.jalrano.browser.R;

public class WebFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which tests it to detect a repeated call.
   */
  private WebFragment target;

  /**
   * The back-button view, kept so unbind can remove its click listener.
   */
  private View view2131624127;

  /**
   * The search-text view, kept for the same reason.
   */
  private View view2131624128;

  @UiThread
  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchBarImage = Utils.findRequiredViewAsType(source, R.id.act_browser_search_bar_image, "field 'mSearchBarImage'", ImageView.class);
    // The back button is both a field and a click source, so it is found as a plain View first and
    // cast afterwards, keeping the uncast reference for the listener.
    view = Utils.findRequiredView(source, R.id.act_browser_search_bar_image_back, "field 'mSearchBarImageBack' and method 'click'");
    target.mSearchBarImageBack = Utils.castView(view, R.id.act_browser_search_bar_image_back, "field 'mSearchBarImageBack'", ImageView.class);
    view2131624127 = view;
    // The debouncing listener drops taps that follow another in quick succession before forwarding
    // to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_browser_search_bar_edittext, "field 'mSearchBarEdittext' and method 'click'");
    target.mSearchBarEdittext = Utils.castView(view, R.id.act_browser_search_bar_edittext, "field 'mSearchBarEdittext'", TextView.class);
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The remaining views are fields only, each looked up and type-checked in one call.
    target.mSearchBarContent = Utils.findRequiredViewAsType(source, R.id.act_browser_search_bar_content, "field 'mSearchBarContent'", RelativeLayout.class);
    target.mBrowserSearchProgress = Utils.findRequiredViewAsType(source, R.id.act_browser_search_progress, "field 'mBrowserSearchProgress'", AnimatedProgressBar.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", RelativeLayout.class);
    target.mWebViewPos = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mWebViewPos'", RelativeLayout.class);
    target.mHomepageWebview = Utils.findRequiredViewAsType(source, R.id.my_homepage_webview, "field 'mHomepageWebview'", LinearLayout.class);
    target.mHomepageHomepage = Utils.findRequiredViewAsType(source, R.id.my_homepage_homepage, "field 'mHomepageHomepage'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.my_webview_content, "field 'mContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, so the check above stops any
    // later call.
    this.target = null;

    target.mSearchBarImage = null;
    target.mSearchBarImageBack = null;
    target.mSearchBarEdittext = null;
    target.mSearchBarContent = null;
    target.mBrowserSearchProgress = null;
    target.mTop = null;
    target.mWebViewPos = null;
    target.mHomepageWebview = null;
    target.mHomepageHomepage = null;
    target.mContent = null;

    // Detaching listeners stops taps on the kept views from reaching a fragment whose fields are
    // already null.
    view2131624127.setOnClickListener(null);
    view2131624127 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
  }
}
