/*
 * Connects a BookmarksSFragment to its inflated layout. The constructor looks up four views by id
 * in the source view and assigns them to the fragment's fields, and unbind sets those fields back
 * to null. Each binding object serves one bind and one unbind, and a second unbind throws.
 */
package com.jalrano.browser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrano.browser.R;
import com.jalrano.browser.view.EmptyRecyclerView;

public class BookmarksSFragment_ViewBinding implements Unbinder {
  private BookmarksSFragment target;

  @UiThread
  public BookmarksSFragment_ViewBinding(BookmarksSFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must hold all four views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.id_empty_view, "field 'emptyView'", RelativeLayout.class);
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.fragment_setting_toolbar_out, "field 'mBackImage'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.fragment_setting_toolbar_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarksSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.mBackImage = null;
    target.mTextView = null;
  }
}
