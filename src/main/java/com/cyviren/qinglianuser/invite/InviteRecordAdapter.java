/*
 * Shows share records as rows of item_invite_record. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindHolder, which inflate a row and let MyViewHolder copy one
 * record into its views. The constructor keeps the caller's list reference, so getItemCount
 * reports that list's current size.
 */
package com.cyviren.qinglianuser.invite;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.model.Address;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

public class InviteRecordAdapter extends RecyclerView.Adapter<InviteRecordAdapter.MyViewHolder> {
    private List<Address> records;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder (@NonNull MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount () {
        // A null list yields zero rows instead of failing.
        return records != null ? records.size() : 0;
    }

    public InviteRecordAdapter (List<Address> records) {
        this.records = records;
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attach set to false lets RecyclerView add the row itself, while the
        // parent still supplies layout params.
        return new InviteRecordAdapter.MyViewHolder(
                inflater.inflate(R.layout.item_invite_record, parent, false));
    }

    public void bindHolder(MyViewHolder myViewHolder, int position) {
        myViewHolder.bind(position);
    }

    /**
     * Inner class, so bind can read the adapter's records list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private Address record;
        private TextView nameView;
        private TextView timeView;
        private TextView phoneView;
        private ImageView avatarView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_invite_tv1);
            timeView = itemView.findViewById(R.id.item_invite_tv2);
            phoneView = itemView.findViewById(R.id.item_invite_tv3);
            avatarView = itemView.findViewById(R.id.item_invite_civ);
        }

        /**
         * Reads the fields in the same order InviteRecordActivity fills them: line1 as the
         * nickname, city as the time, line2 as the phone, and postalCode as the avatar URL passed
         * to ImageLoader.
         */
        private void bind(int index) {
            record = records.get(index);
            nameView.setText(record.getLine1());
            timeView.setText(record.getCity());
            phoneView.setText(record.getLine2());
            ImageLoader.loadCenterImage(avatarView.getContext(), record.getPostalCode(), avatarView);
        }
    }
}
