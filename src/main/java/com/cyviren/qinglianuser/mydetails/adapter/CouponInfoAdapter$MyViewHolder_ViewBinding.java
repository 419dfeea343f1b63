/*
 * Connects a coupon row's views to the holder's fields and sends clicks on the details trigger to
 * detailsClick. The constructor looks up each view by id and throws if one is missing or has the
 * wrong type. unbind later clears those fields and the listener.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class CouponInfoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CouponInfoAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can detach the click listener, since the holder has no field for the
   * trigger view.
   */
  private View detailsView;

  public CouponInfoAdapter$MyViewHolder_ViewBinding(final CouponInfoAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_date_tv, "field 'timeTv'", TextView.class);
    target.detailsFl = Utils.findRequiredViewAsType(source, R.id.item_coupon_fl, "field 'detailsFl'", FrameLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_content_tv, "field 'contentTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_tv, "field 'couponTv'", TextView.class);
    target.headLL = Utils.findRequiredViewAsType(source, R.id.item_coupon_ll, "field 'headLL'", LinearLayout.class);
    // Looked up without a cast because only a click handler, not a field, is bound to this id.
    view = Utils.findRequiredView(source, R.id.item_coupon_click_tv, "method 'detailsClick'");
    detailsView = view;
    // ButterKnife's debouncing listener drops repeat clicks until the main thread re-enables it,
    // so a fast double tap calls detailsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailsClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CouponInfoAdapter.MyViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any later unbind fail fast instead of touching a
    // half-cleared holder.
    this.target = null;

    target.nameTv = null;
    target.timeTv = null;
    target.detailsFl = null;
    target.contentTv = null;
    target.couponTv = null;
    target.headLL = null;

    // Removing the listener drops its captured reference to the holder, so the view no longer
    // keeps the holder alive.
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
