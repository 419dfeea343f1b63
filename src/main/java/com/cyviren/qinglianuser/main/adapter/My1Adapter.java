/*
 * Lists CodeLabelInfo entries as icon-and-title rows in a RecyclerView and forwards a tap on any
 * row to the subclass through onItemClick, passing the row's layout position. Each row's icon
 * comes from the entry's code, used as a drawable resource id, and its title from the label.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.model.CodeLabelInfo;

import java.util.List;

public abstract class My1Adapter extends RecyclerView.Adapter<My1Adapter.MyViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount calls size on it directly.
     */
    private List<CodeLabelInfo> items;

    public My1Adapter(List<CodeLabelInfo> items) {
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten with the parent's context each time a holder is created.
        context = parent.getContext();
        return new My1Adapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_my, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView titleTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(getLayoutPosition());
                }
            });
            iconIv = itemView.findViewById(R.id.item_fragment_my_iv);
            titleTv = itemView.findViewById(R.id.item_fragment_my_tv);
        }

        private void bind(int position) {
            final CodeLabelInfo item = items.get(position);
            // getCode must return a valid drawable resource id, since setImageResource is given
            // the number as is.
            iconIv.setImageResource(item.getCode());
            titleTv.setText(item.getLabel());
        }
    }

    protected abstract void onItemClick(int position);
}
