/*
 * Shows a list of timetable entries as rows with a name and a start time, and passes row clicks to
 * a subclass. Each holder is inflated from the item layout and reads its entry from the list given
 * to the constructor at bind time. Subclasses supply onItemClick.
 */
package com.cyviren.qinglianuser.trainingcamp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.common.http.entity.TrainingDetailEntity;
import com.cyviren.qinglianuser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class TrainingDetailNewListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, not copied, so changes the caller makes show up after the adapter is
     * notified.
     */
    private List<TrainingDetailEntity.TimetableBean> timetables;

    public TrainingDetailNewListAdapter(List<TrainingDetailEntity.TimetableBean> timetables) {
        this.timetables = timetables;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only holders from createHolder, which
        // are MyViewHolder.
        bindViewHolder((MyViewHolder) holder, position);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_d_list, parent, false));
    }

    public void bindViewHolder(MyViewHolder holder, final int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return timetables != null ? timetables.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv, timeTv;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // the row after moves.
                    onItemClick(getLayoutPosition());
                }
            });
            nameTv = view.findViewById(R.id.item_training_d_tv1);
            timeTv = view.findViewById(R.id.item_training_d_tv2);
        }

        private void bindData(int position) {
            TrainingDetailEntity.TimetableBean timetableBean = timetables.get(position);
            // For a null entry, the recycled row keeps the text from its previous binding.
            if (timetableBean != null) {
                nameTv.setText(timetableBean.getName());
                timeTv.setText(formatTime(timetableBean.getStart_time()));
            }
        }
    }

    /**
     * The argument is in seconds since the epoch and is scaled to milliseconds. For example, 60
     * becomes 60000 ms and, with a UTC default zone, "1970-01-01 00:01". The device's default time
     * zone is used, and a new formatter is made on each call.
     */
    public static String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time * 1000);
        return formatter.format(date);
    }

    /**
     * Called when an item is clicked.
     *
     * @param position position of the clicked item
     */
    protected abstract void onItemClick(int position);
}
