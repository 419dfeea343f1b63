/*
 * Binds MyFragment's five view fields and routes clicks on three other views to its handlers.
 * `unbind` clears the fields, detaches the listeners and drops the target, and it can only do so
 * once.
 */
package com.cyviren.qinglianuser.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.youth.banner.Banner;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`, which makes any later `unbind` throw.
   */
  private MyFragment target;

  /**
   * The clickable views are kept only so `unbind` can detach their listeners.
   */
  private View reservedView;

  private View finishView;

  private View headView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type throws, and the quoted text names the field in the error.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.fragment_my_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_name_tv1, "field 'mNameTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_name_tv2, "field 'mDesTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fragment_my_rv, "field 'mRv'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.fragment_my_banner, "field 'mBanner'", Banner.class);
    // These views have no field, only a click method, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.fragment_my_reserved_tv, "method 'reservedClick'");
    reservedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handlers take no parameters, so the clicked view is not passed on.
        target.reservedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_finish_tv, "method 'finishClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_head_ll, "method 'myDetailClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds `target` null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mDesTv = null;
    target.mRv = null;
    target.mBanner = null;

    // Each listener captures `target`, so detaching them stops the views keeping the fragment
    // reachable.
    reservedView.setOnClickListener(null);
    reservedView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    headView.setOnClickListener(null);
    headView = null;
  }
}
