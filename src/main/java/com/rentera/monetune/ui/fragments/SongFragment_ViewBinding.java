/*
 * Assigns SongFragment's five view fields from the ids in its inflated layout, failing on a
 * missing or mistyped view. unbind sets the same fields back to null and works only once.
 */
package com.rentera.monetune.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.rentera.monetune.R;
import com.rentera.monetune.utils.RecyclerViewHeader;

public class SongFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it, so a second call throws IllegalStateException.
   */
  private SongFragment target;

  @UiThread
  public SongFragment_ViewBinding(SongFragment target, View source) {
    this.target = target;

    target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.adsSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'adsSlider'", SliderLayout.class);
    target.songSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.song_swiperefresh, "field 'songSwipeRefresh'", SwipeRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSongs = null;
    target.header = null;
    target.adsSlider = null;
    target.songSwipeRefresh = null;
    target.mNoData = null;
  }
}
