/*
 * Shows a list of equipment beans as RecyclerView rows, each with a cover image loaded through
 * ImageLoader and a name. The framework callbacks pass on to the public newViewHolder and
 * bindViewHolder. bindViewHolder looks up the bean by position and hands it to the holder.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyviren.common.http.entity.EquipmentBean;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public class EquipmentAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes to the caller's list show up only after a notify call; a null
     * list means no rows.
     */
    private List<EquipmentBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((EquipmentViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return newViewHolder(parent, type);
    }

    public EquipmentAdapter(List<EquipmentBean> items) {
        this.items = items;
    }

    public EquipmentViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new EquipmentViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.list_item_equipment, parent, false));
    }

    public void bindViewHolder(EquipmentViewHolder holder, int position) {
        // There is no null check here, but RecyclerView binds only when getItemCount is positive,
        // so a null list never reaches this line.
        holder.bindBean(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter; everything it shows arrives
     * through bindBean.
     */
    static class EquipmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_equipment_icon)
        ImageView mIconIv;
        @BindView(R.id.tv_equipment_name)
        TextView mNameTv;

        public EquipmentViewHolder(View itemView) {
            super(itemView);
            // Fills mIconIv and mNameTv, which bindBean relies on.
            ButterKnife.bind(this, itemView);

        }

        private void bindBean(EquipmentBean bean) {
            ImageLoader.loadImage(mIconIv.getContext(), bean.getCover(), mIconIv);
            mNameTv.setText(bean.getName());
        }
    }
}
