/*
 * Connects the four buttons of the subscribe screen to the activity's click handlers and
 * disconnects them again. The two-argument constructor looks up each button by id in the source
 * view, keeps a reference to it and sets a click listener that calls the matching activity method.
 * The one-argument form uses the window's decor view as the source. unbind drops the target and
 * every listener and may run only once.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where it also serves as the sign that the bindings were already
   * cleared.
   */
  private SubscribeActivity target;

  /**
   * Each button reference is kept only so unbind can remove its listener later.
   */
  private View telenorSubscribeView;

  private View telenorUnsubscribeView;

  private View mptSubscribeView;

  private View mptUnsubscribeView;

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    // The decor view covers the whole window, so this form works only once setContentView has
    // placed the buttons in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_telenor_subscribe, "method 'telenorSubscribe'");
    telenorSubscribeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-loop pass, which keeps a fast double tap from sending two texts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telenorSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_telenor_unsubscribe, "method 'telenorUnsubscribe'");
    telenorUnsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telenorUnsubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mpt_subscribe, "method 'mptSubscribe'");
    mptSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mptSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mpt_unsubscribe, "method 'mptUnsubscribe'");
    mptUnsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mptUnsubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the buttons stop holding references back to the activity.
    telenorSubscribeView.setOnClickListener(null);
    telenorSubscribeView = null;
    telenorUnsubscribeView.setOnClickListener(null);
    telenorUnsubscribeView = null;
    mptSubscribeView.setOnClickListener(null);
    mptSubscribeView = null;
    mptUnsubscribeView.setOnClickListener(null);
    mptUnsubscribeView = null;
  }
}
