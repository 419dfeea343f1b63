/*
 * Connects a MyDetailsFragment to its layout: the constructor fills the fragment's RecyclerView
 * and title fields from the source view and sends clicks on the left title view to backClick, and
 * unbind undoes each step. The clickable view is kept in viewBack only so unbind can remove its
 * listener.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyDetailsFragment_ViewBinding implements Unbinder {
  private MyDetailsFragment target;

  private View viewBack;

  /**
   * Utils throws IllegalStateException, quoting the given text, when an id is not found under
   * source.
   */
  public MyDetailsFragment_ViewBinding(final MyDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fragment_my_detail_rv, "field 'mRv'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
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
    MyDetailsFragment target = this.target;
    // Clearing target before anything else means a second unbind call throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTitleTv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
