/*
 * Binds NewSongActivity's list and header views after the inherited bindings, and releases them on
 * unbind.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rentera.monetune.R;
import com.rentera.monetune.utils.RecyclerViewHeader;

public class NewSongActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private NewSongActivity target;

  /**
   * Uses the window's decor view as the root in which both ids are looked up.
   */
  @UiThread
  public NewSongActivity_ViewBinding(NewSongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSongActivity_ViewBinding(NewSongActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvNewSong = Utils.findRequiredViewAsType(source, R.id.rv_new_song, "field 'rvNewSong'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw; the parent's bindings are released
    // last.
    NewSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewSong = null;
    target.header = null;

    super.unbind();
  }
}
