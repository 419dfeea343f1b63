/*
 * Binds FeedbackFragment's four view fields to views found by id in the given root, and attaches
 * click listeners that call saveClick and backClick; unbind reverses this. A missing view or a
 * view of the wrong type makes the constructor fail in the Utils.findRequired calls. Each binding
 * can be unbound only once, because a second unbind throws.
 */
package com.cyviren.qinglianuser.setting.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View saveView;

  private View backView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_et, "field 'mContentEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_nub_et, "field 'mPhoneEt'", EditText.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_num_tv, "field 'mNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_feedback_btn, "method 'saveClick'");
    saveView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap on submit does not run saveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_title_default_left, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind hits the check above.
    this.target = null;

    target.mContentEt = null;
    target.mPhoneEt = null;
    target.mTitleTv = null;
    target.mNumTv = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
