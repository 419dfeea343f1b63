/*
 * Binds a password-change fragment's views and clicks to it. The constructor finds three password
 * inputs, a title label and a save button in the given root view and stores them on the target's
 * fields. It wires the save button to saveClick and the title's left view to backClick through
 * debouncing listeners. unbind must follow binding and may run only once; it nulls the fields and
 * detaches both listeners.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class ModifyLoginPwdFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ModifyLoginPwdFragment target;

  /**
   * Kept so unbind can remove the save button's listener.
   */
  private View view2131296692;

  /**
   * Kept so unbind can remove the back view's listener.
   */
  private View view2131296808;

  public ModifyLoginPwdFragment_ViewBinding(final ModifyLoginPwdFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is another type, naming the quoted
    // field in the message.
    target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.fragment_modify_login_old_pwd_et, "field 'mOldPwdEt'", EditText.class);
    target.mNewPwdEt1 = Utils.findRequiredViewAsType(source, R.id.fragment_modify_login_new_pwd1_et, "field 'mNewPwdEt1'", EditText.class);
    target.mNewPwdEt2 = Utils.findRequiredViewAsType(source, R.id.fragment_modify_login_new_pwd2_et, "field 'mNewPwdEt2'", EditText.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
    // Found untyped first because one view serves both a field and a click method; castView then
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.fragment_modify_login_save_btn, "field 'mSaveBtn' and method 'saveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.fragment_modify_login_save_btn, "field 'mSaveBtn'", Button.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
    // No field on the target holds this view; it is only clicked.
    view = Utils.findRequiredView(source, R.id.v_title_default_left, "method 'backClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyLoginPwdFragment target = this.target;
    // A second call fails instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEt = null;
    target.mNewPwdEt1 = null;
    target.mNewPwdEt2 = null;
    target.mTitleTv = null;
    target.mSaveBtn = null;

    // Removing the listeners drops the anonymous objects that capture the target.
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
  }
}
