/*
 * Connects a NickNameFragment to its layout. It fills the nickname EditText and title TextView
 * fields, sends clicks on the save button to saveClick and on the left title view to backClick,
 * and unbind reverses every step. The two clickable views are kept only so unbind can detach their
 * listeners.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class NickNameFragment_ViewBinding implements Unbinder {
  private NickNameFragment target;

  private View viewSave;

  private View viewBack;

  public NickNameFragment_ViewBinding(final NickNameFragment target, View source) {
    this.target = target;

    View view;
    target.mNickEt = Utils.findRequiredViewAsType(source, R.id.fragment_nickname_et, "field 'mNickEt'", EditText.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_nickname_btn, "method 'saveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // saveClick takes no argument, so the clicked view is dropped here.
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_title_default_left, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NickNameFragment target = this.target;
    // target is cleared first, so calling unbind twice throws instead of running the clean-up
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickEt = null;
    target.mTitleTv = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
