/*
 * Connects a booked-course row's views to the holder's fields and sends clicks on its enter and
 * cancel buttons to enterClick and cancelClick. Each view is found by id, and a missing view or
 * wrong type throws. The two button views are kept so unbind can detach their listeners after
 * clearing every field.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyCourseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyCourseAdapter.MyViewHolder target;

  /**
   * Stored for unbind; the holder's own enterTv field is nulled there, so the listener cannot be
   * removed through it.
   */
  private View enterView;

  private View cancelView;

  public MyCourseAdapter$MyViewHolder_ViewBinding(final MyCourseAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_my_course_name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_my_course_date_tv, "field 'dateTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.item_my_course_status_tv, "field 'statusTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.item_my_course_icon_iv, "field 'coverIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_my_course_time_tv, "field 'timeTv'", TextView.class);
    target.coachNameTv = Utils.findRequiredViewAsType(source, R.id.item_my_couch_name_tv, "field 'coachNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_my_course_price_tv, "field 'priceTv'", TextView.class);
    // A single lookup serves both the enterTv field and the click handler, so the same view gets
    // the field value and the listener.
    view = Utils.findRequiredView(source, R.id.item_my_course_enter_tv, "field 'enterTv' and method 'enterClick'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.enterTv = Utils.castView(view, R.id.item_my_course_enter_tv, "field 'enterTv'", TextView.class);
    enterView = view;
    // Debounced, so a quick double tap runs enterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterClick(v);
      }
    });
    // Same pattern as the enter button: one lookup supplies the cancelTv field and the cancelClick
    // listener.
    view = Utils.findRequiredView(source, R.id.item_my_course_cancel_tv, "field 'cancelTv' and method 'cancelClick'");
    target.cancelTv = Utils.castView(view, R.id.item_my_course_cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick(v);
      }
    });
    // Bound last. It is the container whose visibility bindData toggles by status.
    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.item_my_course_ll, "field 'actionsLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseAdapter.MyViewHolder target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.dateTv = null;
    target.statusTv = null;
    target.coverIv = null;
    target.timeTv = null;
    target.coachNameTv = null;
    target.priceTv = null;
    target.enterTv = null;
    target.cancelTv = null;
    target.actionsLl = null;

    // Detaching both listeners releases the holder that each anonymous listener captured.
    enterView.setOnClickListener(null);
    enterView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
