/*
 * Copies each view the login screen needs from the inflated layout into the matching fields of a
 * NewLoginActivity, and clears them again. bind looks up each id through the ButterKnife Finder
 * with findRequiredView, then casts the view to the field's type with castView; unbind sets the
 * same thirteen fields back to null. bind has to run before the activity reads any of these
 * fields, and after unbind every one of them reads as null.
 */
package com.drarovel.all_in_one.multiService.ui.loginScreen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;

/**
 * T is bounded by NewLoginActivity, so the binder can assign the activity's package-private view
 * fields directly; that works only because both classes share this package.
 */
public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views; the quoted "field 'name'" text is used in
   * the error the Finder raises when the id is absent or the view is of another class.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edt_phone_login = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_phone_login, "field 'edt_phone_login'"), R.id.edt_phone_login, "field 'edt_phone_login'");
    target.edt_email_login = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_email_login, "field 'edt_email_login'"), R.id.edt_email_login, "field 'edt_email_login'");
    target.edt_pass_login = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_pass_login, "field 'edt_pass_login'"), R.id.edt_pass_login, "field 'edt_pass_login'");
    target.login_btn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'"), R.id.login_btn, "field 'login_btn'");
    target.forgot_password = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.forgot_password, "field 'forgot_password'"), R.id.forgot_password, "field 'forgot_password'");
    // signup_btn is cast to LinearLayout, so the sign-up control is a clickable container rather
    // than a Button, and the layout must declare it as one.
    target.signup_btn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.signup_btn, "field 'signup_btn'"), R.id.signup_btn, "field 'signup_btn'");
    target.btnLoginDemo = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnLoginDemo, "field 'btnLoginDemo'"), R.id.btnLoginDemo, "field 'btnLoginDemo'");
    target.llViaPhone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llViaPhone, "field 'llViaPhone'"), R.id.llViaPhone, "field 'llViaPhone'");
    target.llViaEmail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llViaEmail, "field 'llViaEmail'"), R.id.llViaEmail, "field 'llViaEmail'");
    target.llBack = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBack, "field 'llBack'"), R.id.llBack, "field 'llBack'");
    target.btnLoginWithOtp = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnLoginWithOtp, "field 'btnLoginWithOtp'"), R.id.btnLoginWithOtp, "field 'btnLoginWithOtp'");
    target.llPassword = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llPassword, "field 'llPassword'"), R.id.llPassword, "field 'llPassword'");
    target.tvPassword = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPassword, "field 'tvPassword'"), R.id.tvPassword, "field 'tvPassword'");
  }

  /**
   * Nulling every bound field drops the target's references to the view hierarchy; any code that
   * reads these fields after unbind gets null.
   */
  @Override
  public void unbind(T target) {
    target.edt_phone_login = null;
    target.edt_email_login = null;
    target.edt_pass_login = null;
    target.login_btn = null;
    target.forgot_password = null;
    target.signup_btn = null;
    target.btnLoginDemo = null;
    target.llViaPhone = null;
    target.llViaEmail = null;
    target.llBack = null;
    target.btnLoginWithOtp = null;
    target.llPassword = null;
    target.tvPassword = null;
  }
}
