/*
 * Connects SingerFragment's annotated view fields to the views of its inflated layout, and clears
 * them again. The constructor looks up each id under the given root view and assigns it to the
 * matching field, failing if a view is missing or has the wrong type. unbind sets the same eight
 * fields back to null and can succeed only once.
 */
package com.rentera.monetune.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.rentera.monetune.R;
import com.rentera.monetune.utils.RecyclerViewHeader;

public class SingerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private SingerFragment target;

  @UiThread
  public SingerFragment_ViewBinding(SingerFragment target, View source) {
    this.target = target;

    target.rvSingers = Utils.findRequiredViewAsType(source, R.id.rv_singers, "field 'rvSingers'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.adsSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'adsSlider'", SliderLayout.class);
    target.singerSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.singer_swiperefresh, "field 'singerSwipeRefresh'", SwipeRefreshLayout.class);
    target.cbMale = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cbMale'", CheckBox.class);
    target.cbFemale = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cbFemale'", CheckBox.class);
    target.cbCoupleGroup = Utils.findRequiredViewAsType(source, R.id.cb_couple_group, "field 'cbCoupleGroup'", CheckBox.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSingers = null;
    target.header = null;
    target.adsSlider = null;
    target.singerSwipeRefresh = null;
    target.cbMale = null;
    target.cbFemale = null;
    target.cbCoupleGroup = null;
    target.mNoData = null;
  }
}
