/*
 * Binds the icon and name views of one equipment row to the fields of
 * EquipmentAdapter.EquipmentViewHolder, and fails during construction if either id is missing or
 * has the wrong type. unbind nulls both fields once. Because the target has been cleared, a second
 * unbind throws IllegalStateException.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyviren.qinglianuser.R;

public class EquipmentAdapter$EquipmentViewHolder_ViewBinding implements Unbinder {
    private EquipmentAdapter.EquipmentViewHolder target;

    public EquipmentAdapter$EquipmentViewHolder_ViewBinding(final EquipmentAdapter.EquipmentViewHolder target,
                                                            View source) {
        this.target = target;

        // The description string names the field in the error thrown when the view is missing.
        target.mIconIv = Utils.findRequiredViewAsType(source,
                R.id.iv_equipment_icon, "field 'mIconIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source,
                R.id.tv_equipment_name, "field 'mNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipmentAdapter.EquipmentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mIconIv = null;
        target.mNameTv = null;
    }
}
