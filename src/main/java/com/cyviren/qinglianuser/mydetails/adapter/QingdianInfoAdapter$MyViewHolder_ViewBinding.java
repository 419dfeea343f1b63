/*
 * Connects the four TextViews of a QingdianInfoAdapter row holder to the views with matching ids
 * in the shared purse row layout, and clears those references again on unbind.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class QingdianInfoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QingdianInfoAdapter.MyViewHolder target;

  public QingdianInfoAdapter$MyViewHolder_ViewBinding(QingdianInfoAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout mismatch
    // surfaces when the holder is constructed.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_purse_info_name, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_purse_info_time, "field 'timeTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.item_purse_info_num, "field 'amountTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.item_purse_info_des, "field 'desTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QingdianInfoAdapter.MyViewHolder target = this.target;
    // Calling unbind twice fails here, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.timeTv = null;
    target.amountTv = null;
    target.desTv = null;

    this.target = null;
  }
}
