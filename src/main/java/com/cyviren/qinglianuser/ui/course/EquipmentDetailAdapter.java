/*
 * Shows the course's equipment as a list of rows, each inflated from list_item_equipment with an
 * icon image and a name. Each holder binds its views when it is created, and onBindViewHolder
 * takes the item at the row's position and hands it to bindData, which loads the cover image and
 * sets the name.
 */
package com.cyviren.qinglianuser.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyviren.common.http.entity.CourseDetailEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public class EquipmentDetailAdapter extends RecyclerView.Adapter<EquipmentDetailAdapter.EquipmentViewHolder> {

    static class EquipmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_equipment_icon) ImageView mIconIv;
        @BindView(R.id.tv_equipment_name) TextView mNameTv;
        public EquipmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(CourseDetailEntity.EquipmentNameBean item) {
            // The icon is loaded from the item's cover with the image view's own context.
            ImageLoader.loadImage(mIconIv.getContext(), item.getCover(), mIconIv);
            mNameTv.setText(item.getName());
        }
    }

    /**
     * Stored as passed in, not copied, so it reflects the caller's list; a null list shows no
     * rows.
     */
    private List<CourseDetailEntity.EquipmentNameBean> equipments;
    public EquipmentDetailAdapter(List<CourseDetailEntity.EquipmentNameBean> equipments) {
        this.equipments = equipments;
    }

    @Override
    public EquipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equipment, parent, false);
        return new EquipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EquipmentViewHolder holder, int position) {
        CourseDetailEntity.EquipmentNameBean item = equipments.get(position);
        holder.bindData(item);
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, so onBindViewHolder is never asked for an item from a null
        // list.
        return equipments != null ? equipments.size() : 0;
    }
}
