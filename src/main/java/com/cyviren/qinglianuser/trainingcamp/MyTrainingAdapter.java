/*
 * Shows a list of the user's trainings as rows. Each row holds a cover image, a title, a
 * description, a price, a content line and a status label. Creation and binding are routed through
 * the public createTrainingViewHolder and bindViewHolder methods. The holder reads its row
 * straight from the adapter's beans list. Row taps go to the abstract onItemClick, which a
 * subclass supplies.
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

import com.cyviren.common.http.entity.MyTrainingEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;

import java.util.List;

/**
 * The adapter is abstract only because of onItemClick. Callers create it as an anonymous subclass
 * that says what a tap does.
 */
public abstract class MyTrainingAdapter extends RecyclerView.Adapter {
    /**
     * The list is held by reference and never copied. Changes made to it by the caller show up
     * after the next bind or notify.
     */
    private List<MyTrainingEntity.MytrainingBean> beans;

    public MyTrainingAdapter(List<MyTrainingEntity.MytrainingBean> beans) {
        super();
        this.beans = beans;
    }

    public TrainingViewHolder createTrainingViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because the RecyclerView attaches the row
        // itself.
        return new TrainingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_training, parent, false));
    }

    public void bindViewHolder(TrainingViewHolder holder, int index) {
        holder.bindData(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTrainingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TrainingViewHolder
        // instances.
        bindViewHolder((TrainingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // If the list is null, this throws a NullPointerException. An empty list shows no rows.
        return beans.size();
    }

    class TrainingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_my_training_iv)
        ImageView bgIv;
        @BindView(R.id.item_my_training_title_tv)
        TextView titleTv;
        @BindView(R.id.item_my_training_des_tv)
        TextView desTv;
        @BindView(R.id.item_my_training_price_tv)
        TextView priceTv;
        @BindView(R.id.item_my_training_content_tv)
        TextView contentTv;
        @BindView(R.id.item_my_training_status_tv)
        TextView statusTv;

        public TrainingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, not per bind. The position is therefore read at
            // tap time, so recycled rows report their current place. For example, layout position
            // 3 is passed on as 2.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClick gets one less than what getLayoutPosition() returns.
                    onItemClick(getLayoutPosition() - 1);
                }
            });
        }

        /**
         * index is the adapter position. It must lie inside beans, or get() throws.
         */
        private void bindData(int index) {
            MyTrainingEntity.MytrainingBean bean = beans.get(index);
            ImageLoader.loadImage(bgIv.getContext(), bean.getCover(), bgIv);
            titleTv.setText(bean.getAds());
            desTv.setText(bean.getName());
            priceTv.setText("¥" + bean.getPrice());
            // The content line joins level name, goal name, " .", the day count and "天". For
            // example, a level "L1", a goal "G" and 7 days give "L1G .7天".
            contentTv.setText(bean.getLevel_name() + bean.getGoal_name() + " ." + bean.getDay() + "天");
            // Only statuses 0, 1 and 2 set a label. Any other value leaves statusTv with whatever
            // text it already shows.
            int status = bean.getStatus();
            if (status == 0) {
                statusTv.setText("已预约");
            } else if (status == 1) {
                statusTv.setText("进行中");
            } else if (status == 2) {
                statusTv.setText("已结束");
            }
        }
    }


    protected abstract void onItemClick(int clickPos);


}
