/*
 * Connects CouchCourseListActivity's title text view and course list to its fields, and sends
 * clicks on the back view to backClick through a debouncing click listener. Each lookup is the
 * required kind, so a missing view fails at binding time. unbind clears those fields and the
 * listener, and it can run only once.
 */
package com.cyviren.qinglianuser.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyviren.qinglianuser.R;

public class CouchCourseListActivity_ViewBinding implements Unbinder {
  private CouchCourseListActivity target;

  /**
   * Kept so that unbind can remove the click listener it added.
   */
  private View backView;

  public CouchCourseListActivity_ViewBinding(final CouchCourseListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v_title_default_middle, "field 'mTitleTv'", TextView.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.couch_course_content_rv, "field 'mContentRv'", XRecyclerView.class);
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
    CouchCourseListActivity target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentRv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
