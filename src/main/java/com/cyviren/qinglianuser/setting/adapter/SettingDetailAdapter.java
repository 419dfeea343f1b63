/*
 * Shows a list of DetailItem rows as title/value pairs and reports each tap by adapter position to
 * the subclass's onItemClick. The list is held by reference, so a caller that edits an item must
 * notify the adapter itself for the row to redraw.
 */
package com.cyviren.qinglianuser.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.mydetails.model.DetailItem;

import java.util.List;

public abstract class SettingDetailAdapter extends RecyclerView.Adapter<SettingDetailAdapter.MyViewHolder> {

    /**
     * Receives the adapter position of the tapped row, which can be RecyclerView.NO_POSITION if
     * the row is tapped while its position is still pending layout.
     */
    protected abstract void onItemClick(int position);

    private List<DetailItem> items;

    public SettingDetailAdapter( List<DetailItem> items) {
        this.items = items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView nameTv;
        private TextView valueTv;
        private View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(getAdapterPosition());
                }
            });
            this.rootView = itemView;

            nameTv = itemView.findViewById(R.id.item_my_detail2_name);
            valueTv = itemView.findViewById(R.id.item_my_detail2_value);


        }

        /**
         * Fills the row from the item at pos and always paints the value in color c_18.
         */
        private void bind(int pos){
            // extra gap below the second row
            if(pos == 1){
                ((RecyclerView.LayoutParams)rootView.getLayoutParams()).bottomMargin = rootView.getResources().getDimensionPixelSize(R.dimen.dp_10);
            }
            DetailItem item = items.get(pos);
            nameTv.setText(item.getTitle());
            valueTv.setText(item.getValue());
            valueTv.setTextColor(valueTv.getResources().getColor(R.color.c_18));

        }

    }
    @Override
    public void onBindViewHolder(SettingDetailAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public SettingDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), because RecyclerView attaches rows
        // itself; this also gives the root the RecyclerView.LayoutParams that bind casts when
        // setting the margin.
        return new SettingDetailAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_detail2,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
