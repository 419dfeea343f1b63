/*
 * Connects CourseSortView's content container to its view and routes taps on the reset and confirm
 * buttons to resetClick and sureClick. The constructor does the lookup and listener setup. unbind
 * clears the field, removes both listeners and may be called only once.
 */
package com.cyviren.qinglianuser.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class CourseSortView_ViewBinding implements Unbinder {
  private CourseSortView target;

  /**
   * The button views are kept only so unbind can remove their listeners. The panel has no fields
   * for them.
   */
  private View resetView;

  private View sureView;

  public CourseSortView_ViewBinding(final CourseSortView target, View source) {
    this.target = target;

    View view;
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.view_course_sort_content, "field 'mContentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_course_sort_reset_btn, "method 'resetClick'");
    resetView = view;
    // Debounced, so a quick double tap on reset or confirm runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_course_sort_sure_btn, "method 'sureClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSortView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;

    // Removing the listeners stops the buttons from keeping the panel reachable through the click
    // callbacks.
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
