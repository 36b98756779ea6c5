/*
 * Extends the base binding with the favourites list and the player control click. The superclass
 * constructor binds the shared views first. This class then finds the RecyclerView and routes
 * player_control clicks to the activity's play method. unbind clears this class's field and click
 * listener before the superclass clears the inherited ones, and like the base it throws if called
 * twice.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class FavouriteSongActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private FavouriteSongActivity target;

  private View playerControlView;

  @UiThread
  public FavouriteSongActivity_ViewBinding(FavouriteSongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavouriteSongActivity_ViewBinding(final FavouriteSongActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvFavouriteSongs = Utils.findRequiredViewAsType(source, R.id.rv_favourite_songs, "field 'rvFavouriteSongs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.player_control, "method 'play'");
    playerControlView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // cannot toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavouriteSongs = null;

    // The listener is removed before the view reference is dropped, so the view no longer calls
    // into the activity.
    playerControlView.setOnClickListener(null);
    playerControlView = null;

    super.unbind();
  }
}
