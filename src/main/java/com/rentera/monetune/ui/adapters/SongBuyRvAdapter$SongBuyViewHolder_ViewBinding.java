/*
 * Attaches the operator, amount and code text views of a purchase row to its holder by resource
 * id, and releases them later. Each lookup fails if the view is missing or has the wrong type.
 * unbind nulls the three fields and the stored target, so calling it again throws
 * IllegalStateException.
 */
package com.rentera.monetune.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SongBuyRvAdapter$SongBuyViewHolder_ViewBinding implements Unbinder {
  private SongBuyRvAdapter.SongBuyViewHolder target;

  @UiThread
  public SongBuyRvAdapter$SongBuyViewHolder_ViewBinding(SongBuyRvAdapter.SongBuyViewHolder target,
      View source) {
    this.target = target;

    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.tvSongAmount = Utils.findRequiredViewAsType(source, R.id.tv_song_amount, "field 'tvSongAmount'", TextView.class);
    target.tvSongCode = Utils.findRequiredViewAsType(source, R.id.tv_song_code, "field 'tvSongCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongBuyRvAdapter.SongBuyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOperator = null;
    target.tvSongAmount = null;
    target.tvSongCode = null;
  }
}
