/*
 * Binds SearchByCategoryDetailActivity's song list after the inherited bindings and wires the
 * player control's click to play(). A reference to that view is kept so unbind can remove the
 * listener.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SearchByCategoryDetailActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private SearchByCategoryDetailActivity target;

  private View playerControlView;

  @UiThread
  public SearchByCategoryDetailActivity_ViewBinding(SearchByCategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchByCategoryDetailActivity_ViewBinding(final SearchByCategoryDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvSearchSongs = Utils.findRequiredViewAsType(source, R.id.rv_search_songs, "field 'rvSearchSongs'", RecyclerView.class);
    View view;
    // The view is only needed for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.player_control, "method 'play'");
    playerControlView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // processed, so one tap toggles playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    SearchByCategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchSongs = null;

    // Removing the listener drops the activity reference that the anonymous listener captured,
    // before the view field itself is nulled.
    playerControlView.setOnClickListener(null);
    playerControlView = null;

    super.unbind();
  }
}
