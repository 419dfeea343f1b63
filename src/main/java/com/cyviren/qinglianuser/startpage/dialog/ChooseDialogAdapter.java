/*
 * Shows an array of strings as a RecyclerView list with one RadioButton row per string, each
 * inflated from the same item layout. onCreateViewHolder and onBindViewHolder pass straight on to
 * the public newViewHolder and bindItem. The holder reads its text from the adapter's array by
 * position.
 */
package com.cyviren.qinglianuser.startpage.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cyviren.qinglianuser.R;

public class ChooseDialogAdapter extends RecyclerView.Adapter {

    private String[] items;

    public ChooseDialogAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast matches because onCreateViewHolder builds every holder through newViewHolder.
        bindItem((ChooseViewHolder) viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // There is no null check on the array, so both the count and every bind assume the
        // constructor got a non-null array.
        return items.length;
    }


    public ChooseViewHolder newViewHolder(ViewGroup parent, int type) {
        return new ChooseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_guide_first, parent, false));
    }

    public void bindItem(ChooseViewHolder holder, int pos) {
        holder.setItemText(pos);
    }


    class ChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RadioButton radioButton;

        public ChooseViewHolder(View itemView) {
            super(itemView);

            // The item layout's root view must itself be a RadioButton, or this cast throws
            // ClassCastException when a row is created.
            radioButton = (RadioButton) itemView;
            radioButton.setOnClickListener(this);

        }

        private void setItemText(int position) {
            radioButton.setText(items[position]);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
