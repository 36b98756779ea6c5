/*
 * Binds the WebView of ServiceChargesManualDetailActivity to its field and nulls it on unbind.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class ServiceChargesManualDetailActivity_ViewBinding implements Unbinder {
  private ServiceChargesManualDetailActivity target;

  @UiThread
  public ServiceChargesManualDetailActivity_ViewBinding(
      ServiceChargesManualDetailActivity target) {
    // The decor view is the root searched, so the layout must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceChargesManualDetailActivity_ViewBinding(ServiceChargesManualDetailActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a WebView.
    target.wvServiceCharge = Utils.findRequiredViewAsType(source, R.id.wv_service_charges, "field 'wvServiceCharge'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChargesManualDetailActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvServiceCharge = null;
  }
}
