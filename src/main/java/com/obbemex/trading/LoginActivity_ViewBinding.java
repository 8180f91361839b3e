/*
 * Fills LoginActivity's fields from a root view in the constructor and clears them in unbind. The
 * login button is looked up once and serves both as the login_btn field and as the view that gets
 * the debouncing click listener. unbind can run only once and also detaches that listener.
 */
package com.obbemex.trading;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the checkbox, the user name and password fields and the login button, and routes clicks
 * to submit.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtnView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view of the activity's window is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'etName'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'etPass'", EditText.class);
    // Found once as a plain View, so that the same instance can be cast into the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'submit'");
    // castView throws if the found view is not a Button.
    target.login_btn = Utils.castView(view, R.id.login_btn, "field 'login_btn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.etName = null;
    target.etPass = null;
    target.login_btn = null;

    // Detaching the listener drops its reference to the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
