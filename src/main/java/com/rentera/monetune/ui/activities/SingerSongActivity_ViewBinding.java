/*
 * Binds SingerSongActivity's views on top of the base song-play binding. The superclass binds the
 * shared views first. This class then binds the song list and routes clicks on the player control
 * to play. unbind clears this class's references and then calls the superclass's unbind last.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SingerSongActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private SingerSongActivity target;

  private View playControlView;

  @UiThread
  public SingerSongActivity_ViewBinding(SingerSongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingerSongActivity_ViewBinding(final SingerSongActivity target, View source) {
    // The superclass runs first, so the inherited views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.rvSingerSongs = Utils.findRequiredViewAsType(source, R.id.rv_singer_songs, "field 'rvSingerSongs'", RecyclerView.class);
    // The player control is bound only for its click, through a debounced call to play.
    view = Utils.findRequiredView(source, R.id.player_control, "method 'play'");
    playControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    SingerSongActivity target = this.target;
    // A repeated unbind throws before reaching super.unbind, so the base bindings are not cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSingerSongs = null;

    playControlView.setOnClickListener(null);
    playControlView = null;

    // Runs after this class's own fields are cleared, undoing the superclass bindings last.
    super.unbind();
  }
}
