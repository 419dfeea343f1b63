/*
 * Wires AccountLoginActivity's annotated fields and click handlers to views under the given root,
 * and Utils.findRequired* throws when an id is missing or has the wrong type. The three clickable
 * views are kept in their own fields so unbind can remove their listeners. unbind also nulls every
 * view reference on the target and can succeed only once.
 */
package com.cyviren.qinglianuser.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.common.widget.VerificationSeekBar;
import com.cyviren.qinglianuser.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  /**
   * Kept only so unbind can clear the listener; the target's loginBtn field is nulled on its own.
   */
  private View loginBtnView;

  private View forgetPwdView;

  private View verificationView;

  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.account_login_nub_et, "field 'phoneEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.account_login_pwd_et, "field 'pwdEt'", EditText.class);
    target.privacyTv = Utils.findRequiredViewAsType(source, R.id.account_login_privacy_tv, "field 'privacyTv'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.account_login_btn, "field 'loginBtn' and method 'loginClick'");
    target.loginBtn = Utils.castView(view, R.id.account_login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, which limits double taps on login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.account_login_sb, "field 'seekBar'", VerificationSeekBar.class);
    target.seekBarTv = Utils.findRequiredViewAsType(source, R.id.account_login_tv, "field 'seekBarTv'", TextView.class);
    target.seekIv = Utils.findRequiredViewAsType(source, R.id.account_login_iv, "field 'seekIv'", ImageView.class);
    // The forgot-password text has a click handler but no field on the target, so it is looked up
    // without a cast.
    view = Utils.findRequiredView(source, R.id.account_login_forget_pwd_tv, "method 'forgetPwdClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login_verification_tv, "method 'loginVerificationClick'");
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginVerificationClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountLoginActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.pwdEt = null;
    target.privacyTv = null;
    target.loginBtn = null;
    target.seekBar = null;
    target.seekBarTv = null;
    target.seekIv = null;

    // The listeners come off the stored views, which are still reachable after the target's fields
    // were nulled.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
  }
}
