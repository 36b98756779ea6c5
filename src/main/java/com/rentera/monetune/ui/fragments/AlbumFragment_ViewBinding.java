/*
 * Wires AlbumFragment's five annotated view fields to views inside an inflated layout and later
 * clears them. The constructor looks up each id under the given root and casts the view; unbind
 * sets the same fields back to null and may run only once per binding.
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

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type. The
    // quoted field name is used in that error message.
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.adsSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'adsSlider'", SliderLayout.class);
    target.albumSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.album_swiperefresh, "field 'albumSwipeRefresh'", SwipeRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    // A second unbind throws instead of doing nothing, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlbum = null;
    target.header = null;
    target.adsSlider = null;
    target.albumSwipeRefresh = null;
    target.mNoData = null;
  }
}
