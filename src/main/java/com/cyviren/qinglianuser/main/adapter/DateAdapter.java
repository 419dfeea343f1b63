/*
 * Lists dates as day and weekday text pairs and highlights one row, leaving click handling to a
 * subclass through onDateClick. Each row's map must hold the keys "day" and "week"; a missing key
 * leaves that TextView blank. The highlighted row is the one whose position equals
 * selectedPosition, which the subclass changes with setSelected.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.qinglianuser.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HashMap<String, String>> dates;
    /**
     * Index of the highlighted row; it starts at the first row, and bind compares each row's
     * position against it.
     */
    private int selectedPosition = 0;

    public DateAdapter(List<HashMap<String, String>> dates) {
        this.dates = dates;
    }

    /**
     * Only stores the index; row styles change only after the caller notifies the adapter, for
     * example from onDateClick.
     */
    public void setSelected(int position) {
        selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_date, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bind(position);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView weekTv;
        TextView dayTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the layout position on; the subclass decides whether to call
                    // setSelected and refresh.
                    onDateClick(getLayoutPosition());
                }
            });
            dayTv = itemView.findViewById(R.id.list_item_day);
            weekTv = itemView.findViewById(R.id.list_item_week);
        }

        private void bind(int position) {
            // Each branch sets the background and both text colors, so a recycled row never keeps
            // the previous row's highlight.
            if (selectedPosition == position) {
                dayTv.setBackgroundResource(R.drawable.shape_btn_date);
                dayTv.setTextColor(Color.WHITE);
                weekTv.setTextColor(dayTv.getResources().getColor(R.color.c_15));
            } else {
                dayTv.setBackgroundResource(R.drawable.shape_btn_date2);
                dayTv.setTextColor(dayTv.getResources().getColor(R.color.c_1));
                weekTv.setTextColor(dayTv.getResources().getColor(R.color.c_1));
            }
            Map<String, String> dateMap = dates.get(position);
            dayTv.setText(dateMap.get("day"));
            weekTv.setText(dateMap.get("week"));
        }
    }

    protected abstract void onDateClick(int position);

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return dates != null ? dates.size() : 0;
    }
}
