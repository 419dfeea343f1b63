/*
 * Connects a followed-user row's image and texts to the holder's fields and sends clicks on the
 * cancel view to cancelClick. Lookups throw on a missing id or wrong type. unbind clears the
 * fields and the listener once.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class MyFocusAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyFocusAdapter.MyViewHolder target;

  /**
   * Kept only for unbind; the holder binds no field to the cancel view.
   */
  private View cancelView;

  public MyFocusAdapter$MyViewHolder_ViewBinding(final MyFocusAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.headIv = Utils.findRequiredViewAsType(source, R.id.item_my_focus_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_my_focus_name_iv, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.item_my_focus_des_iv, "field 'desTv'", TextView.class);
    // Looked up without a cast, because the id is bound only to a click handler.
    view = Utils.findRequiredView(source, R.id.item_my_focus_cancel_iv, "method 'cancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFocusAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.desTv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
