/*
 * Binds the music store screen's RecyclerView and SwipeRefreshLayout into
 * MusicStoreAddressActivity's fields for ButterKnife, and unbind clears them again.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class MusicStoreAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private MusicStoreAddressActivity target;

  @UiThread
  public MusicStoreAddressActivity_ViewBinding(MusicStoreAddressActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicStoreAddressActivity_ViewBinding(MusicStoreAddressActivity target, View source) {
    this.target = target;

    target.rvMusicStore = Utils.findRequiredViewAsType(source, R.id.rv_music_store, "field 'rvMusicStore'", RecyclerView.class);
    target.musicstoreSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.musicstore_swiperefresh, "field 'musicstoreSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicStoreAddressActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicStore = null;
    target.musicstoreSwipeRefresh = null;
  }
}
