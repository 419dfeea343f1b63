/*
 * Wires SMSLoginActivity to its layout. The constructor fetches eight views into the activity's
 * fields and attaches debounced click listeners to five views, each calling one of the activity's
 * click methods. A missing id makes the lookup throw, with the field or method named in the
 * message. unbind reverses this once, nulling the fields and detaching every listener.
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

/**
 * Binds SMSLoginActivity. Two views are both fields and click targets. The jump, pwd and untied
 * views are click targets only, so they are kept here just to clear their listeners.
 */
public class SMSLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind throws instead of touching the views again.
   */
  private SMSLoginActivity target;

  private View viewVerificationTv;

  private View viewLoginBtn;

  /**
   * The click-only views have no activity field, so these references are unbind's only way to
   * reach them.
   */
  private View viewJumpTv;

  private View viewPwdTv;

  private View viewUntiedTv;

  public SMSLoginActivity_ViewBinding(final SMSLoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.sms_login_nub_et, "field 'phoneEt'", EditText.class);
    // Fetched as a plain View and cast on its own, so the same object serves as both the field and
    // the listener host.
    view = Utils.findRequiredView(source, R.id.sms_login_nub_verification_tv, "field 'verificationTv' and method 'verificationClick'");
    target.verificationTv = Utils.castView(view, R.id.sms_login_nub_verification_tv, "field 'verificationTv'", TextView.class);
    viewVerificationTv = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap calls
    // verificationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.verificationClick(clicked);
      }
    });
    target.verificationEt = Utils.findRequiredViewAsType(source, R.id.sms_login_verification_et, "field 'verificationEt'", EditText.class);
    target.privacyTv = Utils.findRequiredViewAsType(source, R.id.sms_login_privacy_tv, "field 'privacyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_login_btn, "field 'loginBtn' and method 'loginClick'");
    target.loginBtn = Utils.castView(view, R.id.sms_login_btn, "field 'loginBtn'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginClick(clicked);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sms_login_sb, "field 'seekBar'", VerificationSeekBar.class);
    target.seekBarTv = Utils.findRequiredViewAsType(source, R.id.sms_login_tv, "field 'seekBarTv'", TextView.class);
    target.seekIv = Utils.findRequiredViewAsType(source, R.id.sms_login_iv, "field 'seekIv'", ImageView.class);
    // The message names only the method because this view has no field.
    view = Utils.findRequiredView(source, R.id.sms_login_jump_tv, "method 'jumpClick'");
    viewJumpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.jumpClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_login_pwd_tv, "method 'loginPwdClick'");
    viewPwdTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginPwdClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_login_untied_tv, "method 'untiedClick'");
    viewUntiedTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.untiedClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SMSLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; the kept View references still point at
    // the views for that step.
    target.phoneEt = null;
    target.verificationTv = null;
    target.verificationEt = null;
    target.privacyTv = null;
    target.loginBtn = null;
    target.seekBar = null;
    target.seekBarTv = null;
    target.seekIv = null;

    viewVerificationTv.setOnClickListener(null);
    viewVerificationTv = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewJumpTv.setOnClickListener(null);
    viewJumpTv = null;
    viewPwdTv.setOnClickListener(null);
    viewPwdTv = null;
    viewUntiedTv.setOnClickListener(null);
    viewUntiedTv = null;
  }
}
