/*
 * Looks up the views of a HomeHeadView layout, stores them in the target's fields and routes
 * clicks on three of them to the target's handler methods. The constructor does all the binding in
 * one pass over `source`. `unbind` undoes it by clearing those fields, detaching the three
 * listeners and dropping the target. Because `unbind` nulls `target`, it can only succeed once,
 * and any second call throws.
 */
package com.cyviren.qinglianuser.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class HomeHeadView_ViewBinding implements Unbinder {
  /**
   * Held until `unbind`; null here means the bindings are already cleared.
   */
  private HomeHeadView target;

  /**
   * Views that carry click listeners are kept so `unbind` can detach those listeners later.
   */
  private View title3View;

  private View title4View;

  private View myCourseView;

  public HomeHeadView_ViewBinding(final HomeHeadView target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if `source` has no view with this id or the view is the
    // wrong type; the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_head_title_tv, "field 'mTitle'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.home_head_des_tv, "field 'mDesTv'", TextView.class);
    target.mTitle1Tv = Utils.findRequiredViewAsType(source, R.id.home_head_title1_tv, "field 'mTitle1Tv'", TextView.class);
    target.mTitleFl = Utils.findRequiredViewAsType(source, R.id.home_head_fl, "field 'mTitleFl'", FrameLayout.class);
    target.mHeadRv = Utils.findRequiredViewAsType(source, R.id.fragment_head_rv, "field 'mHeadRv'", RecyclerView.class);
    target.mTitle2Ll = Utils.findRequiredViewAsType(source, R.id.home_head_title2_ll, "field 'mTitle2Ll'", LinearLayout.class);
    target.mMyCourseRv = Utils.findRequiredViewAsType(source, R.id.fragment_head_my_course_rv, "field 'mMyCourseRv'", RecyclerView.class);
    // A single lookup feeds both the field and the click handler, so the description names both
    // uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.home_head_title3_tv, "field 'mTitle3Tv' and method 'courseTabClick'");
    target.mTitle3Tv = Utils.castView(view, R.id.home_head_title3_tv, "field 'mTitle3Tv'", TextView.class);
    title3View = view;
    // The debouncing listener drops rapid repeat clicks before they reach the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam checks that the clicked view is a TextView before passing it to courseTabClick.
        target.courseTabClick(Utils.<TextView>castParam(v, "doClick", 0, "courseTabClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.home_head_title4_tv, "field 'mTitle4Tv' and method 'trainingTabClick'");
    target.mTitle4Tv = Utils.castView(view, R.id.home_head_title4_tv, "field 'mTitle4Tv'", TextView.class);
    title4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trainingTabClick(Utils.<TextView>castParam(v, "doClick", 0, "trainingTabClick", 0, TextView.class));
      }
    });
    target.mNoDataVs = Utils.findRequiredViewAsType(source, R.id.fragment_head_no_data, "field 'mNoDataVs'", ViewStub.class);
    // This view has no field on the target, only a click handler, so `myCourseView` is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.home_head_my_course_iv, "method 'myCourseClick'");
    myCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed through uncast because this handler takes a plain View.
        target.myCourseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeHeadView target = this.target;
    // Reading `target` into a local and then nulling the field makes a second `unbind` fail here
    // instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesTv = null;
    target.mTitle1Tv = null;
    target.mTitleFl = null;
    target.mHeadRv = null;
    target.mTitle2Ll = null;
    target.mMyCourseRv = null;
    target.mTitle3Tv = null;
    target.mTitle4Tv = null;
    target.mNoDataVs = null;

    // The anonymous listeners capture `target`, so they are detached to stop the views keeping the
    // host alive.
    title3View.setOnClickListener(null);
    title3View = null;
    title4View.setOnClickListener(null);
    title4View = null;
    myCourseView.setOnClickListener(null);
    myCourseView = null;
  }
}
