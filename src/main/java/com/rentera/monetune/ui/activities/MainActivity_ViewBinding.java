/*
 * Butter Knife binding for the main screen: it fills the tab layout and view pager fields and
 * makes the play/pause card call the activity's play method, on top of the views the superclass
 * binds. unbind clears these fields and the listener before the superclass unbinds.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class MainActivity_ViewBinding extends BaseSongPlayActivity_ViewBinding {
  private MainActivity target;

  private View playPauseCardView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The quoted text names the bound method in the error thrown when the card is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.play_pause_card, "method 'play'");
    playPauseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag; calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    playPauseCardView.setOnClickListener(null);
    playPauseCardView = null;

    super.unbind();
  }
}
