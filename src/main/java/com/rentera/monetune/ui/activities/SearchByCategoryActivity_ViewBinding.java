/*
 * Binds the root LinearLayout of SearchByCategoryActivity to its field and clears it on unbind;
 * unlike the song screens, there is no parent binding to chain to.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SearchByCategoryActivity_ViewBinding implements Unbinder {
  private SearchByCategoryActivity target;

  @UiThread
  public SearchByCategoryActivity_ViewBinding(SearchByCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchByCategoryActivity_ViewBinding(SearchByCategoryActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a LinearLayout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_by_category, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchByCategoryActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}
