/*
 * Connects CourseDetailActivity's annotated fields to views found by id under the given root view,
 * and wires the coach avatar and share view to iconClick and shareClick. Each lookup is required:
 * a missing id or a view of the wrong type makes the constructor throw, with the named field in
 * the message. The two clickable views are also kept here so unbind can detach their listeners.
 * unbind clears every field the constructor set and may run only once.
 */
package com.cyviren.qinglianuser.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.widget.ObservableScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the avatar view.
   */
  private View iconView;

  private View shareView;

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.course_detail_sv, "field 'scrollView'", ObservableScrollView.class);
    target.mCourseImgIv = Utils.findRequiredViewAsType(source, R.id.course_detail_head_iv, "field 'mCourseImgIv'", ImageView.class);
    target.mCourseTitleTv = Utils.findRequiredViewAsType(source, R.id.course_detail_title_tv, "field 'mCourseTitleTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.course_detail_date_tv, "field 'mDateTv'", TextView.class);
    target.mCouchNameTv = Utils.findRequiredViewAsType(source, R.id.course_detail_couch_tv, "field 'mCouchNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.course_detail_price_tv, "field 'mPriceTv'", TextView.class);
    target.mBtnTv = Utils.findRequiredViewAsType(source, R.id.course_detail_btn_tv, "field 'mBtnTv'", TextView.class);
    target.mPersonNumTv = Utils.findRequiredViewAsType(source, R.id.course_detail_person_tv, "field 'mPersonNumTv'", TextView.class);
    // Looked up once and then cast, since the same view fills mCoachIv and receives the iconClick
    // listener.
    view = Utils.findRequiredView(source, R.id.course_detail_icon_head, "field 'mCoachIv' and method 'iconClick'");
    target.mCoachIv = Utils.castView(view, R.id.course_detail_icon_head, "field 'mCoachIv'", ImageView.class);
    iconView = view;
    // The debouncing listener drops clicks that follow each other too quickly, so a double tap
    // opens the coach page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconClick();
      }
    });
    target.mCouchName = Utils.findRequiredViewAsType(source, R.id.course_detail_coach_name, "field 'mCouchName'", TextView.class);
    target.mCouchDesTv = Utils.findRequiredViewAsType(source, R.id.course_detail_coach_desc, "field 'mCouchDesTv'", TextView.class);
    target.mCourseDesTv = Utils.findRequiredViewAsType(source, R.id.course_detail_course_desc, "field 'mCourseDesTv'", TextView.class);
    target.mEquipmentRv = Utils.findRequiredViewAsType(source, R.id.course_detail_equipment_rv, "field 'mEquipmentRv'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.course_detail_title, "field 'mTitleView'");
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.course_detail_tfl, "field 'mTagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.course_detail_share_tv, "field 'shareTv' and method 'shareClick'");
    target.shareTv = Utils.castView(view, R.id.course_detail_share_tv, "field 'shareTv'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through to shareClick.
        target.shareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mCourseImgIv = null;
    target.mCourseTitleTv = null;
    target.mDateTv = null;
    target.mCouchNameTv = null;
    target.mPriceTv = null;
    target.mBtnTv = null;
    target.mPersonNumTv = null;
    target.mCoachIv = null;
    target.mCouchName = null;
    target.mCouchDesTv = null;
    target.mCourseDesTv = null;
    target.mEquipmentRv = null;
    target.mTitleView = null;
    target.mTagFlowLayout = null;
    target.shareTv = null;

    // Listeners are removed before the view references are dropped, so these views stop calling
    // into the activity.
    iconView.setOnClickListener(null);
    iconView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
