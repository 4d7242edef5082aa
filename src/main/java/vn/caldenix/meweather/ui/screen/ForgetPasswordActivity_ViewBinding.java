/*
 * Connects ForgetPasswordActivity's view fields to the views in its layout and routes clicks on
 * the login link and the get-password button to the activity's handlers. The constructor must run
 * before the activity touches those fields. unbind reverses the work once: it nulls the fields and
 * detaches both click listeners.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener from the login link.
   */
  private View viewLogin;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View viewGetPassword;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no explicit root, views are looked up from the window's decor view, which requires the
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at bind time, and the quoted description
    // names the field in the error.
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tilPhone'", TextInputLayout.class);
    target.tiedPhone = Utils.findRequiredViewAsType(source, R.id.tied_phone, "field 'tiedPhone'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onBackToLoginClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToLoginClick();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_password, "field 'btnGetPass' and method 'onGetNewPasswordClick'");
    target.btnGetPass = Utils.castView(view, R.id.btn_get_password, "field 'btnGetPass'", Button.class);
    viewGetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetNewPasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilPhone = null;
    target.tiedPhone = null;
    target.tvLogin = null;
    target.ivLogo = null;
    target.tvWelcome = null;
    target.btnGetPass = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click handlers.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewGetPassword.setOnClickListener(null);
    viewGetPassword = null;
  }
}
