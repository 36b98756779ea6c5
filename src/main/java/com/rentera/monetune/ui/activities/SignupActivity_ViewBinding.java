/*
 * Wires SignupActivity's sign-up form to the views under a source view, and later undoes that
 * wiring. The constructor looks up each required view by id, casts it to the expected widget type
 * and stores it in a field of the activity. The city text and the sign-up button also get
 * debouncing click listeners that call chooseCity and signupProcess. unbind clears those fields
 * and listeners, and it works only once.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  /**
   * Kept only so unbind can detach the city click listener.
   */
  private View tvCityView;

  private View btnSignupView;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // This view is needed both as a field and as a click target, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'chooseCity'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    // The debouncing listener drops clicks that arrive before the previous click's re-enable is
    // posted, so a quick double tap calls chooseCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    target.mEtFullName = Utils.findRequiredViewAsType(source, R.id.et_fullname, "field 'mEtFullName'", TextInputEditText.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUsername'", TextInputEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", TextInputEditText.class);
    target.mEtRetypePassword = Utils.findRequiredViewAsType(source, R.id.et_retype_password, "field 'mEtRetypePassword'", TextInputEditText.class);
    target.mRgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'mRgGender'", RadioGroup.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextInputEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", TextInputEditText.class);
    // The button is not stored on the activity; this binding keeps the only reference, in
    // btnSignupView.
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'signupProcess'");
    btnSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupProcess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCity = null;
    target.mEtFullName = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtRetypePassword = null;
    target.mRgGender = null;
    target.mEtPhone = null;
    target.mEtEmail = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btnSignupView.setOnClickListener(null);
    btnSignupView = null;
  }
}
