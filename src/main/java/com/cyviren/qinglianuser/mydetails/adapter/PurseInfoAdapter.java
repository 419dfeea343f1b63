/*
 * Shows a list of cash-back records in a RecyclerView, one row for each element of the list given
 * to the constructor. onCreateViewHolder inflates the purse row layout into a MyViewHolder.
 * onBindViewHolder casts the holder back and has it fill its views from the record at that
 * position. Taps on a row go to the subclass through onItemClick. The adapter keeps the caller's
 * list reference rather than a copy, so the owner changes rows by editing that list and then
 * notifying the adapter.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyviren.common.http.entity.CashBackInfoEntity;
import com.cyviren.qinglianuser.R;

import java.util.List;

public abstract class PurseInfoAdapter extends RecyclerView.Adapter {

    private List<CashBackInfoEntity.CashBackListBean.DataListBean> beans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MyViewHolder.
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PurseInfoAdapter(List<CashBackInfoEntity.CashBackListBean.DataListBean> beans) {
        this.beans = beans;
    }

    /**
     * Subclasses decide what a tap does; they receive the row's layout position.
     */
    protected abstract void onItemClick(int position);

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the parent is used only for layout parameters and
        // the RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purse_info_view, parent, false));
    }

    public void bindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // Counts straight from the shared list, so items the owner added are counted once it
        // notifies the adapter.
        return beans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_purse_info_name)
        TextView nameTv;
        @BindView(R.id.item_purse_info_time)
        TextView timeTv;
        @BindView(R.id.item_purse_info_num)
        TextView amountTv;
        @BindView(R.id.item_purse_info_des)
        TextView desTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so a recycled holder reports
                    // the row it currently shows.
                    onItemClick(getLayoutPosition());
                }
            });
        }

        private void bindData(int position) {
            CashBackInfoEntity.CashBackListBean.DataListBean dataListBean = beans.get(position);
            // Falls back to the training name when the course name is null or empty.
            nameTv.setText(TextUtils.isEmpty(dataListBean.getCourse_name()) ? dataListBean.getTraining_name() : dataListBean.getCourse_name());
            timeTv.setText(dataListBean.getCreate_at());
            // Statuses 0 and 1 prefix the invite money with a plus sign and status 2 with a minus
            // sign. For example, status 2 with invite money 30 shows "-30". Any other status only
            // clears the description text.
            switch (dataListBean.getStatus()){
                case 0:
                    desTv.setText("在途中");
                    amountTv.setText("+"+dataListBean.getInvite_money());
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_15));
                    break;
                case 1:
                    desTv.setText("已结算");
                    amountTv.setText("+"+dataListBean.getInvite_money());
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_1));
                    break;
                case 2:
                    desTv.setText("已失效");
                    amountTv.setText("-"+dataListBean.getInvite_money());
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_18));
                    break;
                default:
                    desTv.setText("");
                    break;
            }
        }
    }
}
