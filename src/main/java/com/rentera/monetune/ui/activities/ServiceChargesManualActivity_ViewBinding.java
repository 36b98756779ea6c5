/*
 * Connects ServiceChargesManualActivity's views: two text views are assigned to fields and also
 * given click handlers, while the third only gets a click handler. Each clickable view is kept
 * here so unbind can detach its listener, and nulling the target marks the binding as spent.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class ServiceChargesManualActivity_ViewBinding implements Unbinder {
  private ServiceChargesManualActivity target;

  private View telenorServiceView;

  private View mptServiceView;

  private View ooredooServiceView;

  @UiThread
  public ServiceChargesManualActivity_ViewBinding(ServiceChargesManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceChargesManualActivity_ViewBinding(final ServiceChargesManualActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.tv_telenor_service, "field 'mTelenorService' and method 'performTelenorService'");
    // castView throws if the found view is not a TextView.
    target.mTelenorService = Utils.castView(view, R.id.tv_telenor_service, "field 'mTelenorService'", TextView.class);
    telenorServiceView = view;
    // Debounced listeners ignore a repeat tap that arrives before the previous click is processed,
    // so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performTelenorService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mpt_service, "field 'mMPTService' and method 'performMPTService'");
    target.mMPTService = Utils.castView(view, R.id.tv_mpt_service, "field 'mMPTService'", TextView.class);
    mptServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performMPTService();
      }
    });
    // Only the method is named because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_ooredoo_service, "method 'performOoredooService'");
    ooredooServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performOoredooService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChargesManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then each listener is detached, since every listener captures the
    // activity.
    target.mTelenorService = null;
    target.mMPTService = null;

    telenorServiceView.setOnClickListener(null);
    telenorServiceView = null;
    mptServiceView.setOnClickListener(null);
    mptServiceView = null;
    ooredooServiceView.setOnClickListener(null);
    ooredooServiceView = null;
  }
}
