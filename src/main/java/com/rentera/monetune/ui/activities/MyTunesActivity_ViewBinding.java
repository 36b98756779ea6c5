/*
 * Binds the RecyclerView field of MyTunesActivity to its layout view after the inherited bindings,
 * and clears it again on unbind.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class MyTunesActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private MyTunesActivity target;

  @UiThread
  public MyTunesActivity_ViewBinding(MyTunesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTunesActivity_ViewBinding(MyTunesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no such id or the view is not a RecyclerView, so the layout must
    // contain it.
    target.rvBuySongs = Utils.findRequiredViewAsType(source, R.id.rv_buy_songs, "field 'rvBuySongs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing fields makes a second unbind throw; own fields are cleared
    // before super, so the parent's bindings are released last.
    MyTunesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBuySongs = null;

    super.unbind();
  }
}
