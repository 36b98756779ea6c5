/*
 * Binds LoginActivity's views and click handlers for ButterKnife, and later releases them. The
 * constructor looks up four view fields on the activity and wires four clickable views to its
 * refreshData, performLogin, performFacebookLogin and performSignUp methods. The clickable views
 * are kept in fields so that unbind can detach their listeners. unbind may run only once.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are already
   * gone.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View noInternetView;

  private View loginView;

  private View facebookLoginView;

  private View signUpView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so this needs the
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id fails here; the quoted string names the field in
    // that error.
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'actionLayout'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUsername'", TextInputEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", TextInputEditText.class);
    // Looked up once as a plain View because it is used both as a field and as a click target; the
    // cast into the field happens on the next line.
    view = Utils.findRequiredView(source, R.id.no_internet_view, "field 'mNoInternetView' and method 'refreshData'");
    target.mNoInternetView = Utils.castView(view, R.id.no_internet_view, "field 'mNoInternetView'", RelativeLayout.class);
    noInternetView = view;
    // The debouncing listener ignores a quick repeat tap, so rapid taps do not start several
    // refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshData();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'performLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook_login, "method 'performFacebookLogin'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performFacebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'performSignUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performSignUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind is refused rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionLayout = null;
    target.loading = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mNoInternetView = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the view
    // no longer holds it.
    noInternetView.setOnClickListener(null);
    noInternetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
