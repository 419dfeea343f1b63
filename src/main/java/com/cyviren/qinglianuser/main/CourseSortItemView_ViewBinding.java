/*
 * Connects CourseSortItemView's title text and option grid to their views in the inflated item
 * layout. unbind clears both fields and may be called only once.
 */
package com.cyviren.qinglianuser.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class CourseSortItemView_ViewBinding implements Unbinder {
  private CourseSortItemView target;

  public CourseSortItemView_ViewBinding(CourseSortItemView target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.view_course_sort_rv, "field 'mRv'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.view_course_sort_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseSortItemView target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTitleTv = null;
  }
}
