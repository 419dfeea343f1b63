/*
 * Attaches a HomeMainAdapter.MainViewHolder to the views of one item_home_boutique_course row and
 * later detaches them. The constructor looks up each view by id, assigns it to the matching holder
 * field and puts one click listener on the button view; unbind undoes this. Each lookup throws if
 * the id is missing or the view has another type, and the quoted field name appears in that error
 * message.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeMainAdapter$MainViewHolder_ViewBinding implements Unbinder {
  private HomeMainAdapter.MainViewHolder target;

  /**
   * Kept so unbind can still remove the click listener after the holder's btnTv field has been
   * cleared.
   */
  private View btnView;

  public HomeMainAdapter$MainViewHolder_ViewBinding(final HomeMainAdapter.MainViewHolder target,
      View source) {
    this.target = target;

    target.contentIv = Utils.findRequiredViewAsType(source, R.id.item_boutique_course_iv, "field 'contentIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_course_tv1, "field 'titleTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_course_tv2, "field 'desTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_course_tv3, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_course_tv4, "field 'moneyTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.item_boutique_course_tv5, "field 'btnTv' and method 'reservationClick'");
    target.btnTv = Utils.castView(view, R.id.item_boutique_course_tv5, "field 'btnTv'", TextView.class);
    btnView = view;
    // A click casts the view to TextView and passes it to reservationClick. The debouncing base
    // class ignores repeat clicks that arrive before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reservationClick(Utils.castParam(v, "doClick", 0, "reservationClick", 0, TextView.class));
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.item_boutique_course_tv6, "field 'numTv'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.item_boutique_course_tfl, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    HomeMainAdapter.MainViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIv = null;
    target.titleTv = null;
    target.desTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.btnTv = null;
    target.numTv = null;
    target.tagFlowLayout = null;

    // Removes the listener last, so the view no longer calls into a holder whose fields are now
    // null.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
