/*
 * Shows balance-point records as rows in a RecyclerView, using the same row layout and view ids as
 * the cash-back list. onCreateViewHolder inflates that layout into a MyViewHolder, whose
 * constructor binds its four TextViews and routes row taps to the abstract onItemClick.
 * onBindViewHolder casts the holder back and calls bindData, which reads the record at that
 * position from beans. The constructor keeps the caller's list reference, so getItemCount and
 * bindData see whatever the owner has put into it, once the owner notifies the adapter.
 */
package com.cyviren.qinglianuser.mydetails.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyviren.common.http.entity.QingdianEntity;
import com.cyviren.qinglianuser.R;

import java.util.List;

public abstract class QingdianInfoAdapter extends RecyclerView.Adapter {
    /**
     * Only the constructor assigns this field, so it stays the owner's list for the adapter's
     * whole life.
     */
    private List<QingdianEntity.BalanceListBean.DataListBean> beans;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because createItemViewHolder is the only source of holders for this
        // adapter.
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public QingdianInfoAdapter(List<QingdianEntity.BalanceListBean.DataListBean> beans) {
        this.beans = beans;
    }

    /**
     * Implemented by the owner; it receives the layout position of the tapped row.
     */
    protected abstract void onItemClick(int position);

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not this call, adds the row to the parent.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purse_info_view, parent, false));
    }

    public void bindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // Reflects the shared list directly, with no cached count.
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
                    // The position is looked up at tap time, so after recycling it matches the row
                    // now on screen.
                    onItemClick(getLayoutPosition());
                }
            });
        }

        private void bindData(int position) {
            QingdianEntity.BalanceListBean.DataListBean dataListBean = beans.get(position);
            // There is no fallback name here; the course name is shown as it comes.
            nameTv.setText(dataListBean.getCourse_name());
            timeTv.setText(dataListBean.getCreate_at());
            // Statuses 0, 1, 2 and 4 show a deduction and 3 and 5 a refund; 1, 2 and 4 render the
            // same way. For example, status 3 with a balance of 5 shows "+5氢点". Any other status
            // blanks the description and the amount.
            switch (dataListBean.getStatus()){
                case 0:
                    desTv.setText("已预约");
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_15));
                    // The amount text joins the sign, the balance and the unit suffix. For
                    // example, a balance of 12 gives "-12氢点".
                    amountTv.setText("-"+dataListBean.getBalance()+"氢点");
                    break;
                case 1:
                    desTv.setText("已完成");
                    amountTv.setText("-"+dataListBean.getBalance()+"氢点");
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_1));
                    break;
                case 2:
                    desTv.setText("已完成");
                    amountTv.setText("-"+dataListBean.getBalance()+"氢点");
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_1));
                    break;
                case 3:
                    desTv.setText("已取消");
                    amountTv.setText("+"+dataListBean.getBalance()+"氢点");
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_18));
                    break;
                case 4:
                    desTv.setText("已完成");
                    amountTv.setText("-"+dataListBean.getBalance()+"氢点");
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_1));
                    break;
                case 5:
                    desTv.setText("已下架");
                    amountTv.setText("+"+dataListBean.getBalance()+"氢点");
                    desTv.setTextColor(desTv.getResources().getColor(R.color.c_18));
                    break;
                default:
                    // Both texts are cleared so a recycled row keeps no old values, but the
                    // description keeps its previous colour.
                    desTv.setText("");
                    amountTv.setText("");
                    break;
            }
        }
    }
}
