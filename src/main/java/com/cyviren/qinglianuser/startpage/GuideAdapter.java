/*
 * Recycler adapter that shows the item text of each ExpertedBean in a TextView, and leaves click
 * handling and selected state to a subclass. onCreateViewHolder and onBindViewHolder delegate to
 * createItemHolder and bindViewHolder. Each holder registers itself as the click listener of its
 * view and forwards clicks, with the adapter position, to onItemClick. Binding asks isItemSelected
 * which background and text color to use.
 */
package com.cyviren.qinglianuser.startpage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.common.http.entity.UserExpertEntity;
import com.cyviren.qinglianuser.R;

import java.util.List;

/**
 * 引导页的recycleView 的adapater
 * 为何要设计成抽象的，因为我要点击事件的回调
 */
public abstract class GuideAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference, so the owner can look items up by the same positions this
     * adapter reports.
     */
    private List<UserExpertEntity.ExpertedBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only ever returns GuideItemHolder.
        bindViewHolder((GuideItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public GuideAdapter(List<UserExpertEntity.ExpertedBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public GuideItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new GuideItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_guide_first,
                parent, false));
    }

    public void bindViewHolder(GuideItemHolder holder, int position) {
        holder.bindText(position);
    }

    class GuideItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;

        public GuideItemHolder(View itemView) {
            super(itemView);
            // The root view of the inflated item layout must be a TextView, or this cast throws.
            textView = (TextView) itemView;
            textView.setOnClickListener(this);
        }

        private void bindText(int position) {
            // The style is set on every bind because a recycled view would otherwise keep the look
            // of the item it showed before.
            textView.setText(items.get(position).getItem());
            // Set on every bind: a recycled view would keep the look of the item it showed before.
            boolean selected = isItemSelected(position);
            textView.setBackgroundResource(selected ? R.drawable.shape_tv_guide_select : R.drawable.shape_tv_guide);
            textView.setTextColor(textView.getResources().getColor(selected ? R.color.c_15 : R.color.c_13));
        }

        @Override
        public void onClick(View v) {
            // The position is passed on unchanged. RecyclerView reports NO_POSITION (-1) if the
            // item has left the adapter before the click is handled.
            onItemClick((TextView) v, getAdapterPosition());
        }
    }

    /**
     * The clicked view is passed along so the subclass can restyle it at once without a rebind.
     */
    protected abstract void onItemClick(TextView tv, int position);

    /**
     * Whether the item is selected, so that binding shows it so.
     */
    protected abstract boolean isItemSelected(int position);


}
