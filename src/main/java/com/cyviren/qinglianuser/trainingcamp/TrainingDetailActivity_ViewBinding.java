/*
 * Binds a TrainingDetailActivity's views and click handlers from an inflated view hierarchy, and
 * undoes that binding. The constructor finds each required view by id, casts it into one of the
 * activity's fields, and attaches click listeners that forward to the activity's detailClick,
 * shareClick and backClick methods. The three clicked views are kept so unbind can detach their
 * listeners later. unbind works once per binding: it clears the target first, so a second call
 * throws IllegalStateException.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TrainingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private TrainingDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View detailClickView;

  private View shareClickView;

  private View backClickView;

  public TrainingDetailActivity_ViewBinding(final TrainingDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.mCourseImgIv = Utils.findRequiredViewAsType(source, R.id.training_detail_tv, "field 'mCourseImgIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.training_detail_name_tv, "field 'mNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.training_detail_price_tv, "field 'mPriceTv'", TextView.class);
    target.mFlowTags = Utils.findRequiredViewAsType(source, R.id.training_detail_tag_tfl, "field 'mFlowTags'", TagFlowLayout.class);
    target.mEnergyTv = Utils.findRequiredViewAsType(source, R.id.training_detail_energy_tv, "field 'mEnergyTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.training_detail_time_tv, "field 'mTimeTv'", TextView.class);
    target.mDifficultTv = Utils.findRequiredViewAsType(source, R.id.training_detail_difficult_tv, "field 'mDifficultTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.training_detail_des_tv, "field 'mDesTv'", TextView.class);
    target.mEquipmentRv = Utils.findRequiredViewAsType(source, R.id.training_detail_equipment_rv, "field 'mEquipmentRv'", RecyclerView.class);
    target.mCourseRv = Utils.findRequiredViewAsType(source, R.id.training_detail_course_rv, "field 'mCourseRv'", RecyclerView.class);
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.training_detail_recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.training_detail_click_tv, "field 'mClickTv' and method 'detailClick'");
    target.mClickTv = Utils.castView(view, R.id.training_detail_click_tv, "field 'mClickTv'", TextView.class);
    detailClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so detailClick
    // does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.training_detail_share_tv, "field 'mShareTv' and method 'shareClick'");
    target.mShareTv = Utils.castView(view, R.id.training_detail_share_tv, "field 'mShareTv'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick(v);
      }
    });
    // The back view sets no field on the activity and only gets a click handler.
    view = Utils.findRequiredView(source, R.id.training_detail_back_iv, "method 'backClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the views are released.
    TrainingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above instead of nulling fields
    // twice.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mCourseImgIv = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mFlowTags = null;
    target.mEnergyTv = null;
    target.mTimeTv = null;
    target.mDifficultTv = null;
    target.mDesTv = null;
    target.mEquipmentRv = null;
    target.mCourseRv = null;
    target.mRecommendRv = null;
    target.mClickTv = null;
    target.mShareTv = null;

    // Removing each listener drops the view's reference to the listener, which refers back to the
    // activity.
    detailClickView.setOnClickListener(null);
    detailClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
