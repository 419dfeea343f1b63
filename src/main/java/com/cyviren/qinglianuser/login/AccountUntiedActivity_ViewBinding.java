/*
 * Binds AccountUntiedActivity's four view fields by id and attaches debounced click listeners to
 * the code link and the submit button. It throws when a required view is missing or has the wrong
 * type. The two clickable views are kept so unbind can remove their listeners after clearing the
 * target's fields, and a second unbind throws IllegalStateException.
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

public class AccountUntiedActivity_ViewBinding implements Unbinder {
  private AccountUntiedActivity target;

  private View verificationTvView;

  private View untiedBtnView;

  public AccountUntiedActivity_ViewBinding(final AccountUntiedActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.account_untied_et, "field 'mPhoneEt'", EditText.class);
    // The code link is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.account_untied_verification_tv, "field 'mVerificationTv' and method 'verificationClick'");
    target.mVerificationTv = Utils.castView(view, R.id.account_untied_verification_tv, "field 'mVerificationTv'", TextView.class);
    verificationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationClick(p0);
      }
    });
    target.mVerificationEt = Utils.findRequiredViewAsType(source, R.id.account_untied_verification_et, "field 'mVerificationEt'", EditText.class);
    // The submit button is handled the same way: one lookup, a cast to Button, and the raw view
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.account_untied_btn, "field 'mUntiedBtn' and method 'untiedClick'");
    target.mUntiedBtn = Utils.castView(view, R.id.account_untied_btn, "field 'mUntiedBtn'", Button.class);
    untiedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.untiedClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountUntiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mVerificationTv = null;
    target.mVerificationEt = null;
    target.mUntiedBtn = null;

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above.
    verificationTvView.setOnClickListener(null);
    verificationTvView = null;
    untiedBtnView.setOnClickListener(null);
    untiedBtnView = null;
  }
}
