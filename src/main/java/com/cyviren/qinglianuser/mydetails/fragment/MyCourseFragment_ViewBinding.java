/*
 * Binds MyCourseFragment's list and empty-state container from the root view onto its fields,
 * failing if either id is missing or is another type; unbind clears both fields.
 */
package com.cyviren.qinglianuser.mydetails.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_my_rv, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mNoDataFl = Utils.findRequiredViewAsType(source, R.id.course_my_fl, "field 'mNoDataFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // target doubles as the bound flag, so unbind works only once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.mNoDataFl = null;
  }
}
