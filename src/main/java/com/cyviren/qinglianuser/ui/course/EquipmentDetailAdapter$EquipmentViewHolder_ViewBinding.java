/*
 * Fills an equipment row holder's icon and name fields from its item view by id, throwing if
 * either view is missing or of the wrong type; unbind clears both fields and throws if called a
 * second time.
 */
package com.cyviren.qinglianuser.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class EquipmentDetailAdapter$EquipmentViewHolder_ViewBinding implements Unbinder {
  private EquipmentDetailAdapter.EquipmentViewHolder target;

  public EquipmentDetailAdapter$EquipmentViewHolder_ViewBinding(
      EquipmentDetailAdapter.EquipmentViewHolder target, View source) {
    this.target = target;

    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.iv_equipment_icon, "field 'mIconIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_equipment_name, "field 'mNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EquipmentDetailAdapter.EquipmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIv = null;
    target.mNameTv = null;
  }
}
