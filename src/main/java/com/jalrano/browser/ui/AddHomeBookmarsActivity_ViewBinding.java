/*
 * Connects AddHomeBookmarsActivity to its layout. The constructor looks up five fields by id and
 * attaches click handlers to three views, all of which call clickBtn; unbind reverses both.
 * ButterKnife.bind(this) in the activity finds this class by the _ViewBinding suffix on the
 * activity's class name and uses the one-argument constructor. Fields and listeners are set only
 * on the UI thread.
 */
package com.jalrano.browser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrano.browser.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddHomeBookmarsActivity_ViewBinding implements Unbinder {
    private AddHomeBookmarsActivity target;

  /**
   * The clickable views are kept so unbind can detach the listeners set in the constructor.
   */
  private View view2131624216;

  private View view2131624214;

  private View view2131624085;

  @UiThread
  public AddHomeBookmarsActivity_ViewBinding(AddHomeBookmarsActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHomeBookmarsActivity_ViewBinding(final AddHomeBookmarsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the given field when the id is
    // missing or the view has another type, so a layout change fails at bind time instead of
    // later.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.fragment_setting_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_setting_toolbar_commit, "field 'mToolbarCommit' and method 'clickBtn'");
    target.mToolbarCommit = Utils.castView(view, R.id.fragment_setting_toolbar_commit, "field 'mToolbarCommit'", ImageView.class);
    view2131624216 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on commit does not run the save checks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.mAddName = Utils.findRequiredViewAsType(source, R.id.act_add_home_name_text, "field 'mAddName'", MaterialEditText.class);
    target.mAddHttps = Utils.findRequiredViewAsType(source, R.id.act_add_home_https_text, "field 'mAddHttps'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_setting_toolbar_out, "field 'mToolbarOut' and method 'clickBtn'");
    target.mToolbarOut = Utils.castView(view, R.id.fragment_setting_toolbar_out, "field 'mToolbarOut'", ImageView.class);
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // This view gets a handler but no field, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.act_add_home_add_text, "method 'clickBtn'");
    view2131624085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHomeBookmarsActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarCommit = null;
    target.mAddName = null;
    target.mAddHttps = null;
    target.mToolbarOut = null;

    // Removing the listeners means the views no longer hold the anonymous handlers, which
    // reference the target activity.
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624085.setOnClickListener(null);
    view2131624085 = null;
  }
}
