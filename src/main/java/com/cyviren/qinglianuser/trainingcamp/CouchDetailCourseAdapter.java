/*
 * Lists the courses of a training detail as RecyclerView rows. Each row shows a cover, title, date
 * and time, price, up to four goal labels and a status button. bindData reads the bean at the
 * row's position from the shared list, and updateButtonState sets the button's text and an integer
 * tag from the bean's buy and status codes. Row clicks and status-button clicks both go to
 * abstract methods with the holder's layout position, so the subclass decides what happens and can
 * read the tag off the button it is passed.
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
import butterknife.OnClick;

import com.cyviren.common.http.entity.TrainingDetailEntity;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public abstract class CouchDetailCourseAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference; when it is null the adapter shows no rows.
     */
    private List<TrainingDetailEntity.LikeTimetableBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast matches because onCreateViewHolder builds every holder through newViewHolder.
        bindViewHolder((CourseViewHolder) viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public CouchDetailCourseAdapter(List<TrainingDetailEntity.LikeTimetableBean> items) {
        this.items = items;
    }

    public CourseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_couch_detail, parent, false));
    }

    public void bindViewHolder(CourseViewHolder holder, int pos) {
        holder.bindData(pos);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Receives the button itself so the handler can read the tag updateButtonState set: 0, 1 or 2.
     */
    protected abstract void onStatusClick(TextView btn, int position);

    protected abstract void onItemClick(int position);

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_couch_detail_iv)
        ImageView contentIv;
        @BindView(R.id.item_couch_detail_tv1)
        TextView titleTv;
        @BindView(R.id.item_couch_detail_tv2)
        TextView timeTv;
        @BindView(R.id.item_couch_detail_tv3)
        TextView moneyTv;
        @BindView(R.id.item_couch_detail_tv4)
        TextView btn;
        @BindView(R.id.item_couch_detail_tfl)
        TagFlowLayout tagFlowLayout;

        public CourseViewHolder(View itemView) {
            super(itemView);
            // bind must run before btn is used below. It fills every @BindView field and registers
            // statusClick on the button through the ViewBinding class.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending, and the subclass receives it as is.
                    onItemClick(getLayoutPosition());
                }
            });
            // the tag tells the status click handler which action the button offers
            btn.setTag(0);
        }

        @OnClick(R.id.item_couch_detail_tv4)
        public void statusClick(View v) {
            onStatusClick((TextView) v, getLayoutPosition());
        }

        private void bindData(int pos) {
            TrainingDetailEntity.LikeTimetableBean bean = items.get(pos);
            ImageLoader.loadCenterImage(contentIv.getContext(), bean.getCover(), contentIv);
            titleTv.setText(bean.getName());
            // substring(5, 10) takes the characters at index 5 through 9, so a date string shorter
            // than ten characters throws StringIndexOutOfBoundsException. The start and end times
            // follow, joined by a dash.
            timeTv.setText(bean.getDate_str().substring(5, 10) + " " + bean.getStart_hm() + "-" + bean.getEnd_hm());
            moneyTv.setText("￥" + bean.getPrice());
            List<String> labels = bean.getGoal();
            if (labels != null && labels.size() > 0) {
                // at most four labels are shown
                if (labels.size() > 4) {
                    // subList is a view on the bean's list, not a copy. For six goals, only
                    // indexes 0 to 3 are shown.
                    labels = labels.subList(0, 4);
                }
                tagFlowLayout.setAdapter(new TagAdapter<String>(labels) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView labelTv = (TextView) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_label, parent, false);
                        labelTv.setText(o);
                        return labelTv;
                    }
                });
            } else {
                // Removing the label views keeps a recycled holder from showing the previous
                // course's labels.
                tagFlowLayout.removeAllViews();
            }

            updateButtonState(bean);
        }

        /**
         * A purchased course (buyStatus 1) always offers entry, whatever its status. Otherwise
         * the tag goes back to 0, only status 3 sets 2, and the other cases change only the text.
         */
        private void updateButtonState(TrainingDetailEntity.LikeTimetableBean bean) {
            if (bean.getBuyStatus() == 1) {
                btn.setText("进入教室");
                btn.setTag(1);
            } else {
                btn.setTag(0);
                // A status outside 1 to 7 resets the tag to 0 but leaves whatever text the
                // recycled button showed before.
                switch (bean.getStatus()) {
                    case 1:
                        btn.setText("直播中");
                        break;
                    case 2:
                        btn.setText("已到点");
                        break;
                    case 3:
                        btn.setText("立即预约");
                        btn.setTag(2);
                        break;
                    case 4:
                        btn.setText("已结束");
                        break;
                    case 5:
                        btn.setText("已取消");
                        break;
                    case 6:
                        btn.setText("已满员");
                        break;
                    case 7:
                        btn.setText("已下架");
                        break;
                }
            }

        }
    }
}
