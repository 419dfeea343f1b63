/*
 * Connects ForgetPwdActivity to its inflated layout. The constructor looks up four text fields and
 * two clickable views under source and stores them in the activity's fields. It routes clicks on
 * the two clickable views to confirmChangesClick and verificationClick. unbind may run at most
 * once after construction; it empties those fields and detaches the click listeners, so the views
 * no longer call into the activity.
 */
package com.cyviren.qinglianuser.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private ForgetPwdActivity target;

  private View viewSureBtn;

  private View viewVerificationTv;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_nub_et, "field 'phoneEt'", EditText.class);
    target.verificationEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_verification_et, "field 'verificationEt'", EditText.class);
    target.pwdEt1 = Utils.findRequiredViewAsType(source, R.id.forget_pwd__pwd_et1, "field 'pwdEt1'", EditText.class);
    target.pwdEt2 = Utils.findRequiredViewAsType(source, R.id.forget_pwd__pwd_et2, "field 'pwdEt2'", EditText.class);
    // The button is both a field and a click target, so it is fetched as a plain View first and
    // cast separately, keeping the View for unbind.
    view = Utils.findRequiredView(source, R.id.forget_pwd__btn, "field 'sureBtn' and method 'confirmChangesClick'");
    target.sureBtn = Utils.castView(view, R.id.forget_pwd__btn, "field 'sureBtn'", Button.class);
    viewSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmChangesClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_verification_tv, "field 'verificationTv' and method 'verificationClick'");
    target.verificationTv = Utils.castView(view, R.id.forget_pwd_verification_tv, "field 'verificationTv'", TextView.class);
    viewVerificationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.verificationClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed, so the kept View references are the only
    // way left to reach these views.
    target.phoneEt = null;
    target.verificationEt = null;
    target.pwdEt1 = null;
    target.pwdEt2 = null;
    target.sureBtn = null;
    target.verificationTv = null;

    viewSureBtn.setOnClickListener(null);
    viewSureBtn = null;
    viewVerificationTv.setOnClickListener(null);
    viewVerificationTv = null;
  }
}
