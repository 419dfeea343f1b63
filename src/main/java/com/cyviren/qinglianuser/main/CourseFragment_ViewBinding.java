/*
 * Connects CourseFragment's annotated fields to views in its inflated layout and routes taps on
 * the price label and the filter toggle to priceClick and selectionClick. The constructor does all
 * lookups and listener setup. unbind clears the fragment's view fields and removes both listeners,
 * and it may be called only once.
 */
package com.cyviren.qinglianuser.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Kept only so unbind can remove the listener. The price view is also stored in the fragment as
   * mPriceTv.
   */
  private View priceView;

  private View selectionView;

  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the layout lacks the id, with the quoted text naming the
    // field in the message.
    target.mDateRv = Utils.findRequiredViewAsType(source, R.id.fragment_course_date_rv, "field 'mDateRv'", RecyclerView.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.fragment_course_content_rv, "field 'mContentRv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_course_price_tv, "field 'mPriceTv' and method 'priceClick'");
    target.mPriceTv = Utils.castView(view, R.id.fragment_course_price_tv, "field 'mPriceTv'", TextView.class);
    priceView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been released, so a quick double tap calls priceClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.priceClick(v);
      }
    });
    target.mSortFl = Utils.findRequiredViewAsType(source, R.id.fragment_course_sort_fl, "field 'mSortFl'", FrameLayout.class);
    target.mCourseFl = Utils.findRequiredViewAsType(source, R.id.fragment_course_content_fl, "field 'mCourseFl'", FrameLayout.class);
    // The filter toggle has no field in the fragment, only a click handler, so the view is kept
    // here alone.
    view = Utils.findRequiredView(source, R.id.fragment_course_selection_tv, "method 'selectionClick'");
    selectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectionClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateRv = null;
    target.mContentRv = null;
    target.mPriceTv = null;
    target.mSortFl = null;
    target.mCourseFl = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    priceView.setOnClickListener(null);
    priceView = null;
    selectionView.setOnClickListener(null);
    selectionView = null;
  }
}
