/*
 * Wires a ToptenFragment's view fields to views in a layout and clears them again. The constructor
 * looks up five views by id in the source view and assigns them to the fragment.
 * Utils.findRequiredViewAsType fails if a view is missing or has another type. unbind nulls the
 * same fields so the fragment holds no views after its layout goes away.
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

public class ToptenFragment_ViewBinding implements Unbinder {
  private ToptenFragment target;

  @UiThread
  public ToptenFragment_ViewBinding(ToptenFragment target, View source) {
    this.target = target;

    target.rvTopten = Utils.findRequiredViewAsType(source, R.id.rv_topten, "field 'rvTopten'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.topten_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.adsSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'adsSlider'", SliderLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToptenFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopten = null;
    target.header = null;
    target.swipeRefreshLayout = null;
    target.adsSlider = null;
    target.mNoData = null;
  }
}
