/*
 * The constructor fills the activity's three view fields from source and attaches one debounced
 * listener; unbind, allowed once, nulls the fields and detaches that listener.
 */
package com.cyviren.qinglianuser.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

/**
 * Binds SettingPwdActivity's two password fields and its confirm button, whose clicks go to
 * confirmClick.
 */
public class SettingPwdActivity_ViewBinding implements Unbinder {
  private SettingPwdActivity target;

  /**
   * Same object as mFinish, kept so unbind can still remove the listener after the activity field
   * is nulled.
   */
  private View viewFinish;

  public SettingPwdActivity_ViewBinding(final SettingPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mPwdEt1 = Utils.findRequiredViewAsType(source, R.id.set_pwd__pwd_et1, "field 'mPwdEt1'", EditText.class);
    target.mPwdEt2 = Utils.findRequiredViewAsType(source, R.id.set_pwd__pwd_et2, "field 'mPwdEt2'", EditText.class);
    // Looked up as a plain View first because it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.set_pwd__btn, "field 'mFinish' and method 'confirmClick'");
    target.mFinish = Utils.castView(view, R.id.set_pwd__btn, "field 'mFinish'", Button.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPwdActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEt1 = null;
    target.mPwdEt2 = null;
    target.mFinish = null;

    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
