/*
 * Fills the five view fields of a CoursesAdapter.CourseViewHolder from its row and routes clicks
 * on the share icon to the holder's shareClick. The constructor runs when the holder calls
 * ButterKnife.bind. unbind undoes both the field wiring and the listener, and may run only once.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class CoursesAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CoursesAdapter.CourseViewHolder target;

  /**
   * The share view is kept here so unbind can detach the listener it attached.
   */
  private View shareView;

  public CoursesAdapter$CourseViewHolder_ViewBinding(final CoursesAdapter.CourseViewHolder target, View source) {
    this.target = target;

    target.courseIv = Utils.findRequiredViewAsType(source, R.id.item_course_content_iv, "field 'courseIv'", ImageView.class);
    target.courseTv1 = Utils.findRequiredViewAsType(source, R.id.item_course_content_tv1, "field 'courseTv1'", TextView.class);
    target.courseTv2 = Utils.findRequiredViewAsType(source, R.id.item_course_content_tv2, "field 'courseTv2'", TextView.class);
    target.courseTv3 = Utils.findRequiredViewAsType(source, R.id.item_course_content_tv3, "field 'courseTv3'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_course_content_tv4, "field 'priceTv'", TextView.class);
    // findRequiredView throws, naming shareClick, if the row lacks the share id. The type lookups
    // above throw the same way for missing or mismatched views.
    View view = Utils.findRequiredView(source, R.id.item_course_content_iv1, "method 'shareClick'");
    shareView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls shareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursesAdapter.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseIv = null;
    target.courseTv1 = null;
    target.courseTv2 = null;
    target.courseTv3 = null;
    target.priceTv = null;

    // Removing the listener stops later taps from reaching a holder whose fields are now null.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
