/*
 * Connects SearchActivity to its layout. The constructor finds six views and stores them in the
 * activity's fields. Three of them get a debounced listener that forwards the clicked view to
 * click, and unbind undoes all of this. The target field and the three View fields are what the
 * constructor leaves for unbind, so unbind must follow a completed constructor and run only once.
 * The three sources share one click method, which receives the view itself, so telling them apart
 * is left to click.
 */
package com.jalrano.browser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrano.browser.R;

/**
 * Binds the views of SearchActivity and routes its three clickable images to click. The View
 * fields keep the clickable views so unbind can detach their listeners.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Each of these three fields holds one clickable view, set in the constructor and read by unbind
   * to detach its listener.
   */
  private View view2131624178;

  private View view2131624172;

  private View view2131624174;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binding against the decor view requires setContentView to have run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each view below is both a field and a click target of click; findRequiredView throws if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.search_record_delete_btn, "field 'mDeleteImageView' and method 'click'");
    target.mDeleteImageView = Utils.castView(view, R.id.search_record_delete_btn, "field 'mDeleteImageView'", ImageView.class);
    view2131624178 = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until its posted
    // re-enable runs, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so click can tell the delete button from the two search
        // bar images.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_search_bar_image, "field 'mSearchBarImage' and method 'click'");
    target.mSearchBarImage = Utils.castView(view, R.id.act_search_bar_image, "field 'mSearchBarImage'", ImageView.class);
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_search_bar_image_logo, "field 'mSearchBarImageLogo' and method 'click'");
    target.mSearchBarImageLogo = Utils.castView(view, R.id.act_search_bar_image_logo, "field 'mSearchBarImageLogo'", ImageView.class);
    view2131624174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three views are only looked up and cast; they get no listener, so unbind has no View
    // field to clear for them.
    target.mSearchBarEdittext = Utils.findRequiredViewAsType(source, R.id.act_search_bar_edittext, "field 'mSearchBarEdittext'", EditText.class);
    target.mSearchRecyclerview = Utils.findRequiredViewAsType(source, R.id.act_search_recyclerview, "field 'mSearchRecyclerview'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.search_record_content_relate, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail the check above.
    this.target = null;

    target.mDeleteImageView = null;
    target.mSearchBarImage = null;
    target.mSearchBarImageLogo = null;
    target.mSearchBarEdittext = null;
    target.mSearchRecyclerview = null;
    target.mLayout = null;

    // Clearing the listeners stops the views from keeping a reference to the activity.
    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;
    view2131624174.setOnClickListener(null);
    view2131624174 = null;
  }
}
