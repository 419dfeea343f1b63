/*
 * Binds SettingFragment's list and title fields from the given root and wires the back control to
 * backClick through a debouncing listener. unbind clears the fields, detaches that listener, and
 * throws if called a second time.
 */
package com.cyviren.qinglianuser.setting.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View backView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fragment_more_setting_rv, "field 'mRv'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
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
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind fail at the check rather than touch
    // stale views.
    this.target = null;

    target.mRv = null;
    target.mTitleTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
