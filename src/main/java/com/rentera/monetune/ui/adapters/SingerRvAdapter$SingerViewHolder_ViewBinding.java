/*
 * Wires the two views of a singer row into its holder and later detaches them. The constructor
 * finds each required view in the row by id, casts it to its widget type and stores it on the
 * holder. unbind clears those fields and the stored target, so it can run only once per binding.
 */
package com.rentera.monetune.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SingerRvAdapter$SingerViewHolder_ViewBinding implements Unbinder {
  private SingerRvAdapter.SingerViewHolder target;

  @UiThread
  public SingerRvAdapter$SingerViewHolder_ViewBinding(SingerRvAdapter.SingerViewHolder target,
      View source) {
    this.target = target;

    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.ivSingerImage = Utils.findRequiredViewAsType(source, R.id.iv_singer_image, "field 'ivSingerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerRvAdapter.SingerViewHolder target = this.target;
    // A second call finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSingerName = null;
    target.ivSingerImage = null;
  }
}
